// Backend stand-in (not the real backend): search, rankings, second-category pages, the API test
// calls, and the web pages the app opens (user protocol, topic pages, video share pages).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stub.server.Req.ok;
import static stub.server.Store.array;
import static stub.server.Store.num;
import static stub.server.Store.obj;
import static stub.server.Store.str;

public class SearchApi {
    private static final Pattern ID_PAGE = Pattern.compile(".*/(topic|card/info)/(\\d+)\\.html");

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("search", SearchApi::search);
        routes.put("searchNew", SearchApi::search);
        routes.put("shenzuo", r -> ok(HomeApi.videos(r, top(r.store.where("videos", v -> true), "clickVolume"))));
        routes.put("mengxin", r -> authors(r, u -> num(u, "addTime")));
        routes.put("dachu", r -> authors(r, u -> r.store.count("follows", f -> num(f, "userId") == num(u, "userId"))));
        routes.put("twoLevelList", SearchApi::category);
        routes.put("thirdLevelList", SearchApi::subcategory);
        routes.put("timeTest", r -> ok("服务器时间：" + Store.now() + "，与发送时间相差 " + (Store.now() - r.num("time", 0)) + " 秒", null));
        routes.put("signTest", SearchApi::signTest);
    }

    static boolean matches(JsonObject o, String key, String keyword) {
        return !keyword.isEmpty() && str(o, key).toLowerCase().contains(keyword.toLowerCase());
    }

    /** keyword, searchType 1 videos and 2 users (in "docs"), 3 projects (in "list", an empty string past the last); paged. */
    static JsonObject search(Req r) {
        String keyword = r.str("keyword");
        int page = r.page(), size = r.pageSize(10);
        switch (r.num("searchType", 1)) {
            case 2:
                return ok(obj("docs", array(Store.page(users(r).stream().filter(u -> matches(u, "nickName", keyword)).collect(Collectors.toList()), page, size))));
            case 3:
                List<JsonObject> events = r.store.where("events", e -> matches(e, "title", keyword) || matches(e, "introduction", keyword));
                List<JsonObject> cards = Store.page(ProjectApi.cards(r.store, events, "addTime"), page, size);
                return ok(obj("list", cards.isEmpty() ? "" : array(cards)));
            default:
                List<JsonObject> videos = r.store.where("videos", v -> matches(v, "name", keyword) || matches(v, "introduction", keyword));
                videos.sort(Store.NEWEST);
                return ok(obj("docs", HomeApi.videos(r, Store.page(videos, page, size))));
        }
    }

    /** Every user but the official account, as seen by the signed-in user. */
    static List<JsonObject> users(Req r) {
        return r.store.where("users", u -> num(u, "official") == 0).stream().map(u -> Views.user(r.store, u, r.myId())).collect(Collectors.toList());
    }

    /** The first 20 by the key, highest first. */
    static List<JsonObject> top(List<JsonObject> rows, String key) {
        return rows.stream().sorted(Comparator.comparingLong(o -> -num(o, key))).limit(20).collect(Collectors.toList());
    }

    /** Each user's most seen video (the official account and users without videos left out), the first 20 users by rank. */
    static JsonObject authors(Req r, ToLongFunction<JsonObject> rank) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : r.store.where("users", u -> num(u, "official") == 0)) {
            r.store.where("videos", v -> num(v, "userId") == num(u, "userId")).stream().max(Comparator.comparingLong(v -> num(v, "clickVolume")))
                    .ifPresent(v -> rows.add(obj("rank", rank.applyAsLong(u), "videoId", num(v, "videoId"))));
        }
        return ok(HomeApi.videos(r, top(rows, "rank").stream().map(o -> r.store.get("videos", "videoId", num(o, "videoId"))).collect(Collectors.toList())));
    }

    /**
     * categoryId: its banners, newest videos, uploading users, and each second-level category
     * with its most seen videos (the same blocks as the home tab).
     */
    static JsonObject category(Req r) {
        int id = r.num("categoryId", 0);
        List<JsonObject> videos = r.store.where("videos", v -> num(v, "categoryId") == id);
        videos.sort(Store.NEWEST);
        List<JsonObject> uploaders = users(r).stream().filter(u -> videos.stream().anyMatch(v -> num(v, "userId") == num(u, "userId")))
                .collect(Collectors.toList());
        JsonArray sections = new JsonArray();
        for (JsonObject sub : r.store.where("categories", c -> num(c, "parentId") == id && id > 0)) {
            List<JsonObject> subVideos = videos.stream().filter(v -> num(v, "secondCategoryId") == num(sub, "id")).collect(Collectors.toList());
            sections.add(obj("secondCategoryId", num(sub, "id"), "text", str(sub, "text"), "ad", HomeApi.videos(r, top(subVideos, "clickVolume"))));
        }
        return ok(obj("ad", HomeApi.banners(r.store, String.valueOf(id)), "videoAd", HomeApi.videos(r, Store.page(videos, 1, 6)),
                "upperAd", array(uploaders), "cateCon", sections));
    }

    /** secondCategoryId (0: all), page: its videos, newest first, in data. */
    static JsonObject subcategory(Req r) {
        int id = r.num("secondCategoryId", 0);
        List<JsonObject> videos = r.store.where("videos", v -> id == 0 || num(v, "secondCategoryId") == id);
        videos.sort(Store.NEWEST);
        return ok(obj("data", HomeApi.videos(r, Store.page(videos, r.page(), r.pageSize(10)))));
    }

    /**
     * Checks the headers Y = md5(md5(secret) + time) and APITIME plus the L cookie = time, with the
     * secret of setting 99. The L cookie goes only to the host its domain names, so without it the
     * time is the second within five minutes of this clock that begins with APITIME.
     */
    static JsonObject signTest(Req r) {
        Matcher cookie = Pattern.compile("(?:^|;\\s*)L=(\\d+)").matcher(r.header("Cookie"));
        String apiTime = r.header("APITIME"), secret = str(r.store.get("settings", "type", 99), "param");
        List<String> times = new ArrayList<>();
        if (cookie.find()) times.add(apiTime + cookie.group(1));
        else for (long t = Store.now() - 300; t <= Store.now() + 300; t++) if (!apiTime.isEmpty() && String.valueOf(t).startsWith(apiTime)) times.add(String.valueOf(t));
        String time = times.stream().filter(t -> md5(md5(secret) + t).equals(r.header("Y"))).findFirst().orElse(null);
        if (time == null) throw new Req.Fail(1, "签名验证失败");
        return ok("签名验证通过，请求时间：" + time, null);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A tiny web page: a topic (its text and links to its videos and users, in the form the topic
     * page opens: urlType=1 video, 2 user), a video's share page, the user protocol.
     */
    static byte[] page(Store s, String path) {
        Matcher m = ID_PAGE.matcher(path);
        boolean protocol = path.contains("userprotocol");
        String title = protocol ? "用户协议" : "页面", body = protocol ? "<p>使用本应用即表示同意本协议。</p>" : "<p>" + VideoApi.escape(path) + "</p>";
        JsonObject topic = m.matches() && m.group(1).equals("topic") ? s.get("topics", "id", Long.parseLong(m.group(2))) : null;
        if (topic != null) {
            title = str(topic, "name");
            StringBuilder links = new StringBuilder("<p>" + VideoApi.escape(str(topic, "content")) + "</p>");
            topic.getAsJsonArray("videoIds").forEach(id -> links.append(link(1, id.getAsLong(), str(s.get("videos", "videoId", id.getAsLong()), "name"))));
            topic.getAsJsonArray("userIds").forEach(id -> links.append(link(2, id.getAsLong(), str(s.get("users", "userId", id.getAsLong()), "nickName"))));
            body = links.toString();
        } else if (m.matches() && m.group(1).equals("card/info")) {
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
