// Stand-in for the app's backend, which can't be had: shorts feeds, episodes, reactions and saved shorts.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Shorts: vertical feeds, the episode list of one short (in segments of ten), saving, reactions,
 * shares and watch history. Episodes past a short's freeEpisodes are locked: without the
 * short's subscription (or the paid mark) they come as premium and not subscribed (the app then
 * won't play them), without a playback token and with the subscription offer attached.
 */
final class ShortsApi {
    private ShortsApi() {
    }

    static void register(BackendServer.Routes r) {
        r.optional("yatha-content/api/search/shortsByCategory", ShortsApi::byCategory);
        r.optional("yatha-content/api/search/shortsDetailsByCategory", ShortsApi::detailsByCategory);
        r.optional("yatha-content/api/shorts/listByPartnerId", ShortsApi::listByPartner);
        r.optional("yatha-content/api/shorts/detailsByPartnerId", ShortsApi::detailsByPartner);
        r.optional("yatha-content/api/shorts/feed", ShortsApi::feed);
        r.optional("yatha-content/api/shorts/searchPlayerFeed", ShortsApi::searchFeed);
        r.optional("yatha-content/api/shorts/episodes", ShortsApi::episodes);
        r.optional("yatha-content/api/shorts/saveWatchHistory", ShortsApi::watchHistory);
        r.optional("yatha-content/api/shorts/share", ShortsApi::share);
        r.open("yatha-content/api/shorts/checkPremiumIp", ShortsApi::checkPremiumIp);
        r.user("yatha-content/api/shorts/watchLater", ShortsApi::saveForLater);
        r.user("yatha-content/api/shorts/watchLaterList", ShortsApi::savedList);
        r.user("yatha-content/api/shorts/detailsWatchLaterList", ShortsApi::savedDetails);
        r.user("yatha-content/api/shorts/reaction", ShortsApi::reaction);
    }

    static final int SEGMENT = 10;

    /** True when the CDN session end time the app sent is already past (the app then refreshes it). */
    static boolean expired(Call c) {
        long end = c.lng(0, "shortsSessionEndTime", "sessionEndTime");
        return end > 0 && end < System.currentTimeMillis();
    }

    static Map<String, Object> firstEpisode(Call c, JsonObject s) {
        return Views.shortEpisode(c, s, c.cat.shortEpisodes(s).get(0));
    }

    /** A page of feed items plus the paging fields the shorts bodies share. */
    static Map<String, Object> feedBody(Call c, List<Map<String, Object>> items, int pageNo, int size, Long seed) {
        boolean exp = expired(c);
        List<Map<String, Object>> page = exp ? new ArrayList<>() : Json.page(items, pageNo, size);
        boolean more = !exp && pageNo * size < items.size();
        return obj("guestPopupMessageTitle", Views.guestTitle(c),
                "guestPopupMessageDescription", "Create a free account to save shorts.",
                "vpnDetectionEnable", false, "shortsList", page, "isExpire", exp, "validIp", true,
                "hasNextPage", more, "nextPageNo", more ? pageNo + 1 : null, "seed", seed);
    }

