// Backend stand-in (not the real backend): messages: comment notices, chat with the official
// account, notifications and the unread counts.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stub.server.Req.ok;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class MessageApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("noReadCount", r -> ok(obj("count", r.store.count("messages", m -> num(m, "toUserId") == r.myId() && num(m, "isRead") == 0))));
        routes.put("noReadNoticeCount", r -> ok(obj("count", notices(r.store, r.myId()).stream().filter(c -> num(c, "isExamine") == 0).count())));
        routes.put("myCommentNoticeNew", MessageApi::commentNotices);
        routes.put("myMessage", MessageApi::chat);
        routes.put("sendMessage", MessageApi::send);
        routes.put("myNotice", MessageApi::notifications);
    }

    /** A page of comment notices (10); the ones it shows count as read from then on. */
    static JsonObject commentNotices(Req r) {
        int me = (int) num(r.auth(), "userId");
        JsonArray page = new JsonArray();
        for (JsonObject n : Store.page(notices(r.store, me), r.page(), r.pageSize(10))) {
            String table = str(n, "table");
            JsonObject row = r.store.get(table, "commentId", num(n, "commentId"));
            page.add(Views.comment(r.store, table, row));
            row.addProperty("isExamine", 1);
        }
        return ok(page);
    }

    /**
     * The signed-in user's conversation with the official account, newest first. Asked for a page
     * (the conversation screen), it also marks the messages to the user as read; the list card
     * asks without one.
     */
    static JsonObject chat(Req r) {
        int me = (int) num(r.auth(), "userId");
        List<JsonObject> rows = r.store.where("messages", m -> num(m, "userId") == me || num(m, "toUserId") == me);
        rows.sort(Store.NEWEST);
        JsonArray answer = Store.array(Store.page(rows, r.page(), r.pageSize(20)).stream().map(Store::copy).collect(Collectors.toList()));
        if (r.params.containsKey("page")) rows.stream().filter(m -> num(m, "toUserId") == me).forEach(m -> m.addProperty("isRead", 1));
        return ok(answer);
    }

    /** myId, content: a message to the official account. */
    static JsonObject send(Req r) {
        int me = (int) num(r.auth(), "userId");
        if (r.str("content").isEmpty()) throw new Req.Fail(1, "消息内容不能为空");
        JsonObject official = r.store.find("users", u -> num(u, "official") == 1);
        return ok("发送成功", r.store.add("messages", "id", obj("userId", me, "toUserId", num(official, "userId"), "content", r.str("content"), "isRead", 0)));
    }

    /** The notifications not yet delivered to the signed-in user, oldest first (the app appends them to those it keeps); each is delivered once. */
    static JsonObject notifications(Req r) {
        int me = (int) num(r.auth(), "userId");
        List<JsonObject> rows = r.store.where("notices", n -> num(n, "toUserId") == me && num(n, "isRead") == 0);
        rows.sort(Store.NEWEST.reversed());
        JsonArray answer = Store.array(rows.stream().map(Store::copy).collect(Collectors.toList()));
        rows.forEach(n -> n.addProperty("isRead", 1));
        return ok(answer);
    }

    /**
     * Comment notices of a user: comments by others on the user's videos and projects, and
     * replies to the user, newest first: copies of rows of "comments" or "eventComments", with "table".
     */
    static List<JsonObject> notices(Store s, int me) {
        List<JsonObject> rows = new ArrayList<>();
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
