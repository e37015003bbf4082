// Stand-in for the app's backend, which can't be had: JSON helpers and the app's response envelope.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers for reading request bodies and building answers.
 *
 * The app reads every answer through BaseObjectAPIResponse / BaseObjectAPIDataResponse:
 * success is responseCode "1"; failures carry responseCode "1000" and an "errors" list whose
 * first entry ({fieldCode, errorMessage}) decides what the app does (1004 invalid session,
 * 2068 log in, 2072 low balance, 2078 subscription, 2104 one-time purchase ...). Errors are
 * still HTTP 200, because the app turns any non-2xx answer into a plain network error.
 */
final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) {
            l.add(o);
        }
        return l;
    }

    // ---- envelope ----

    static Map<String, Object> ok(Object data) {
        return ok(data, "Success");
    }

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = obj("responseCode", "1", "responseMessage", message, "errors", list());
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = obj("responseCode", "1000", "responseMessage", message,
                "errors", list(obj("fieldCode", code, "errorMessage", message)));
        m.put("emptyTitle", "");
        m.put("emptyMessage", "");
        return m;
    }

    /** An error that also carries a data payload (the app reads offers from it on 2078 / 2104). */
    static Map<String, Object> error(String code, String message, Object data) {
        Map<String, Object> m = error(code, message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    // ---- reading request bodies (first key that is present wins) ----

    static JsonElement get(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    static String str(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static int num(JsonObject o, int def, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static long lng(JsonObject o, long def, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, boolean def, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        String s = e.getAsString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    static List<Integer> ints(JsonObject o, String... keys) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = get(o, keys);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                try {
                    out.add((int) Double.parseDouble(x.getAsString()));
                } catch (RuntimeException ignored) {
                    // skip entries that are not numbers
                }
            }
        }
        return out;
    }

    // ---- reading the catalogue ----

    static String s(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int i(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static double d(JsonObject o, String key, double def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    static boolean b(JsonObject o, String key, boolean def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<Integer> intList(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : arr(o, key)) {
            out.add(e.getAsInt());
        }
        return out;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNo, int size) {
        int p = Math.max(1, pageNo);
        int from = (p - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