    /** Every episode of the given shorts, starting at the chosen short and episode if given. */
    static List<Map<String, Object>> episodesFrom(Call c, List<JsonObject> shorts, int startShortsId, int startEpisodeId) {
        List<JsonObject> ordered = new ArrayList<>(shorts);
        for (int i = 0; i < ordered.size(); i++) {
            if (Json.i(ordered.get(i), "id", 0) == startShortsId) {
                ordered.add(0, ordered.remove(i));
                break;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : ordered) {
            for (Map<String, Object> ep : c.cat.shortEpisodes(s)) {
                out.add(Views.shortEpisode(c, s, ep));
            }
        }
        if (startEpisodeId > 0) {
            for (int i = 0; i < out.size(); i++) {
                if (Integer.valueOf(startEpisodeId).equals(out.get(i).get("shortsEpisodeId"))) {
                    return new ArrayList<>(out.subList(i, out.size()));
                }
            }
        }
        return out;
    }

    static List<JsonObject> shortsWhere(Call c, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : c.cat.shorts.values()) {
            if (value <= 0 || Json.i(s, key, 0) == value) {
                out.add(s);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ lists and feeds

    static Object byCategory(Call c) {
        int categoryId = c.num(-1, "categoryId");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : shortsWhere(c, "categoryId", categoryId)) {
            items.add(firstEpisode(c, s));
        }
        String title = "Shorts";
        for (JsonObject sc : Json.objects(c.cat.root, "shortsCategories")) {
            if (Json.i(sc, "id", 0) == categoryId) {
                title = Json.s(sc, "name", title);
            }
        }
        Map<String, Object> body = feedBody(c, items, c.pageNo(), c.pageSize(), null);
        body.put("title", title);
        body.put("viewMoreType", "View all");
        body.put("logo", c.image(64, 64, "shorts-category-" + categoryId));
        body.put("totalMovieDisplayText", items.size() + " shorts");
        return ok(body);
    }

    static Object detailsByCategory(Call c) {
        int categoryId = c.num(-1, "categoryId");
        int partnerId = c.num(-1, "partnerId");
        List<JsonObject> pool = shortsWhere(c, "categoryId", categoryId);
        if (partnerId > 0) {
            pool.removeIf(s -> Json.i(s, "partnerId", 0) != partnerId);
        }
        List<Map<String, Object>> items = episodesFrom(c, pool, c.num(-1, "shortsId", "shortsDetailId"), -1);
        return ok(feedBody(c, items, c.pageNo(), c.pageSize(), null));
    }

    static Object listByPartner(Call c) {
        int partnerId = c.num(-1, "partnerId");
        JsonObject p = c.cat.partners.get(partnerId);
        if (p == null) {
            return error("2020", "This partner is not available.");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject s : shortsWhere(c, "partnerId", partnerId)) {
            items.add(firstEpisode(c, s));
        }
        Map<String, Object> body = feedBody(c, items, c.pageNo(), c.pageSize(), null);
        body.put("partnerDetailResponse", obj("partnerId", partnerId, "viewMoreType", "View all",
                "name", Json.s(p, "name", ""), "logo", c.image(200, 200, "partner-" + partnerId),
                "totalMovieDisplayText", items.size() + " shorts", "type", Json.i(p, "type", 1),
                "typeDesc", Json.i(p, "type", 1) == 1 ? "Profile" : "Website"));
        return ok(body);
    }

    static Object detailsByPartner(Call c) {
        List<JsonObject> pool = shortsWhere(c, "partnerId", c.num(-1, "partnerId"));
        List<Map<String, Object>> items = episodesFrom(c, pool, c.num(-1, "shortsId"), -1);
        return ok(feedBody(c, items, c.pageNo(), c.pageSize(), null));
    }

    /** The main feed: every short's episodes, starting at shortsDetailId / shortsEpisodeId when given. */
    static Object feed(Call c) {
        List<JsonObject> pool = shortsWhere(c, "shortsType", c.num(-1, "shortsType"));
        if (pool.isEmpty()) {
            pool = shortsWhere(c, "id", -1);
        }
        List<Map<String, Object>> items = episodesFrom(c, pool, c.num(-1, "shortsDetailId"), c.num(-1, "shortsEpisodeId"));
        String cursor = c.str("segment");
        if (cursor.contains("|")) {
            return ok(feedBody(c, after(items, cursor), 1, c.pageSize(), null));
        }
        int page = Math.max(1, c.num(1, "segment", "pageNo"));
        return ok(feedBody(c, items, page, c.pageSize(), null));
    }

    /**
     * The items after the one the app's cursor names: "shortsId|episodeId|segment" of the last short
     * it has. None when no item matches, so a stale cursor ends the paging.
     */
    static List<Map<String, Object>> after(List<Map<String, Object>> items, String cursor) {
        String[] at = cursor.split("\\|", -1);
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> m = items.get(i);
            if (at[0].equals(String.valueOf(m.get("shortsId"))) && at[1].equals(String.valueOf(m.get("shortsEpisodeId")))) {
                return new ArrayList<>(items.subList(i + 1, items.size()));
            }
        }
        return new ArrayList<>();
    }

    /** Search feed: shorts whose title contains searchString, shuffled by seed (the same seed gives the same order). */
    static Object searchFeed(Call c) {
        String q = c.str("searchString").toLowerCase(Locale.ROOT);
        int partnerId = c.num(-1, "partnerId");
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject s : c.cat.shorts.values()) {
            if (Json.s(s, "title", "").toLowerCase(Locale.ROOT).contains(q)
                    && (partnerId <= 0 || Json.i(s, "partnerId", 0) == partnerId)) {
                pool.add(s);
            }
        }
        long seed = c.lng(0, "seed");
        if (seed == 0) {
            seed = System.nanoTime();
        }
        Collections.shuffle(pool, new Random(seed));
        List<Map<String, Object>> items = episodesFrom(c, pool, c.num(-1, "shortsDetailId"), -1);
        return ok(feedBody(c, items, c.pageNo(), c.pageSize(), seed));
    }

