/*
 * Gives the endpoint code one lenient way to build and read Gson trees. tree and obj turn maps,
 * collections, strings, numbers and beans into JSON, and a JsonObject handed straight to tree
 * comes back as a stripped copy. str, num, integer, along and bool read one key and give null, 0
 * or false when the record, the key or a readable value is absent. arr finds or adds an array
 * under a key, which contains and toggle use as a set of strings. page cuts a list into pages
 * counted from 0, taking a size of 0 or less as 20.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers of the server stand-in (see StubServer): records are Gson JsonObjects; keys that
 * start with "_" are the server's own (passwords, balances' secrets, links) and never sent.
 */
final class Json {

    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** Any value (JsonElement, Map, List, String, Number, Boolean, bean) as a JSON tree. */
    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonObject) {
            return strip((JsonObject) value);
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(tree(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), tree(e.getValue()));
            }
            return object;
        }
        return GSON.toJsonTree(value);
    }

    /** A copy without the server's own "_" keys, at every depth. */
    static JsonObject strip(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                v = strip(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                JsonArray array = new JsonArray();
                for (JsonElement item : v.getAsJsonArray()) {
                    array.add(item.isJsonObject() ? strip(item.getAsJsonObject()) : item);
                }
                v = array;
            }
            copy.add(e.getKey(), v);
        }
        return copy;
    }

    /** A new object from key, value pairs. */
    static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.add(String.valueOf(keyValues[i]), tree(keyValues[i + 1]));
        }
        return object;
    }

    static JsonObject parse(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }

    static JsonArray parseArray(String json) {
        return GSON.fromJson(json, JsonArray.class);
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double num(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        try {
            return v.getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key) {
        return (int) num(o, key);
    }

    static long along(JsonObject o, String key) {
        return (long) num(o, key);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean()
                ? v.getAsBoolean() : "1".equals(v.getAsString()) || "true".equals(v.getAsString()));
    }

    /** The array under key, created empty when absent. */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement v = o.get(key);
        if (v == null || !v.isJsonArray()) {
            JsonArray array = new JsonArray();
            o.add(key, array);
            return array;
        }
        return v.getAsJsonArray();
    }

    /** The strings of an array of primitives. */
    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    /** Adds or removes value in the set-like array; returns whether it is now there. */
    static boolean toggle(JsonArray array, String value, boolean on) {
        JsonPrimitive p = new JsonPrimitive(value);
        array.remove(p);
        if (on) {
            array.add(p);
        }
        return on;
    }

    /** The page-th slice of size items (page counted from 0). */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            size = 20;
        }
        int from = Math.max(0, page) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
