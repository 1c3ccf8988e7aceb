// Backend stand-in (not the real backend): projects ("events"): lists, categories, detail and
// stages, expect (favourite) and the favourites (https, through TlsFront), share, staff and recruiting, project comments.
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

public class ProjectApi {

    static void routes(Map<String, Function<Req, JsonObject>> routes) {
        routes.put("getEventCate", ProjectApi::categories);
        routes.put("getEventList", ProjectApi::list);
        routes.put("myEventList", r -> ok(pageOf(cards(r.store, r.store.where("events", e -> num(e, "userId") == r.myId()), "addTime"), r)));
        routes.put("getEventDetail", ProjectApi::detail);
        routes.put("eventExpect/add", ProjectApi::expect);
        routes.put("eventExpect/list", r -> {
            int me = (int) num(r.auth(r.num("userId", 0)), "userId");
            return ok(pageOf(cards(r.store, r.store.where("events", e -> expected(r.store, me, (int) num(e, "eventId"))), "addTime"), r));
        });
        routes.put("eventShare/update", ProjectApi::share);
        routes.put("getEventStream", r -> ok(stream(r.store, r.num("eventId", 0), r.page(), r.pageSize(10))));
        routes.put("getEventVideo", r -> ok(videos(r.store, r.num("eventId", 0), r.page(), r.pageSize(10))));
        routes.put("getEventStaff", r -> ok(staff(r.store, r.num("eventId", 0), r.page(), r.pageSize(10))));
        routes.put("getEventEmp", r -> ok(recruits(r.store, r.num("eventId", 0), r.page(), r.pageSize(10))));
        routes.put("getEventEmpDetail", r -> ok(array(r.store.where("recruits", x -> num(x, "id") == r.num("id", 0)))));
        routes.put("eventComment/list", ProjectApi::comments);
        routes.put("eventComment/add", ProjectApi::addComment);
        routes.put("eventComment/flowNew", ProjectApi::thread);
    }

    /** FilterItemEntity list: {id, label}. */
    static JsonObject categories(Req r) {
        JsonArray cates = new JsonArray();
        for (JsonObject c : r.store.all("eventCates")) cates.add(obj("id", str(c, "id"), "label", str(c, "label")));
        return ok(cates);
    }

    /** Project cards of events, newest first or most expected first (sort favNum). */
    static List<JsonObject> cards(Store s, List<JsonObject> events, String sort) {
        List<JsonObject> cards = events.stream().map(e -> Views.projectCard(s, e)).collect(Collectors.toList());
        cards.sort("favNum".equals(sort) ? Comparator.comparingLong(c -> -num(c, "favNum")) : Store.NEWEST);
        return cards;
    }

    static JsonObject pageOf(List<JsonObject> cards, Req r) {
        int size = r.pageSize(10);
        return obj("count", cards.size(), "remainPage", Store.remainPage(cards.size(), r.page(), size),
                "list", array(Store.page(cards, r.page(), size)));
    }

    /** stage ("0": all), cate ("0": all), sort, page. */
    static JsonObject list(Req r) {
        int stage = r.num("stage", 0), cate = r.num("cate", 0);
        List<JsonObject> events = r.store.where("events", e -> (stage == 0 || num(e, "stage") == stage)
                && (cate == 0 || num(e, "cateId") == cate));
        return ok(pageOf(cards(r.store, events, r.str("sort")), r));
    }

    static JsonObject event(Req r) {
        JsonObject event = r.store.get("events", "eventId", r.num("eventId", 0));
        if (event == null) throw new Req.Fail(1, "企划不存在");
        return event;
    }

    /** ProjectDetailEntity: "normal" (the header), "new", "ing" and "finish" (the three stages). */
    static JsonObject detail(Req r) {
        Store s = r.store;
        JsonObject e = event(r);
        int id = (int) num(e, "eventId");
        e.addProperty("clickNum", num(e, "clickNum") + 1);
        JsonObject header = Views.projectCard(s, e);
        header.addProperty("activeNum", s.count("staff", x -> num(x, "eventId") == id));
        header.addProperty("shareNum", num(e, "shareNum"));
        header.addProperty("clickNum", num(e, "clickNum"));
        header.addProperty("userIntroduction", str(s.get("users", "userId", num(e, "userId")), "introduction"));
        header.addProperty("isExpect", expected(s, r.myId(), id) ? 1 : 0);
        JsonObject ing = obj("staff", staff(s, id, 1, 10), "emp", recruits(s, id, 1, 10), "stream", stream(s, id, 1, 10), "moreInfo", e.get("moreInfo"));
        return ok(obj("normal", header, "new", obj("introduction", str(e, "introduction"), "images", e.get("images")),
                "ing", ing, "finish", videos(s, id, 1, 10)));
    }

    static boolean expected(Store s, int userId, int eventId) {
        return s.find("expects", x -> num(x, "userId") == userId && num(x, "eventId") == eventId) != null;
    }

