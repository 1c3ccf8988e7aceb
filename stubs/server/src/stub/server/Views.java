// Backend stand-in (not the real backend): the record shapes several answers share (user, video,
// project card, comment), computed from the store under the field names the app parses.
package stub.server;

import com.google.gson.JsonObject;

import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class Views {

    /** UserEntity / UserSession fields; followStatus is 1 when meId follows the user. */
    public static JsonObject user(Store s, JsonObject u, int meId) {
        long id = num(u, "userId");
        int videos = s.count("videos", v -> num(v, "userId") == id);
        return obj("userId", id, "nickName", str(u, "nickName"), "portraitImage", str(u, "portraitImage"),
                "introduction", str(u, "introduction"),
                "folloSum", s.count("follows", f -> num(f, "myId") == id),
                "fansSum", s.count("follows", f -> num(f, "userId") == id),
                "followStatus", follows(s, meId, id) ? 1 : 0, "videoNum", videos, "videoCount", videos);
    }

    public static JsonObject user(Store s, long userId, int meId) {
        JsonObject u = s.get("users", "userId", userId);
        return u == null ? obj("userId", userId, "nickName", "", "portraitImage", "") : user(s, u, meId);
    }

    public static boolean follows(Store s, long myId, long userId) {
        return myId > 0 && s.find("follows", f -> num(f, "myId") == myId && num(f, "userId") == userId) != null;
    }

    /** VideoEntity fields with its author's (the app reads both from one object). */
    public static JsonObject video(Store s, JsonObject v, int meId) {
        JsonObject o = Store.copy(v);
        long id = num(v, "videoId");
        JsonObject author = user(s, num(v, "userId"), meId);
        for (String key : new String[]{"nickName", "portraitImage", "folloSum", "fansSum", "followStatus"}) {
            o.add(key, author.get(key));
        }
        o.addProperty("commentNumber", s.count("comments", c -> num(c, "videoId") == id));
        JsonObject record = s.find("viewRecords", r -> num(r, "myId") == meId && num(r, "videoId") == id);
        o.addProperty("viewTime", num(record, "viewTime"));
        return o;
    }

    /** ProjectCardEntity fields of an event. */
    public static JsonObject projectCard(Store s, JsonObject e) {
        long id = num(e, "eventId");
        JsonObject cate = s.get("eventCates", "id", num(e, "cateId"));
        JsonObject owner = s.get("users", "userId", num(e, "userId"));
        return obj("projectId", id, "projectTitle", str(e, "title"), "thumb", str(e, "imageIco"),
                "parentCateName", str(cate, "parentName"), "cateName", str(cate, "label"),
                "addTime", num(e, "addTime"), "stage", num(e, "stage"),
                "favNum", s.count("expects", x -> num(x, "eventId") == id),
                "commentNum", s.count("eventComments", c -> num(c, "eventId") == id),
                "userId", num(e, "userId"), "nickName", str(owner, "nickName"), "userPortrait", str(owner, "portraitImage"));
    }

    /** CommentEntity fields of a row of "comments" (videos) or "eventComments" (projects). */
    public static JsonObject comment(Store s, String table, JsonObject c) {
        JsonObject o = commentOnly(s, c);
        JsonObject parent = s.get(table, "commentId", num(c, "parentCommentId"));
        if (parent != null && num(c, "parentCommentId") > 0) o.add("parent", commentOnly(s, parent));
        return o;
    }

    private static JsonObject commentOnly(Store s, JsonObject c) {
        JsonObject o = Store.copy(c);
        JsonObject author = s.get("users", "userId", num(c, "userId"));
        o.addProperty("nickName", str(author, "nickName"));
        o.addProperty("portraitImage", str(author, "portraitImage"));
        JsonObject video = s.get("videos", "videoId", num(c, "videoId"));
        if (video != null) {
            o.addProperty("videoTitle", str(video, "name"));
            o.addProperty("imageIco", str(video, "imageIco"));
            o.addProperty("videoUserId", num(video, "userId"));
        }
        return o;
    }
}
