// Stand-in for the app's backend, which can't be had: the catalogue read from catalogue.json.
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Read-only view of the catalogue file with lookups by id. Nothing here changes after loading.
 *
 * Content types: 1 movie, 2 series, 3 sport video, 4 sport live.
 * Access on a title, an episode or a channel: "free", "subscription" (needs a live subscription
 * of subscriptionTypeId) or "otp" (one-time purchase at "price"; a subscription also unlocks it).
 */
final class Catalogue {
    final JsonObject root;
    final JsonObject settings;
    final Map<Integer, JsonObject> contents = new LinkedHashMap<>();
    final Map<Integer, JsonObject> episodes = new LinkedHashMap<>();      // episode id -> episode
    final Map<Integer, Integer> episodeSeries = new LinkedHashMap<>();    // episode id -> series id
    final Map<Integer, Integer> episodeSeason = new LinkedHashMap<>();    // episode id -> season no
    final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> shorts = new LinkedHashMap<>();
    final Map<Integer, JsonObject> partners = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> playlists = new LinkedHashMap<>();
    final Map<Integer, JsonObject> packages = new LinkedHashMap<>();
    final Map<Integer, JsonObject> subscriptionTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> plans = new LinkedHashMap<>();         // plan packageId -> plan
    final Map<Integer, Integer> planType = new LinkedHashMap<>();         // plan packageId -> type id
    final Map<Integer, JsonObject> rewards = new LinkedHashMap<>();
    final Map<Integer, JsonObject> notifications = new LinkedHashMap<>();

    Catalogue(JsonObject root) {
        this.root = root;
        this.settings = root.getAsJsonObject("settings");
        for (JsonObject c : Json.objects(root, "contents")) {
            contents.put(Json.i(c, "id", 0), c);
            for (JsonObject season : Json.objects(c, "seasons")) {
                for (JsonObject e : Json.objects(season, "episodes")) {
                    int id = Json.i(e, "id", 0);
                    episodes.put(id, e);
                    episodeSeries.put(id, Json.i(c, "id", 0));
                    episodeSeason.put(id, Json.i(season, "seasonNo", 1));
                }
            }
        }
        index(root, "liveChannels", "id", channels);
        index(root, "shorts", "id", shorts);
        index(root, "partners", "id", partners);
        index(root, "categories", "id", categories);
        index(root, "playlists", "playlistId", playlists);
        index(root.getAsJsonObject("packages"), "items", "id", packages);
        index(root.getAsJsonObject("loyalty"), "rewards", "id", rewards);
        index(root, "notifications", "id", notifications);
        for (JsonObject t : Json.objects(root.getAsJsonObject("subscriptions"), "types")) {
            subscriptionTypes.put(Json.i(t, "id", 0), t);
            for (JsonObject p : Json.objects(t, "plans")) {
                plans.put(Json.i(p, "packageId", 0), p);
                planType.put(Json.i(p, "packageId", 0), Json.i(t, "id", 0));
            }
        }
        // Each promo campaign is also a plan under its campaign id, free, named after the campaign:
        // once a code is claimed the app buys the campaign id as a plan (PurchaseApi.subscribe).
        for (JsonObject p : Json.objects(root.getAsJsonObject("subscriptions"), "promoCampaigns")) {
            int id = Json.i(p, "campaignId", 0);
            JsonObject plan = plans.get(Json.i(p, "packageId", 0)).deepCopy();
            plan.addProperty("packageId", id);
            plan.addProperty("campaignId", id);
            plan.addProperty("planName", Json.s(p, "campaignName", ""));
            plan.addProperty("sellingPrice", 0);
            plan.addProperty("days", Json.i(p, "days", 7));
            plan.addProperty("isDefault", false);
            if (plans.put(id, plan) != null) {
                throw new IllegalStateException("campaign " + id + " has a plan's id");
            }
            planType.put(id, Json.i(p, "subscriptionTypeId", 1));
        }
    }

