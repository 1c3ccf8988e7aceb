// Backend stand-in (not the real backend): projects ("events"): lists, categories, detail and
// stages, expect (favourite), share, staff and recruiting, project comments.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
}
