// Backend stand-in (not the real backend): search, rankings, second-category pages, the API test
// calls, and the web pages the app opens (user protocol, topic pages, video share pages).
package stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.server.Store.num;
import static stub.server.Store.str;

public class SearchApi {
    private static final Pattern ID_PAGE = Pattern.compile(".*/(topic|card/info)/(\\d+)\\.html");

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
    }

    /**
     * A tiny web page: a topic (its text and links to its videos and users, in the form the topic
     * page opens: urlType=1 video, 2 user), a video's share page, the user protocol.
     */
    static byte[] page(Store s, String path) {
        Matcher m = ID_PAGE.matcher(path);
        String title = "用户协议", body = "<p>使用本应用即表示同意本协议。</p>";
        if (m.matches() && m.group(1).equals("topic")) {
            JsonObject topic = s.get("topics", "id", Long.parseLong(m.group(2)));
            title = str(topic, "name");
            StringBuilder links = new StringBuilder("<p>" + VideoApi.escape(str(topic, "content")) + "</p>");
            topic.getAsJsonArray("videoIds").forEach(id -> links.append(link(1, id.getAsLong(), str(s.get("videos", "videoId", id.getAsLong()), "name"))));
            topic.getAsJsonArray("userIds").forEach(id -> links.append(link(2, id.getAsLong(), str(s.get("users", "userId", id.getAsLong()), "nickName"))));
            body = links.toString();
        } else if (m.matches()) {
            JsonObject video = s.get("videos", "videoId", Long.parseLong(m.group(2)));
            title = str(video, "name");
            body = "<p>" + VideoApi.escape(str(video, "introduction")) + "</p>" + link(1, num(video, "videoId"), "观看视频");
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + VideoApi.escape(title) + "</title></head><body><h1>"
                + VideoApi.escape(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String link(int type, long id, String text) {
        return "<p><a href=\"http://m.videohub.example/link?urlType=" + type + "&amp;urlId=" + id + "\">" + VideoApi.escape(text) + "</a></p>";
    }
}
