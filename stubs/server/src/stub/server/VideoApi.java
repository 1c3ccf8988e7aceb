// Backend stand-in (not the real backend): the video page: video detail, danmu (the XML file and
// adding one), watch time, video comments.
package stub.server;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stub.server.Req.ok;
import static stub.server.Store.array;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class VideoApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("getOneVideoNew", VideoApi::video);
        routes.put("addBarage", VideoApi::addDanmu);
        routes.put("addviewtime", VideoApi::viewTime);
        routes.put("getCommentList", VideoApi::comments);
        routes.put("addComment", VideoApi::addComment);
    }

    static JsonObject find(Req r) {
        JsonObject video = r.store.get("videos", "videoId", r.num("videoId", 0));
        if (video == null) throw new Req.Fail(1, "视频不存在");
        return video;
    }

    static List<JsonObject> commentRows(Store s, long videoId) {
        List<JsonObject> rows = s.where("comments", c -> num(c, "videoId") == videoId);
        rows.sort(Store.NEWEST);
        return rows;
    }

    /** videoData (with the first page of comments, as getCommentList pages them), userData (the author) and eventData (its project card). */
    static JsonObject video(Req r) {
        JsonObject v = find(r);
        int me = r.myId();
        JsonObject data = Views.video(r.store, v, me);
        List<JsonObject> comments = commentRows(r.store, num(v, "videoId"));
        data.add("commentData", obj("count", comments.size(), "data", array(Store.page(comments, 1, 10).stream()
                .map(c -> Views.comment(r.store, "comments", c)).collect(Collectors.toList()))));
        JsonObject answer = obj("videoData", data, "userData", Views.user(r.store, num(v, "userId"), me));
        JsonObject event = r.store.get("events", "eventId", num(v, "eventId"));
        if (event != null) answer.add("eventData", Views.projectCard(r.store, event));
        return ok(answer);
    }

    /** content, param "timeVideo_s,timeStamp_s,fontSize,rgb,1,lmType,userId,userName", myId, videoId. */
    static JsonObject addDanmu(Req r) {
        JsonObject user = r.auth();
        long videoId = num(find(r), "videoId");
        String[] p = r.str("param").split(",");
        if (r.str("content").isEmpty() || p.length < 6) throw new Req.Fail(1, "弹幕内容不能为空");
        int[] types = {1, 1, 6, 4, 5};
        try {
            int lmType = Integer.parseInt(p[5].trim());
            r.store.add("danmu", "id", obj("videoId", videoId, "time", Long.parseLong(p[0].trim()), "type", types[lmType >= 1 && lmType <= 4 ? lmType : 0],
                    "size", p[2].trim(), "color", Long.parseLong(p[3].trim()), "addTime", Long.parseLong(p[1].trim()),
                    "userId", num(user, "userId"), "userName", str(user, "nickName"), "content", r.str("content")));
        } catch (NumberFormatException e) {
            throw new Req.Fail(1, "弹幕参数有误");
        }
        return ok("发送成功", null);
    }

    /** videoId, myId, viewTime (seconds): where the user stopped, offered when the video opens again. */
    static JsonObject viewTime(Req r) {
        int me = (int) num(r.auth(), "userId");
        long videoId = num(find(r), "videoId");
        JsonObject record = r.store.find("viewRecords", x -> num(x, "myId") == me && num(x, "videoId") == videoId);
        if (record == null) record = r.store.add("viewRecords", null, obj("myId", me, "videoId", videoId));
        record.addProperty("viewTime", r.num("viewTime", 0));
        record.addProperty("addTime", Store.now());
        return ok(null);
    }

    /** The video's comments, newest first, 10 a page. */
    static JsonObject comments(Req r) {
        return ok(array(Store.page(commentRows(r.store, r.num("videoId", 0)), r.page(), r.pageSize(10)).stream()
                .map(c -> Views.comment(r.store, "comments", c)).collect(Collectors.toList())));
    }

    /** videoId, puserId and pCommentId (for a reply), content, by the signed-in user; the answer is the stored comment. */
    static JsonObject addComment(Req r) {
        JsonObject user = r.auth();
        long videoId = num(find(r), "videoId");
        if (r.str("content").isEmpty()) throw new Req.Fail(1, "评论内容不能为空");
        JsonObject c = r.store.add("comments", "commentId", obj("videoId", videoId, "userId", num(user, "userId"), "content", r.str("content"),
                "puserId", r.num("puserId", 0), "parentCommentId", r.num("pCommentId", 0), "isExamine", 0));
        return ok("评论成功", Views.comment(r.store, "comments", c));
    }

    /**
     * The danmu file of a video: {@code <d p="time_s,type,size,color,timeStamp_s,pool,userId,userName">text</d>},
     * in the order of their times.
     */
    static byte[] danmuXml(Store s, int videoId) {
        List<JsonObject> rows = s.where("danmu", d -> num(d, "videoId") == videoId);
        rows.sort(Comparator.comparingLong(d -> num(d, "time")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<i>\n");
        for (JsonObject d : rows) {
            xml.append("<d p=\"").append(num(d, "time")).append(',').append(num(d, "type")).append(',').append(str(d, "size"))
                    .append(',').append(num(d, "color")).append(',').append(num(d, "addTime")).append(",1,")
                    .append(num(d, "userId")).append(',').append(URLEncoder.encode(str(d, "userName"), StandardCharsets.UTF_8).replace("+", "%20")).append("\">")
                    .append(escape(str(d, "content"))).append("</d>\n");
        }
        return xml.append("</i>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
