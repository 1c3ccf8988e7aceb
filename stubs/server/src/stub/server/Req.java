// Backend stand-in (not the real backend): one request as the handlers see it, its parameters
// (query and form body together), the signed-in user and the answer envelope.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    /** A refused request: its code and message go into the envelope. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Store store;
    public final Headers headers;
    public final Map<String, String> params = new HashMap<>();

    Req(Store store, Headers headers, String query, String body) {
        this.store = store;
        this.headers = headers;
        parse(query);
        parse(body);
    }

    private void parse(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int page() {
        return Math.max(1, num("page", 1));
    }

    public int pageSize(int def) {
        int size = num("pageSize", def);
        return size > 0 ? size : def;
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** The signed-in user's id: the myId parameter, else the privateUserId header; 0 when none. */
    public int myId() {
        int id = num("myId", 0);
        if (id <= 0) {
            try {
                id = Integer.parseInt(header("privateUserId"));
            } catch (NumberFormatException e) {
                id = 0;
            }
        }
        return Math.max(id, 0);
    }

    /** The user a write acts for: -2 when there is none, -3 when the token header is stale. */
    public JsonObject auth(int userId) {
        JsonObject user = userId > 0 ? store.get("users", "userId", userId) : null;
        if (user == null) throw new Fail(-2, "请先登录");
        String token = header("token");
        if (!token.isEmpty() && !token.equals(Store.str(user, "token"))) throw new Fail(-3, "登录已过期，请重新登录");
        return user;
    }

    public JsonObject auth() {
        return auth(myId());
    }

    public static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = Store.obj("code", 0, "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        return Store.obj("code", code, "msg", msg);
    }
}
