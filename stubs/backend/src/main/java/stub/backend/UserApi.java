// Stand-in for the app's backend, which can't be had: per-user lists and records kept while it runs.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Watch later, favourites, last watch, search history, offline downloads (with a per-account
 * limit), notifications read, preferences, and popups / banners seen.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(BackendServer.Routes r) {
        r.user("yatha-user/api/customer/watchLater", UserApi::watchLaterSave);
        r.user("yatha-user/api/customer/deleteWatchLater", UserApi::watchLaterRemove);
        r.user("yatha-user/api/customer/watchLaterList", UserApi::watchLaterList);
        r.user("yatha-user/api/favourite/movie/add", UserApi::favouriteAdd);
        r.user("yatha-user/api/favourite/movie/remove", UserApi::favouriteRemove);
        r.user("yatha-user/api/favourite/movie/list", UserApi::favouriteList);
        r.user("yatha-user/api/customer/lastWatch", UserApi::setLastWatch);
        r.user("yatha-user/api/customer/deleteLastWatch", UserApi::deleteLastWatch);
        r.optional("yatha-content/api/movie/getLastWatch", UserApi::lastWatchList);
        r.optional("yatha-content/api/search/saveSearchHistory", UserApi::saveSearch);
        r.optional("yatha-content/api/search/recentList", UserApi::recentList);
        r.user("yatha-content/api/search/deleteRecent", UserApi::deleteRecent);
        // recentAllDelete (EmptyRequest body) and clearRecentSearch (no body) share this path.
        r.user("yatha-content/api/search/deleteRecentSearch", UserApi::deleteAllRecent);
        r.user("yatha-content/api/movie/validateDownload", UserApi::validateDownload);
        r.user("yatha-content/api/offlineDownload/saveDownload", UserApi::saveDownload);
        r.user("yatha-content/api/offlineDownload/updateOfflineDownload", UserApi::updateDownloads);
        r.user("yatha-content/api/offlineDownload/reDownload", UserApi::reDownload);
        r.open("yatha-common/api/notiCategory/list", UserApi::notificationCategories);
        r.optional("yatha-common/api/notification/list", UserApi::notifications);
        r.optional("yatha-common/api/notification/detail", UserApi::notificationDetail);
        r.optional("yatha-user/api/customer/saveNotification", UserApi::saveNotification);
        r.optional("yatha-sport/api/preference/list", UserApi::preferenceList);
        r.user("yatha-sport/api/preference/save", UserApi::preferenceSave);
        r.optional("yatha-user/api/customer/savePopup", UserApi::savePopup);
        r.optional("yatha-user/api/customer/saveBanner", UserApi::saveBanner);
    }

    static Map<String, Object> unknownTitle() {
        return error("2020", "This title is not available.");
    }

    // ------------------------------------------------------------------ watch later

    static Object watchLaterSave(Call c) {
        int movieId = c.num(-1, "movieId");
        if (!c.cat.contents.containsKey(movieId)) {
            return unknownTitle();
        }
        Store.WatchLater wl = c.account.watchLater.get(movieId);
        if (wl == null) {
            wl = new Store.WatchLater(c.store.nextId(), movieId, System.currentTimeMillis());
            c.account.watchLater.put(movieId, wl);
        }
        return ok(obj("id", wl.id, "customerId", c.account.id, "movieId", movieId), "Added to watch later.");
    }

    /** id is the watch-later entry id; a title id is accepted too. */
    static Object watchLaterRemove(Call c) {
        int id = c.num(-1, "id", "movieId");
        Iterator<Store.WatchLater> it = c.account.watchLater.values().iterator();
        while (it.hasNext()) {
            Store.WatchLater wl = it.next();
            if (wl.id == id || wl.movieId == id) {
                it.remove();
                return ok(null, "Removed from watch later.");
            }
        }
        return error("2030", "This title is not in your watch later list.");
    }

    static Object watchLaterList(Call c) {
        List<Store.WatchLater> all = new ArrayList<>(c.account.watchLater.values());
        java.util.Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Store.WatchLater wl : Json.page(all, c.pageNo(), c.pageSize())) {
            JsonObject m = c.cat.contents.get(wl.movieId);
            out.add(obj("customerId", c.account.id, "id", wl.id, "listingImage", Views.listingImage(c, m),
                    "movieId", wl.movieId, "movieName", Json.s(m, "name", ""), "saveOn", Views.time(wl.savedAt),
                    "watchLaterOn", Views.time(wl.savedAt), "movieType", Json.i(m, "type", 1)));
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ favourites

    static Object favouriteAdd(Call c) {
        int movieId = c.num(-1, "movieId");
        if (!c.cat.contents.containsKey(movieId)) {
            return unknownTitle();
        }
        c.account.favourites.putIfAbsent(movieId, System.currentTimeMillis());
        return ok(null, "Added to favourites.");
    }

    static Object favouriteRemove(Call c) {
        if (c.account.favourites.remove(c.num(-1, "movieId")) == null) {
            return error("2031", "This title is not in your favourites.");
        }
        return ok(null, "Removed from favourites.");
    }

    static Object favouriteList(Call c) {
        List<Integer> ids = new ArrayList<>(c.account.favourites.keySet());
        java.util.Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (int id : Json.page(ids, c.pageNo(), c.pageSize())) {
            JsonObject m = c.cat.contents.get(id);
            int type = Json.i(m, "type", 1);
            int eps = Views.totalEpisodes(c, m);
            String desc = Json.s(m, "description", "");
            out.add(obj("description", desc, "id", id, "isFavourite", true, "listingImage", Views.listingImage(c, m),
                    "movieCategory", c.cat.categoryNames(m), "name", Json.s(m, "name", ""), "shortDescription", desc,
                    "totalEpisode", eps, "totalEpisodeText", eps > 0 ? eps + " Episodes" : "", "type", type,
                    "typeDescription", Catalogue.typeName(type), "favoriteOn", Views.time(c.account.favourites.get(id))));
        }
        return ok(obj("favouriteMovieList", out));
    }

    // ------------------------------------------------------------------ last watch

    static Object setLastWatch(Call c) {
        int movieId = c.num(-1, "movieId");
        JsonObject m = c.cat.contents.get(movieId);
        if (m == null) {
            return unknownTitle();
        }
        int episodeId = c.num(-1, "movieEpisodeId", "episodeId");
        long pos = Math.max(0, c.lng(0, "lastWatchTimeStamps"));
        Store.LastWatch lw = c.account.lastWatch.remove(movieId);
        if (lw == null) {
            lw = new Store.LastWatch(c.store.nextId(), movieId);
        }
        lw.episodeId = episodeId;
        lw.positionMs = pos;
        lw.watchedAt = System.currentTimeMillis();
        c.account.lastWatch.put(movieId, lw); // most recent last
        long s = pos / 1000;
        return ok(obj("subscriptionStatus", "Success", "lastWatch", Views.progressText(pos),
                "lastWatchHour", Long.toString(s / 3600), "lastWatchMinute", Long.toString((s / 60) % 60),
                "lastWatchSecond", Long.toString(s % 60), "lastWatchTimeStamps", Long.toString(pos)), "Saved.");
    }

    /** LastWatchContentVO list, most recent first (also used by the home screen). */
    static List<Object> lastWatchContents(Call c) {
        List<Object> out = new ArrayList<>();
        if (c.account == null) {
            return out;
        }
        List<Store.LastWatch> all = new ArrayList<>(c.account.lastWatch.values());
        java.util.Collections.reverse(all);
        for (Store.LastWatch lw : all) {
            JsonObject m = c.cat.contents.get(lw.movieId);
            int type = Json.i(m, "type", 1);
            int eps = Views.totalEpisodes(c, m);
            boolean download = Json.b(m, "download", false);
            String name = lw.episodeId > 0 ? "episode-" + lw.episodeId : "content-" + lw.movieId;
            out.add(obj("lastWatchId", lw.id, "id", lw.movieId, "name", Json.s(m, "name", ""), "type", type,
                    "typeDescription", Catalogue.typeName(type), "movieCategory", c.cat.categoryNames(m),
                    "movieCategoryList", Views.categoriesOf(c, m), "totalEpisode", eps,
                    "totalEpisodeText", eps > 0 ? eps + " Episodes" : "", "listingImage", Views.listingImage(c, m),
                    "streamingUrl", Views.entitled(c, m, lw.episodeId) ? c.video(name) : "",
                    "lastWatch", Views.progressText(lw.positionMs), "lastWatchEpisodeId", lw.episodeId,
                    "lastWatchTimeStamps", lw.positionMs, "watchType", 1, "watchTypeDesc", "Continue watching",
                    "showDownload", download, "downloadStreamingUrl", download ? c.video(name + "-sd") : "",
                    "lastWatchedOn", Views.time(lw.watchedAt)));
        }
        return out;
    }

    static Object lastWatchList(Call c) {
        return ok(obj("lastWatchContentList", lastWatchContents(c)));
    }

    static Object deleteLastWatch(Call c) {
        int id = c.num(-1, "lastWatchId");
        Iterator<Store.LastWatch> it = c.account.lastWatch.values().iterator();
        while (it.hasNext()) {
            if (it.next().id == id) {
                it.remove();
                return ok(null, "Removed from continue watching.");
            }
        }
        return error("2033", "This item is not in your continue-watching list.");
    }

    // ------------------------------------------------------------------ search history

    static Object saveSearch(Call c) {
        String q = c.str("searchString", "searchKey", "keyword");
        if (q.isEmpty()) {
            return error("2034", "Nothing to save.");
        }
        if (c.account != null) {
            c.account.searches.removeIf(r -> r.key.equalsIgnoreCase(q));
            c.account.searches.add(new Store.Recent(c.store.nextId(), q));
            while (c.account.searches.size() > 20) {
                c.account.searches.remove(0);
            }
        }
        return ok(null, "Saved.");
    }

    static Object recentList(Call c) {
        List<Object> out = new ArrayList<>();
        if (c.account != null) {
            List<Store.Recent> rs = c.account.searches;
            for (int i = rs.size() - 1; i >= 0; i--) {
                out.add(obj("id", rs.get(i).id, "searchKey", rs.get(i).key));
            }
        }
        return ok(out);
    }

    static Object deleteRecent(Call c) {
        int id = c.num(-1, "recentId", "id");
        if (!c.account.searches.removeIf(r -> r.id == id)) {
            return error("2035", "This search is not in your history.");
        }
        return ok(null, "Deleted.");
    }

    static Object deleteAllRecent(Call c) {
        c.account.searches.clear();
        return ok(null, "Search history cleared.");
    }

    // ------------------------------------------------------------------ downloads

    static int limit(Call c) {
        return c.cat.setting("downloadLimit", 3);
    }

    static int liveDownloads(Call c) {
        long now = System.currentTimeMillis();
        c.account.downloads.values().removeIf(d -> d.expiresAt < now);
        return c.account.downloads.size();
    }

    static Map<String, Object> limitReached(Call c, Object data) {
        Map<String, Object> e = error("2086", "You have reached the download limit of " + limit(c) + ".", data);
        e.put("emptyTitle", "Download limit reached");
        e.put("emptyMessage", "Delete a downloaded title to download another one.");
        return e;
    }

    /** Checks a title (and chosen episodes) may be downloaded: it exists, allows downloads, is playable and fits the limit. */
    static Object validateDownload(Call c) {
        int movieId = c.num(-1, "movieId");
        JsonObject m = c.cat.contents.get(movieId);
        if (m == null) {
            return unknownTitle();
        }
        if (!Json.b(m, "download", false)) {
            return error("2085", "This title cannot be downloaded.");
        }
        List<Integer> episodes = Json.ints(c.body, "episodeIdList");
        if (episodes.isEmpty()) {
            episodes.add(-1);
        }
        int adding = 0;
        for (int ep : episodes) {
            Map<String, Object> blocked = Views.gate(c, m, ep);
            if (blocked != null) {
                return blocked;
            }
            if (!c.account.downloads.containsKey(movieId + ":" + ep)) {
                adding++;
            }
        }
        if (liveDownloads(c) + adding > limit(c)) {
            return limitReached(c, null);
        }
        return ok(null, "You can download this title.");
    }

    static Object saveDownload(Call c) {
        int movieId = c.num(-1, "movieId");
        int episodeId = c.num(-1, "episodeId");
        JsonObject m = c.cat.contents.get(movieId);
        Map<String, Object> ids = obj("movieId", movieId, "episodeId", episodeId);
        if (m == null) {
            return error("2020", "This title is not available.", ids);
        }
        if (!Json.b(m, "download", false)) {
            return error("2085", "This title cannot be downloaded.", ids);
        }
        if (!Views.entitled(c, m, episodeId)) {
            return error("2078", "A subscription is needed to download this title.", ids);
        }
        String key = movieId + ":" + episodeId;
        Store.Download d = c.account.downloads.get(key);
        if (d == null) {
            if (liveDownloads(c) >= limit(c)) {
                return limitReached(c, ids);
            }
            d = new Store.Download(movieId, episodeId);
            c.account.downloads.put(key, d);
        }
        d.resolutionType = c.num(1, "resolutionType");
        d.status = c.num(1, "downloadStatus");
        d.expiresAt = System.currentTimeMillis() + c.cat.setting("downloadExpireDays", 7) * 86_400_000L;
        return ok(obj("movieId", movieId, "episodeId", episodeId, "expireTime", Views.time(d.expiresAt),
                "downloadableCount", limit(c) - liveDownloads(c)), "Download saved.");
    }

    /**
     * The app reports the downloads still on the device (movieList); the server keeps exactly
     * those. req-atm-body must be the app's signature of the list's size over the req-atm-init
     * time and the req-atm-sign hash, salted with the hash key that stubs/native hands the app.
     */
    static Object updateDownloads(Call c) {
        Set<String> keep = new LinkedHashSet<>();
        JsonElement list = Json.get(c.body, "movieList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                keep.add(Json.num(o, -1, "movieId") + ":" + Json.num(o, -1, "episodeId"));
            }
        }
        String init = c.header("req-atm-init");
        String salted = init + ":" + new String(Base64.getDecoder().decode(
                System.getenv().getOrDefault("KEY_PROVIDER_HASH_KEY", "")), StandardCharsets.ISO_8859_1);
        StringBuilder salt = new StringBuilder();
        for (int i = 0; i < salted.length(); i += 2) {
            salt.append(salted.charAt(i));
        }
        String signed = init + "|" + c.header("req-atm-sign") + "|" + (list != null && list.isJsonArray() ? list.getAsJsonArray().size() : 0) + "&SALT=" + salt;
        if (init.isEmpty() || !c.header("req-atm-body").equals(AuthApi.sha512Hex(signed))) {
            return error("2087", "The request is not signed.");
        }
        c.account.downloads.keySet().retainAll(keep);
        return ok(obj("downloadableCount", limit(c) - liveDownloads(c)), "Downloads updated.");
    }

    static Object reDownload(Call c) {
        int movieId = c.num(-1, "movieId");
        int episodeId = c.num(-1, "episodeId");
        Store.Download d = c.account.downloads.get(movieId + ":" + episodeId);
        JsonObject m = c.cat.contents.get(movieId);
        if (d == null || m == null) {
            return error("2088", "This download is not on your list.");
        }
        if (!Views.entitled(c, m, episodeId)) {
            return error("2078", "A subscription is needed to download this title.");
        }
        d.resolutionType = c.num(d.resolutionType, "resolutionType");
        d.expiresAt = System.currentTimeMillis() + c.cat.setting("downloadExpireDays", 7) * 86_400_000L;
        String name = (episodeId > 0 ? "episode-" + episodeId : "content-" + movieId) + (d.resolutionType == 2 ? "-hd" : "-sd");
        return ok(obj("downloadUrl", c.video(name)));
    }

    // ------------------------------------------------------------------ notifications

    static Object notificationCategories(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject n : Json.objects(c.cat.root, "notificationCategories")) {
            out.add(obj("name", Json.s(n, "name", ""), "notiCategoryId", Json.i(n, "notiCategoryId", 0),
                    "sequenceNo", Json.i(n, "sequenceNo", 0), "status", 1, "statusDesc", "Active",
                    "isAutoSelected", Json.b(n, "isAutoSelected", false)));
        }
        return ok(out);
    }

    static String readFlag(Call c, int id) {
        return c.account != null && c.account.readNotifications.contains(id) ? "1" : "0";
    }

    static String categoryName(Call c, int categoryId) {
        for (JsonObject n : Json.objects(c.cat.root, "notificationCategories")) {
            if (Json.i(n, "notiCategoryId", 0) == categoryId) {
                return Json.s(n, "name", "");
            }
        }
        return "";
    }

    /** categoryId 1 (or none) lists every notification; newest first. notiHistoryFlag "1" = read. */
    static Object notifications(Call c) {
        int categoryId = c.num(1, "categoryId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : c.cat.notifications.values()) {
            if (categoryId <= 1 || Json.i(n, "categoryId", 0) == categoryId) {
                all.add(0, n);
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject n : Json.page(all, c.pageNo(), c.pageSize())) {
            int id = Json.i(n, "id", 0);
            out.add(obj("id", id, "title", Json.s(n, "title", ""), "listingImage", c.image(200, 200, "notification-" + id),
                    "message", Json.s(n, "message", ""), "createdTime", Json.s(n, "createdTime", ""),
                    "detailImage", c.image(1280, 720, "notification-" + id), "notiHistoryFlag", readFlag(c, id),
                    "categoryName", categoryName(c, Json.i(n, "categoryId", 0)), "webUrl", Json.s(n, "webUrl", ""),
                    "webUrlOpenType", 1, "detailViewId", Json.i(n, "detailViewId", 0),
                    "notificationType", Json.i(n, "notificationType", 1), "detailViewName", Json.s(n, "detailViewName", "")));
        }
        return ok(obj("notificationList", out));
    }

    static Object notificationDetail(Call c) {
        int id = c.num(-1, "notiId", "id");
        JsonObject n = c.cat.notifications.get(id);
        if (n == null) {
            return error("2036", "This notification is not available.");
        }
        if (c.account != null) {
            c.account.readNotifications.add(id);
        }
        // A live-match notification (type 8) carries the stream of the live item it names, as the live lists do.
        JsonObject live = Json.i(n, "notificationType", 1) == 8 ? c.cat.contents.get(Json.i(n, "detailViewId", 0)) : null;
        String stream = live != null && Json.i(live, "type", 0) == 4 ? c.video("content-" + Json.i(live, "id", 0)) : "";
        return ok(obj("createdTime", Json.s(n, "createdTime", ""), "detailImage", c.image(1280, 720, "notification-" + id),
                "id", id, "message", Json.s(n, "message", ""), "notiCategoryId", Json.i(n, "categoryId", 0),
                "notiCategoryName", categoryName(c, Json.i(n, "categoryId", 0)), "title", Json.s(n, "title", ""),
                "notiHistoryFalg", readFlag(c, id), "detailViewId", Json.i(n, "detailViewId", 0), "detailEpisodeId", -1,
                "notificationType", Json.i(n, "notificationType", 1), "webUrl", Json.s(n, "webUrl", ""),
                "webUrlOpenType", 1, "webUrlOpenTypeDesc", "In app", "streamingURL", stream,
                "detailViewName", Json.s(n, "detailViewName", "")));
    }

    static Object saveNotification(Call c) {
        int id = c.num(-1, "notiId");
        if (!c.cat.notifications.containsKey(id)) {
            return error("2036", "This notification is not available.");
        }
        if (c.account != null) {
            c.account.readNotifications.add(id);
        }
        return ok(null, "Saved.");
    }

    // ------------------------------------------------------------------ preferences

    static Object preferenceList(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : Json.objects(c.cat.root, "preferences")) {
            int id = Json.i(p, "id", 0);
            out.add(obj("backgroundColorCode", Json.s(p, "backgroundColorCode", "#000000"), "id", id,
                    "imagePath", c.image(200, 200, "preference-" + id),
                    "isCheck", c.account != null && c.account.preferences.contains(id),
                    "name", Json.s(p, "name", ""), "sequenceNo", Json.i(p, "sequenceNo", 0), "status", 1,
                    "statusDesc", "Active", "type", Json.i(p, "type", 1)));
        }
        return ok(out);
    }

    static Object preferenceSave(Call c) {
        List<Integer> ids = Json.ints(c.body, "categoryIdList");
        Set<Integer> known = new LinkedHashSet<>();
        for (JsonObject p : Json.objects(c.cat.root, "preferences")) {
            known.add(Json.i(p, "id", 0));
        }
        for (int id : ids) {
            if (!known.contains(id)) {
                return error("2040", "Unknown preference " + id + ".");
            }
        }
        c.account.preferences.clear();
        c.account.preferences.addAll(new LinkedHashSet<>(ids));
        return ok(null, "Preferences saved.");
    }

    // ------------------------------------------------------------------ popups and banners seen

    static Object savePopup(Call c) {
        int id = c.num(-1, "popupId");
        boolean known = false;
        for (JsonObject p : Json.objects(c.cat.root, "popups")) {
            known |= Json.i(p, "id", 0) == id;
        }
        if (!known) {
            return error("2041", "Unknown popup.");
        }
        if (c.account != null) {
            c.account.popupsSeen.put(id, c.num(1, "eventType"));
        }
        return ok(null, "Saved.");
    }

    static Object saveBanner(Call c) {
        int id = c.num(-1, "bannerId");
        boolean known = false;
        for (String key : new String[]{"banners", "adsBanners", "packageBanners"}) {
            for (JsonObject b : Json.objects(c.cat.root, key)) {
                known |= Json.i(b, "id", 0) == id;
            }
        }
        if (!known) {
            return error("2042", "Unknown banner.");
        }
        if (c.account != null) {
            c.account.bannersSeen.computeIfAbsent(id, k -> new TreeSet<>()).add(c.num(1, "eventType"));
        }
        return ok(null, "Saved.");
    }
}
