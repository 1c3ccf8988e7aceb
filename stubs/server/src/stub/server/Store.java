// Backend stand-in (not the real backend): the in-memory store that every answer of BackendServer
// is computed from, seeded from stubs/server/data.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Tables of JSON records (users, videos, danmu, events, comments, messages, ...), each a list of
 * objects keyed by field names the app reads. Tests read and change them directly.
 */
public class Store {
    /** Newest first; of rows of one second, the one added later first ("addOrder", which add gives). */
    public static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject o) -> -num(o, "addTime"))
            .thenComparingLong(o -> -num(o, "addOrder"));

    private long added;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Uploaded files by URL path, served back as they came. */
    public final Map<String, byte[]> files = new HashMap<>();

    public Store(Path seed) throws IOException {
        JsonObject db = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : db.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(table.getKey(), rows);
        }
    }

    /** The live rows of a table (created empty when missing). */
    public synchronized List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return all(table).stream().filter(test).collect(Collectors.toList());
    }

    public synchronized JsonObject find(String table, Predicate<JsonObject> test) {
        return all(table).stream().filter(test).findFirst().orElse(null);
    }

    public JsonObject get(String table, String key, long id) {
        return find(table, o -> num(o, key) == id);
    }

    public int count(String table, Predicate<JsonObject> test) {
        return where(table, test).size();
    }

    /** Adds a row; with an id key, gives it the next free id. */
    public synchronized JsonObject add(String table, String idKey, JsonObject row) {
        if (idKey != null) {
            long max = all(table).stream().mapToLong(o -> num(o, idKey)).max().orElse(0);
            row.addProperty(idKey, max + 1);
        }
        if (!row.has("addTime")) row.addProperty("addTime", now());
        row.addProperty("addOrder", ++added);
        all(table).add(row);
        return row;
    }

    public synchronized void remove(String table, Predicate<JsonObject> test) {
        all(table).removeIf(test);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            String k = (String) keysAndValues[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    /** A copy to add answer fields to (values shared). */
    public static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        o.entrySet().forEach(e -> c.add(e.getKey(), e.getValue()));
        return c;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Rows of one page, pages counted from 1. */
    public static List<JsonObject> page(List<JsonObject> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** How many pages follow the given one. */
    public static int remainPage(int total, int page, int size) {
        return Math.max(0, (total + size - 1) / size - page);
    }
}
