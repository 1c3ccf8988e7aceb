// Backend stand-in (not the real backend): accounts, on the paths AccountPresenter uses (sign-in,
// token sign-in, register, captchas, third-party sign-in and binding, profile, avatar, follow,
// view records, clicks, push client id, password change), and feedback.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import static stub.server.Req.ok;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class AccountApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("login", AccountApi::login);
        routes.put("loginByToken", AccountApi::loginByToken);
        routes.put("sendSmsCode", AccountApi::sendCaptcha);
        routes.put("register", AccountApi::register);
        routes.put("changePassword", AccountApi::changePassword);
        routes.put("thirdLogin", AccountApi::thirdLogin);
        routes.put("thirdBind", AccountApi::thirdBind);
        routes.put("updateUserInfo", AccountApi::updateProfile);
        routes.put("uploadPortrait", AccountApi::uploadPortrait);
        routes.put("follow", AccountApi::follow);
        routes.put("addViewRecord", AccountApi::addViewRecord);
        routes.put("updateClick", AccountApi::click);
        routes.put("uploadClientId", AccountApi::clientId);
        routes.put("feedback", AccountApi::feedback);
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

    static String mobile(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Req.Fail(1, "手机号格式不正确");
        return mobile;
    }

    /** typeCode 1: register, 2: find or change the password, 3: bind a third-party account. */
    static JsonObject sendCaptcha(Req r) {
        String mobile = mobile(r);
        int type = r.num("typeCode", 1);
        if (type == 1 && user(r.store, mobile) != null) throw new Req.Fail(1, "该手机号已注册");
        if (type == 2 && user(r.store, mobile) == null) throw new Req.Fail(1, "该手机号尚未注册");
        r.store.remove("captchas", c -> str(c, "mobile").equals(mobile) && num(c, "typeCode") == type);
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        r.store.add("captchas", null, obj("mobile", mobile, "typeCode", type, "code", code));
        System.out.println("backend stand-in: captcha " + code + " sent to " + mobile);
        return ok("验证码已发送", null);
    }

    /** Uses up the captcha issued for the mobile and type, or refuses. */
    static void useCaptcha(Req r, String mobile, int type, String code) {
        JsonObject captcha = r.store.find("captchas", c -> str(c, "mobile").equals(mobile) && num(c, "typeCode") == type && str(c, "code").equals(code));
        if (captcha == null) throw new Req.Fail(3, "验证码错误");
        r.store.remove("captchas", c -> c == captcha);
    }

    static String password(Req r) {
        String password = r.params.getOrDefault("password", "");
        if (password.length() < 6 || password.length() > 32) throw new Req.Fail(1, "密码长度应为6到32位");
        return password;
    }

    static JsonObject newUser(Store s, String mobile, String password, String nickName) {
        return s.add("users", "userId", obj("mobile", mobile, "password", password,
                "nickName", nickName.isEmpty() ? "用户" + mobile.substring(7) : nickName,
                "portraitImage", "http://img.videohub.example/avatar/default.png", "introduction", ""));
    }

    /** mobile, nickName, password, smsCode (a captcha of type 1); signs the new user in. */
    static JsonObject register(Req r) {
        String mobile = mobile(r);
        if (user(r.store, mobile) != null) throw new Req.Fail(1, "该手机号已注册");
        String password = password(r);
        useCaptcha(r, mobile, 1, r.str("smsCode"));
        return signIn(r.store, newUser(r.store, mobile, password, r.str("nickName")));
    }

    /** mobile, smsCode (a captcha of type 2), password, password2; the old sessions end. */
    static JsonObject changePassword(Req r) {
        String mobile = mobile(r);
        JsonObject user = user(r.store, mobile);
        if (user == null) throw new Req.Fail(1, "该手机号尚未注册");
        String password = password(r);
        if (!password.equals(r.params.get("password2"))) throw new Req.Fail(1, "两次输入的密码不一致");
        useCaptcha(r, mobile, 2, r.str("smsCode"));
        user.addProperty("password", password);
        user.addProperty("token", "");
        return ok("密码已修改", null);
    }

    /** openId, sns: status 1 with the signed-in user when the account is bound, else status 2. */
    static JsonObject thirdLogin(Req r) {
        JsonObject bound = r.store.find("thirdAccounts", a -> str(a, "openId").equals(r.str("openId")));
        JsonObject user = bound == null ? null : r.store.get("users", "userId", num(bound, "userId"));
        if (user == null) return ok(obj("status", 2));
        JsonObject answer = signIn(r.store, user);
        answer.getAsJsonObject("data").addProperty("status", 1);
        return answer;
    }

    /**
     * Binds a third-party account (openId, sns) to an existing account (accountType 1: mobile and
     * password) or to a new one (accountType 2: mobile, a captcha of type 3, password, nickName),
     * and signs that account in.
     */
    static JsonObject thirdBind(Req r) {
        if (r.str("openId").isEmpty()) throw new Req.Fail(1, "第三方账号信息缺失");
        String mobile = mobile(r);
        JsonObject user = user(r.store, mobile);
        if ("1".equals(r.str("accountType"))) {
            if (user == null) throw new Req.Fail(1, "该手机号尚未注册");
            if (!str(user, "password").equals(r.params.get("password"))) throw new Req.Fail(2, "密码错误");
        } else {
            if (user != null) throw new Req.Fail(1, "该手机号已注册，请绑定已有账号");
            String password = password(r);
            useCaptcha(r, mobile, 3, r.str("smsCode"));
            user = newUser(r.store, mobile, password, r.str("nickName"));
        }
        r.store.remove("thirdAccounts", a -> str(a, "openId").equals(r.str("openId")));
        r.store.add("thirdAccounts", null, obj("openId", r.str("openId"), "sns", r.str("sns"), "userId", num(user, "userId")));
        return signIn(r.store, user);
    }

    /** userId and nickName or introduction. */
    static JsonObject updateProfile(Req r) {
        JsonObject user = r.auth(r.num("userId", 0));
        for (String key : new String[]{"nickName", "introduction"}) {
            if (!r.params.containsKey(key)) continue;
            if (key.equals("nickName") && r.str(key).isEmpty()) throw new Req.Fail(1, "昵称不能为空");
            user.addProperty(key, r.str(key));
        }
        return ok("修改成功", null);
    }

    /** userId, image (Base64 of the picture): stored and served back under the new portrait URL. */
    static JsonObject uploadPortrait(Req r) {
        JsonObject user = r.auth(r.num("userId", 0));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.str("image"));
        } catch (IllegalArgumentException e) {
            throw new Req.Fail(1, "图片数据有误");
        }
        if (image.length == 0) throw new Req.Fail(1, "图片数据有误");
        String path = "/upload/avatar/" + num(user, "userId") + "_" + r.store.files.size() + ".jpg";
        r.store.files.put(path, image);
        user.addProperty("portraitImage", "http://img.videohub.example" + path);
        return ok("上传成功", obj("image", str(user, "portraitImage")));
    }

    /** userId (the one to follow), myId, isState 1 follows, 0 unfollows. */
    static JsonObject follow(Req r) {
        int me = (int) num(r.auth(), "userId"), peer = r.num("userId", 0);
        if (r.store.get("users", "userId", peer) == null || peer == me) throw new Req.Fail(1, "不能关注该用户");
        r.store.remove("follows", f -> num(f, "myId") == me && num(f, "userId") == peer);
        if (r.num("isState", 1) == 1) r.store.add("follows", null, obj("myId", me, "userId", peer, "addTime", Store.now()));
        return ok(r.num("isState", 1) == 1 ? "关注成功" : "已取消关注", Views.user(r.store, peer, me));
    }

    /** myId, videoId: the video moves to the top of the user's recent watch. */
    static JsonObject addViewRecord(Req r) {
        int me = (int) num(r.auth(), "userId"), video = r.num("videoId", 0);
        JsonObject record = r.store.find("viewRecords", x -> num(x, "myId") == me && num(x, "videoId") == video);
        if (record == null) record = r.store.add("viewRecords", null, obj("myId", me, "videoId", video, "viewTime", 0));
        record.addProperty("addTime", Store.now());
        return ok(null);
    }

    /** videoId: one more play. */
    static JsonObject click(Req r) {
        JsonObject video = r.store.get("videos", "videoId", r.num("videoId", 0));
        if (video == null) throw new Req.Fail(1, "视频不存在");
        video.addProperty("clickVolume", num(video, "clickVolume") + 1);
        return ok(video.get("clickVolume"));
    }

    /** myId, cid: the push client id of the user's device. */
    static JsonObject clientId(Req r) {
        r.auth().addProperty("clientId", r.str("cid"));
        return ok(null);
    }

    /** myId, content, contact. */
    static JsonObject feedback(Req r) {
        if (r.str("content").isEmpty()) throw new Req.Fail(1, "反馈内容不能为空");
        r.store.add("feedback", "id", obj("myId", r.myId(), "content", r.str("content"), "contact", r.str("contact")));
        return ok("感谢您的反馈", null);
    }
}
