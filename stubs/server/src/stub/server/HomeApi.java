// Backend stand-in (not the real backend): start screen, settings, the home tab, the activities
// feed and the discovery tab.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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

public class HomeApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("startsrceen", HomeApi::startScreen);
        routes.put("getsetting", HomeApi::settings);
        routes.put("indexHome", HomeApi::indexHome);
        routes.put("dynamicInfoNew", HomeApi::feed);
        routes.put("discovery", HomeApi::discovery);
    }

    /** BannerEntity of the start screen for the channel; an empty object when there is none. */
    static JsonObject startScreen(Req r) {
        JsonObject banner = r.store.find("banners", b -> str(b, "place").equals("start")
                && (str(b, "channel").isEmpty() || str(b, "channel").equals(r.str("channel"))));
        return ok(banner == null ? new JsonObject() : banner);
    }

    /** The settings of the asked types, type[0], type[1], ... as {type, param}. */
    static JsonObject settings(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; r.params.containsKey("type[" + i + "]"); i++) {
            JsonObject setting = r.store.get("settings", "type", r.num("type[" + i + "]", -1));
            if (setting != null) found.add(setting);
        }
        return ok(array(found));
    }

    /** Banners of a place ("home" or a category id). */
    static JsonArray banners(Store s, String place) {
        return array(s.where("banners", b -> str(b, "place").equals(place)));
    }

    static JsonArray videos(Req r, List<JsonObject> rows) {
        int me = r.myId();
        return array(rows.stream().map(v -> Views.video(r.store, v, me)).collect(Collectors.toList()));
    }

    /** Banners, the newest videos, the users with most fans, and each category's most seen videos. */
    static JsonObject indexHome(Req r) {
        Store s = r.store;
        int me = r.myId();
        List<JsonObject> newest = s.where("videos", v -> true);
        newest.sort(Store.NEWEST);
        List<JsonObject> users = s.where("users", u -> num(u, "userId") != me && num(u, "official") == 0).stream()
                .map(u -> Views.user(s, u, me)).sorted(Comparator.comparingLong(u -> -num(u, "fansSum")))
                .limit(6).collect(Collectors.toList());
        JsonArray sections = new JsonArray();
        for (JsonObject cate : s.where("categories", c -> num(c, "parentId") == 0)) {
            List<JsonObject> top = s.where("videos", v -> num(v, "categoryId") == num(cate, "id"));
            top.sort(Comparator.comparingLong(v -> -num(v, "clickVolume")));
            if (!top.isEmpty()) sections.add(obj("id", num(cate, "id"), "text", str(cate, "text"), "ad", videos(r, Store.page(top, 1, 4))));
        }
        return ok(obj("ad", banners(s, "home"), "videoAd", videos(r, Store.page(newest, 1, 6)),
                "upperAd", array(users), "cateCon", sections));
    }

    /**
     * The activities feed, newest first: videos (selfType 1 from a followed user, else 2),
     * recommended users (3), topics (4), project stream posts (5), project videos (6) and recruits (7).
     */
    static JsonObject feed(Req r) {
        Store s = r.store;
        int me = r.myId();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : s.all("videos")) {
            JsonObject item;
            if (num(v, "eventId") > 0) {
                item = project(s, num(v, "eventId"), 6, v);
                item.addProperty("videoId", num(v, "videoId"));
                item.addProperty("name", str(v, "name"));
                item.addProperty("imageIco", str(v, "imageIco"));
                item.addProperty("clickVolume", num(v, "clickVolume"));
            } else {
                item = Views.video(s, v, me);
                item.addProperty("selfType", Views.follows(s, me, num(v, "userId")) ? 1 : 2);
            }
            items.add(item);
        }
        for (JsonObject u : s.where("users", u -> num(u, "recommend") == 1 && num(u, "userId") != me)) {
            JsonObject item = Views.user(s, u, me);
            item.addProperty("selfType", 3);
            item.addProperty("addTime", num(u, "addTime"));
            item.addProperty("imageIco", str(u, "portraitImage"));
            items.add(item);
        }
        JsonObject official = s.find("users", u -> num(u, "official") == 1);
        for (JsonObject t : s.all("topics")) {
            JsonObject item = Views.user(s, official, me);
            for (String key : new String[]{"addTime", "name", "link", "imageIco"}) item.add(key, t.get(key));
            item.addProperty("selfType", 4);
            items.add(item);
        }
        for (JsonObject post : s.all("streams")) {
            JsonObject item = project(s, num(post, "eventId"), 5, post);
            for (String key : new String[]{"mytype", "content", "images", "videoImages", "clickVolume"}) {
                if (post.has(key)) item.add(key, post.get(key));
            }
            items.add(item);
        }
        for (JsonObject recruit : s.all("recruits")) {
            JsonObject item = project(s, num(recruit, "eventId"), 7, recruit);
            item.addProperty("content", "招募：" + str(recruit, "cateName") + "，" + str(recruit, "introduction"));
            JsonArray list = new JsonArray();
            list.add(recruit);
            item.add("list", list);
            items.add(item);
        }
        items.sort(Store.NEWEST);
        return ok(array(Store.page(items, r.page(), r.pageSize(20))));
    }

    /** ActivitiesProjectEntity base: selfType, addTime, userData (the poster) and eventData. */
    private static JsonObject project(Store s, long eventId, int selfType, JsonObject row) {
        JsonObject event = s.get("events", "eventId", eventId);
        JsonObject poster = s.get("users", "userId", num(row, "userId") > 0 ? num(row, "userId") : num(event, "userId"));
        return obj("selfType", selfType, "addTime", num(row, "addTime"),
                "userData", obj("userId", num(poster, "userId"), "nickName", str(poster, "nickName"), "portraitImage", str(poster, "portraitImage")),
                "eventData", obj("eventId", eventId, "eventName", str(event, "title"), "imageIco", str(event, "imageIco")));
    }

    /** Users to discover: everyone but the signed-in user and the official account, most fans first. */
    static JsonObject discovery(Req r) {
        int me = r.myId();
        List<JsonObject> users = r.store.where("users", u -> num(u, "userId") != me && num(u, "official") == 0).stream()
                .map(u -> Views.user(r.store, u, me)).sorted(Comparator.comparingLong(u -> -num(u, "fansSum")))
                .collect(Collectors.toList());
        return ok(obj("list", array(Store.page(users, r.page(), r.pageSize(20)))));
    }
}