    /** isState 1 expects the event, 0 takes it back, for the signed-in user. */
    static JsonObject expect(Req r) {
        int me = (int) num(r.auth(), "userId");
        int id = (int) num(event(r), "eventId");
        r.store.remove("expects", x -> num(x, "userId") == me && num(x, "eventId") == id);
        if (r.num("isState", 1) == 1) r.store.add("expects", null, obj("userId", me, "eventId", id));
        return ok(r.num("isState", 1) == 1 ? "已收藏" : "已取消收藏", obj("favNum", r.store.count("expects", x -> num(x, "eventId") == id)));
    }

    /** Counts a share; the answer is the new share count. */
    static JsonObject share(Req r) {
        JsonObject e = event(r);
        e.addProperty("shareNum", num(e, "shareNum") + 1);
        return ok(e.get("shareNum"));
    }

    static JsonObject paged(List<JsonObject> rows, int page, int size) {
        return obj("count", rows.size(), "remainPage", Store.remainPage(rows.size(), page, size), "list", array(Store.page(rows, page, size)));
    }

    /** StreamBean: the event's posts, newest first. */
    static JsonObject stream(Store s, int eventId, int page, int size) {
        List<JsonObject> rows = s.where("streams", x -> num(x, "eventId") == eventId);
        rows.sort(Store.NEWEST);
        return paged(rows, page, size);
    }

    /** ProjectDetailStage3Entity: the event's finished videos, newest first; state 1 is a video under review. */
    static JsonObject videos(Store s, int eventId, int page, int size) {
        List<JsonObject> rows = s.where("videos", v -> num(v, "eventId") == eventId);
        rows.sort(Store.NEWEST);
        return paged(rows.stream().map(v -> obj("videoId", num(v, "videoId"), "name", str(v, "name"), "imageIco", str(v, "imageIco"),
                "clickVolume", num(v, "clickVolume"), "state", num(v, "state"))).collect(Collectors.toList()), page, size);
    }

    /** StaffBean: the event's members with their names and portraits. */
    static JsonObject staff(Store s, int eventId, int page, int size) {
        return paged(s.where("staff", x -> num(x, "eventId") == eventId).stream().map(x -> {
            JsonObject member = Store.copy(x);
            JsonObject u = s.get("users", "userId", num(x, "userId"));
            member.addProperty("nickName", str(u, "nickName"));
            member.addProperty("portraitImage", str(u, "portraitImage"));
            return member;
        }).collect(Collectors.toList()), page, size);
    }

    /** RecruitBean: the event's open positions, newest first. */
    static JsonObject recruits(Store s, int eventId, int page, int size) {
        List<JsonObject> rows = s.where("recruits", x -> num(x, "eventId") == eventId);
        rows.sort(Store.NEWEST);
        return paged(rows, page, size);
    }

    /** The comments of a stage of an event, newest first, 10 a page. */
    static JsonObject comments(Req r) {
        int id = r.num("eventId", 0), stage = r.num("stage", 0);
        List<JsonObject> rows = r.store.where("eventComments", c -> num(c, "eventId") == id && (stage == 0 || num(c, "stage") == stage));
        rows.sort(Store.NEWEST);
        return ok(obj("list", array(Store.page(rows, r.page(), r.pageSize(10)).stream()
                .map(c -> Views.comment(r.store, "eventComments", c)).collect(Collectors.toList()))));
    }

    /** A comment (or, with pCommentId, a reply) by the signed-in user; the answer is the stored comment. */
    static JsonObject addComment(Req r) {
        JsonObject user = r.auth();
        int id = (int) num(event(r), "eventId");
        if (r.str("content").isEmpty()) throw new Req.Fail(1, "评论内容不能为空");
        JsonObject c = r.store.add("eventComments", "commentId", obj("eventId", id, "stage", r.num("stage", 1), "userId", num(user, "userId"),
                "content", r.str("content"), "puserId", r.num("puserId", 0), "parentCommentId", r.num("pCommentId", 0), "isExamine", 0));
        return ok("评论成功", Views.comment(r.store, "eventComments", c));
    }

    /**
     * The conversation of two users in a comment thread: the comments of either user in the
     * thread the son comment belongs to, oldest first.
     */
    static JsonObject thread(Req r) {
        Store s = r.store;
        JsonObject root = s.get("eventComments", "commentId", r.num("sonCommentId", 0));
        while (root != null && num(root, "parentCommentId") > 0 && s.get("eventComments", "commentId", num(root, "parentCommentId")) != null) {
            root = s.get("eventComments", "commentId", num(root, "parentCommentId"));
        }
        List<JsonObject> thread = new ArrayList<>();
        if (root != null) thread.add(root);
        for (int i = 0; i < thread.size(); i++) {
            long parent = num(thread.get(i), "commentId");
            thread.addAll(s.where("eventComments", c -> num(c, "parentCommentId") == parent));
        }
        int son = r.num("sonUserId", 0), father = r.num("fatherUserId", 0);
        List<JsonObject> talk = thread.stream().filter(c -> num(c, "userId") == son || num(c, "userId") == father)
                .sorted(Comparator.comparingLong(c -> num(c, "addTime"))).collect(Collectors.toList());
        return ok(obj("list", array(Store.page(talk, r.page(), 10).stream()
                .map(c -> Views.comment(s, "eventComments", c)).collect(Collectors.toList()))));
    }
}
