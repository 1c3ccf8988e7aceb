// Backend stand-in (not the real backend): users: user space with works and projects, recent
// watch, my uploads, follows and fans.
package stub.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stub.server.Req.ok;
import static stub.server.Store.array;
import static stub.server.Store.num;
import static stub.server.Store.obj;

public class UserApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("getUserInformation", UserApi::information);
        routes.put("getUserEventData", UserApi::projects);
        routes.put("myPublish", r -> ok(obj("data", works(r, (int) num(r.auth(), "userId")))));
        routes.put("myViewRecord", UserApi::recentWatch);
        routes.put("myFollows", r -> ok(obj("data", users(r, "myId", "userId"))));
        routes.put("myFans", r -> ok(obj("data", users(r, "userId", "myId"))));
    }

    /** A user's videos, newest first, a page of them. */
    static com.google.gson.JsonArray works(Req r, int userId) {
        List<JsonObject> rows = r.store.where("videos", v -> num(v, "userId") == userId);
        rows.sort(Store.NEWEST);
        return HomeApi.videos(r, Store.page(rows, r.page(), r.pageSize(10)));
    }

    /** userId: the user (follow state towards the signed-in user) and a page of their videos in videoData. */
    static JsonObject information(Req r) {
        JsonObject user = r.store.get("users", "userId", r.num("userId", 0));
        if (user == null) throw new Req.Fail(1, "用户不存在");
        JsonObject data = Views.user(r.store, user, r.myId());
        data.add("videoData", works(r, r.num("userId", 0)));
        return ok(data);
    }

    /** userId: the projects the user started or works in, newest first, in eventData.list. */
    static JsonObject projects(Req r) {
        int id = r.num("userId", 0);
        List<JsonObject> events = r.store.where("events", e -> num(e, "userId") == id
                || r.store.find("staff", x -> num(x, "userId") == id && num(x, "eventId") == num(e, "eventId")) != null);
        List<JsonObject> cards = ProjectApi.cards(r.store, events, "addTime");
        return ok(obj("eventData", obj("list", array(Store.page(cards, r.page(), r.pageSize(10))))));
    }

    /** The signed-in user's watched videos, last watched first, with the watch time. */
    static JsonObject recentWatch(Req r) {
        int me = (int) num(r.auth(), "userId");
        List<JsonObject> records = r.store.where("viewRecords", x -> num(x, "myId") == me);
        records.sort(Store.NEWEST);
        List<JsonObject> videos = records.stream().map(x -> r.store.get("videos", "videoId", num(x, "videoId")))
                .filter(v -> v != null).collect(Collectors.toList());
        return ok(obj("data", HomeApi.videos(r, Store.page(videos, r.page(), r.pageSize(10)))));
    }

    /** Follows (from myId to userId) of the signed-in user on the given side, newest first. */
    static com.google.gson.JsonArray users(Req r, String mySide, String otherSide) {
        int me = (int) num(r.auth(), "userId");
        List<JsonObject> follows = r.store.where("follows", f -> num(f, mySide) == me);
        follows.sort(Store.NEWEST);
        return array(Store.page(follows, r.page(), r.pageSize(20)).stream()
                .map(f -> Views.user(r.store, num(f, otherSide), me)).collect(Collectors.toList()));
    }
}
