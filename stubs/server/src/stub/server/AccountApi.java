// Backend stand-in (not the real backend): accounts, on the paths AccountPresenter uses (sign-in,
// token sign-in, register, captchas, third-party sign-in and binding, profile, avatar, follow,
// view records, clicks, push client id, password change), and feedback.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stub.server.Req.ok;
import static stub.server.Store.num;
import static stub.server.Store.str;

public class AccountApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("login", AccountApi::login);
        routes.put("loginByToken", AccountApi::loginByToken);
    }

    /** What UserSession.parse reads: the user, its token and mobile. */
    static JsonObject session(Store s, JsonObject user) {
        JsonObject o = Views.user(s, user, 0);
        o.addProperty("token", str(user, "token"));
        o.addProperty("mobile", str(user, "mobile"));
        return o;
    }

    /** Signs in with a new token, so that sessions holding the old one are stale (-3). */
    static JsonObject signIn(Store s, JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", session(s, user));
    }

    static JsonObject user(Store s, String mobile) {
        return s.find("users", u -> str(u, "mobile").equals(mobile));
    }

    /** mobile, password. */
    static JsonObject login(Req r) {
        JsonObject user = user(r.store, r.str("mobile"));
        if (user == null) throw new Req.Fail(1, "该手机号尚未注册");
        if (!str(user, "password").equals(r.params.get("password"))) throw new Req.Fail(2, "密码错误");
        return signIn(r.store, user);
    }

    /** userId, token: the saved session of the last sign-in. */
    static JsonObject loginByToken(Req r) {
        JsonObject user = r.store.get("users", "userId", r.num("userId", 0));
        if (user == null || str(user, "token").isEmpty() || !str(user, "token").equals(r.str("token"))) {
            throw new Req.Fail(-3, "登录已过期，请重新登录");
        }
        return ok("登录成功", session(r.store, user));
    }
}