    private static void index(JsonObject parent, String key, String idKey, Map<Integer, JsonObject> into) {
        for (JsonObject o : Json.objects(parent, key)) {
            into.put(Json.i(o, idKey, 0), o);
        }
    }

    static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/stub/backend/catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("catalogue.json missing from the classpath");
            }
            Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Catalogue(JsonParser.parseReader(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read catalogue.json", e);
        }
    }

    int setting(String key, int def) {
        return Json.i(settings, key, def);
    }

    String settingStr(String key, String def) {
        return Json.s(settings, key, def);
    }

    JsonObject section(String key) {
        JsonObject o = root.getAsJsonObject(key);
        return o == null ? new JsonObject() : o;
    }

    // ---- content lists ----

    List<JsonObject> contentsOfType(int... types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            int t = Json.i(c, "type", 1);
            for (int want : types) {
                if (t == want) {
                    out.add(c);
                    break;
                }
            }
        }
        return out;
    }

    static List<JsonObject> latestFirst(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparing((JsonObject c) -> Json.s(c, "releaseDate", "")).reversed());
        return out;
    }

    static List<JsonObject> popularFirst(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingInt((JsonObject c) -> Json.i(c, "views", 0)).reversed());
        return out;
    }

    static boolean inCategory(JsonObject c, int categoryId) {
        return Json.intList(c, "categoryIds").contains(categoryId);
    }

    /** Titles whose name contains the text, ignoring case; an empty text matches everything. */
    List<JsonObject> searchContents(String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (Json.s(c, "name", "").toLowerCase(Locale.ROOT).contains(q)) {
                out.add(c);
            }
        }
        return out;
    }

    List<JsonObject> episodesOf(JsonObject series) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject season : Json.objects(series, "seasons")) {
            out.addAll(Json.objects(season, "episodes"));
        }
        return out;
    }

    List<JsonObject> seasonEpisodes(JsonObject series, int seasonNo) {
        for (JsonObject season : Json.objects(series, "seasons")) {
            if (Json.i(season, "seasonNo", 1) == seasonNo) {
                return Json.objects(season, "episodes");
            }
        }
        return new ArrayList<>();
    }

    /** The access rule for a title, or for one of its episodes when episodeId names one. */
    JsonObject accessHolder(JsonObject content, int episodeId) {
        JsonObject e = episodes.get(episodeId);
        if (e != null && Integer.valueOf(Json.i(content, "id", 0)).equals(episodeSeries.get(episodeId))) {
            return e;
        }
        return content;
    }

    // ---- shorts ----

    /** Episodes of a short, generated from episodeCount: ids are shortsId*100+n, the first freeEpisodes are free. */
    List<Map<String, Object>> shortEpisodes(JsonObject s) {
        List<Map<String, Object>> out = new ArrayList<>();
        int id = Json.i(s, "id", 0);
        int count = Json.i(s, "episodeCount", 1);
        int free = Json.i(s, "freeEpisodes", count);
        for (int n = 1; n <= count; n++) {
            out.add(Json.obj("id", id * 100 + n, "number", n, "locked", n > free));
        }
        return out;
    }

    JsonObject shortOfEpisode(int episodeId) {
        JsonObject s = shorts.get(episodeId / 100);
        if (s != null && episodeId % 100 >= 1 && episodeId % 100 <= Json.i(s, "episodeCount", 1)) {
            return s;
        }
        return null;
    }

    // ---- names ----

    static String typeName(int type) {
        switch (type) {
            case 1: return "Movie";
            case 2: return "Series";
            case 3: return "Sport";
            case 4: return "Sport Live";
            default: return "Content";
        }
    }

    String categoryNames(JsonObject c) {
        List<String> names = new ArrayList<>();
        for (int id : Json.intList(c, "categoryIds")) {
            JsonObject cat = categories.get(id);
            if (cat != null) {
                names.add(Json.s(cat, "name", ""));
            }
        }
        return String.join(", ", names);
    }

    String partnerName(int partnerId) {
        JsonObject p = partners.get(partnerId);
        return p == null ? "" : Json.s(p, "name", "");
    }
}
