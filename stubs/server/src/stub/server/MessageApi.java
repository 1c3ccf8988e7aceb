// Backend stand-in (not the real backend): messages: comment notices, chat with the official
// account, notifications and the unread counts.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

import static stub.server.Req.ok;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class MessageApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("noReadCount", r -> ok(obj("count", r.store.count("messages", m -> num(m, "toUserId") == r.myId() && num(m, "isRead") == 0))));
        routes.put("noReadNoticeCount", r -> ok(obj("count", notices(r.store, r.myId()).stream().filter(c -> num(c, "isExamine") == 0).count())));
    }

    /**
     * Comment notices of a user: comments by others on the user's videos and projects, and
     * replies to the user, newest first: copies of rows of "comments" or "eventComments", with "table".
     */
    static java.util.List<JsonObject> notices(Store s, int me) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        if (me <= 0) return rows;
        for (String table : new String[]{"comments", "eventComments"}) {
            for (JsonObject c : s.all(table)) {
                JsonObject target = table.equals("comments") ? s.get("videos", "videoId", num(c, "videoId")) : s.get("events", "eventId", num(c, "eventId"));
                if (num(c, "userId") != me && (num(c, "puserId") == me || num(target, "userId") == me)) {
                    JsonObject row = Store.copy(c);
                    row.addProperty("table", table);
                    rows.add(row);
                }
            }
        }
        rows.sort(Store.NEWEST);
        return rows;
    }
}