    /** The episode list of one short in segments of ten; the requested (or containing) segment is selected. */
    static Object episodes(Call c) {
        int episodeId = c.num(-1, "shortsEpisodeId", "episodeId");
        JsonObject s = c.cat.shorts.get(c.num(-1, "shortsId", "shortId", "videoId", "shortsDetailId"));
        if (s == null && episodeId > 0) {
            s = c.cat.shortOfEpisode(episodeId);
        }
        if (s == null) {
            return error("2020", "This short is not available.");
        }
        List<Map<String, Object>> eps = c.cat.shortEpisodes(s);
        int selectedPage = c.num(-1, "pageNo", "page");
        if (selectedPage <= 0) {
            selectedPage = 1;
            for (Map<String, Object> ep : eps) {
                if (ep.get("id").equals(episodeId)) {
                    selectedPage = ((Integer) ep.get("number") - 1) / SEGMENT + 1;
                }
            }
        }
        boolean exp = expired(c);
        int pages = (eps.size() + SEGMENT - 1) / SEGMENT;
        List<Object> segments = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            List<Object> list = new ArrayList<>();
            if (!exp) {
                for (Map<String, Object> ep : Json.page(eps, p, SEGMENT)) {
                    list.add(Views.shortEpisode(c, s, ep));
                }
            }
            int from = (p - 1) * SEGMENT + 1;
            segments.add(obj("pageNo", p, "pageDescription", from + "-" + Math.min(eps.size(), p * SEGMENT),
                    "selected", p == selectedPage, "isExpire", exp, "validIp", true, "hasNextPage", p < pages,
                    "nextPageNo", p < pages ? p + 1 : null, "shortsList", list));
        }
        int shortsId = Json.i(s, "id", 0);
        long views = Json.i(s, "views", 0) + c.store.shortsViews.getOrDefault(shortsId, 0L);
        double price = Json.d(s, "price", 0);
        boolean locked = Json.i(s, "freeEpisodes", eps.size()) < eps.size()
                && !Views.entitledBySubscription(c, Json.i(s, "subscriptionTypeId", 2));
        return ok(obj("title", Json.s(s, "title", ""), "totalEpisodes", eps.size(),
                "totalEpisodeDisplayText", eps.size() + " episodes", "totalViewCount", views,
                "totalViewCountDisplayText", Views.count(views) + " views", "episodeSegments", segments,
                "shortsSellingPrice", price > 0 ? price : null,
                "shortsSellingPriceDisplayText", price > 0 ? Views.money(c, price) : null,
                "isLockShorts", locked));
    }

    // ------------------------------------------------------------------ actions

    static Object watchHistory(Call c) {
        JsonObject s = c.cat.shorts.get(c.num(-1, "shortsId"));
        if (s == null) {
            return error("2020", "This short is not available.");
        }
        int id = Json.i(s, "id", 0);
        c.store.shortsViews.merge(id, 1L, Long::sum);
        long views = Json.i(s, "views", 0) + c.store.shortsViews.get(id);
        return ok(obj("totalViewCount", views, "totalViewCountDisplayText", Views.count(views) + " views"));
    }

    static Object share(Call c) {
        if (!c.cat.shorts.containsKey(c.num(-1, "shortsId"))) {
            return error("2020", "This short is not available.");
        }
        return ok(null, "Shared.");
    }

    static Object checkPremiumIp(Call c) {
        return ok(obj("validIp", true));
    }

    static Object saveForLater(Call c) {
        int shortsId = c.num(-1, "shortsId");
        JsonObject s = c.cat.shorts.get(shortsId);
        if (s == null) {
            return error("2020", "This short is not available.");
        }
        int episodeId = c.num(shortsId * 100 + 1, "shortsEpisodeId");
        if (c.cat.shortOfEpisode(episodeId) != s) {
            return error("2020", "This episode is not available.");
        }
        String key = shortsId + ":" + episodeId;
        if (c.bool(true, "isSaved", "saved")) {
            c.account.savedShorts.put(key, System.currentTimeMillis());
            return saveAnswer("Saved to your list.");
        }
        c.account.savedShorts.remove(key);
        return saveAnswer("Removed from your list.");
    }

    /** The app shows a save's text from the answer's emptyMessage (and opens the watch lists from it). */
    static Map<String, Object> saveAnswer(String text) {
        Map<String, Object> m = ok(null, text);
        m.put("emptyMessage", text);
        return m;
    }

    static List<Map<String, Object>> saved(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> keys = new ArrayList<>(c.account.savedShorts.keySet());
        Collections.reverse(keys);
        for (String key : keys) {
            String[] parts = key.split(":");
            int episodeId = Integer.parseInt(parts[1]);
            JsonObject s = c.cat.shortOfEpisode(episodeId);
            if (s != null) {
                out.add(Views.shortEpisode(c, s, c.cat.shortEpisodes(s).get(episodeId % 100 - 1)));
            }
        }
        return out;
    }

    static Object savedList(Call c) {
        return ok(feedBody(c, saved(c), c.pageNo(), c.pageSize(), null));
    }

    static Object savedDetails(Call c) {
        List<Map<String, Object>> items = saved(c);
        int shortsId = c.num(-1, "shortsId");
        int episodeId = c.num(-1, "episodeId", "shortsEpisodeId");
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> m = items.get(i);
            boolean match = episodeId > 0 ? Integer.valueOf(episodeId).equals(m.get("shortsEpisodeId"))
                    : Integer.valueOf(shortsId).equals(m.get("shortsId"));
            if (match) {
                items = new ArrayList<>(items.subList(i, items.size()));
                break;
            }
        }
        return ok(feedBody(c, items, c.pageNo(), c.pageSize(), null));
    }

    /** reactionStatus 1 likes, 0 takes the like back; liking twice counts once. */
    static Object reaction(Call c) {
        int shortsId = c.num(-1, "shortsId");
        JsonObject s = c.cat.shorts.get(shortsId);
        if (s == null) {
            return error("2020", "This short is not available.");
        }
        int status = c.num(1, "reactionStatus");
        boolean changed = status == 1 ? c.account.reactedShorts.add(shortsId) : c.account.reactedShorts.remove(shortsId);
        if (changed) {
            c.store.shortsReactions.merge(shortsId, status == 1 ? 1 : -1, Integer::sum);
        }
        int total = Json.i(s, "reactions", 0) + c.store.shortsReactions.getOrDefault(shortsId, 0);
        return ok(obj("shortsId", shortsId, "totalReactionCount", total, "totalReactionCountText", Views.count(total),
                "success", true, "reactionStatus", status == 1 ? 1 : 0));
    }
}
