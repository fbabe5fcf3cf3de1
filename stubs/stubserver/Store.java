package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * In-memory store of the server stand-in (see StubServer), seeded from seed.json beside this file
 * (on the class path as stubserver/seed.json). Each table is a list of JsonObject records with a
 * string "id". Times in the seed given as "...InMinutes" keys become absolute milliseconds at
 * load ("stopTimeInMinutes": 90 gives "stopTime" = now + 90 minutes).
 */
final class Store {

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** mobile -> last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** session id -> user id; auth token -> user id. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** one-time login tickets of the form login's redirect -> user id. */
    final Map<String, String> loginTickets = new HashMap<>();
    /** viewer id ("null" signed out) -> where the next 换一批 of recommended users starts. */
    final Map<String, Integer> recommendedFrom = new HashMap<>();
    /** uploaded files by key (served back over the image host). */
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long lastId = System.currentTimeMillis();

    static Store load() throws Exception {
        Store store = new Store();
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the class path");
        }
        JsonObject seed;
        try (InputStream input = in) {
            seed = Json.parse(new String(StubServer.readAll(input), StandardCharsets.UTF_8));
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                JsonObject record = row.getAsJsonObject();
                resolveTimes(record, now);
                rows.add(record);
            }
            store.tables.put(table.getKey(), rows);
        }
        return store;
    }

    private static void resolveTimes(JsonObject record, long now) {
        for (String key : new ArrayList<>(record.keySet())) {
            JsonElement v = record.get(key);
            if (key.endsWith("InMinutes") && v.isJsonPrimitive()) {
                record.remove(key);
                record.addProperty(key.substring(0, key.length() - "InMinutes".length()),
                        now + (long) (v.getAsDouble() * 60000));
            } else if (v.isJsonObject()) {
                resolveTimes(v.getAsJsonObject(), now);
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        resolveTimes(item.getAsJsonObject(), now);
                    }
                }
            }
        }
    }

    /** The rows of a table (created empty when the seed has none). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (id.equals(Json.str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /** The record, or a refusal shown to the user. */
    JsonObject need(String table, String id, String whatIsMissing) {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new StubServer.Refused(whatIsMissing);
        }
        return row;
    }

    JsonObject findBy(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(Json.str(row, key))) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Newest first by the given time key. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String timeKey) {
        rows.sort(Comparator.comparingLong((JsonObject r) -> Json.along(r, timeKey)).reversed());
        return rows;
    }

    /** Adds the record with a fresh id and createdAt (when it has none); returns it. */
    JsonObject insert(String table, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", newId());
        }
        if (!record.has("createdAt")) {
            record.addProperty("createdAt", System.currentTimeMillis());
        }
        table(table).add(0, record);
        return record;
    }

    String newId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return Long.toString(lastId, 36);
    }

    String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A new session for the user: {session id, auth token}. */
    String[] newSession(String userId) {
        String session = randomToken();
        String token = randomToken();
        sessions.put(session, userId);
        tokens.put(token, userId);
        return new String[]{session, token};
    }

    JsonObject sessionUser(String sessionId, String token) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        if (userId == null && token != null) {
            userId = tokens.get(token);
        }
        return find("users", userId);
    }

    void endSession(String sessionId, String token) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** The set-like array of ids under key of the record. */
    static JsonArray set(JsonObject record, String key) {
        return Json.arr(record, key);
    }
}
