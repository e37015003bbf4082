// Stand-in for the app's backend, which can't be had: builds the JSON shapes of the app's model classes.
package stub.backend;

import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Json.obj;

/**
 * Turns catalogue entries and user state into the shapes of the app's VO classes (MovieVO,
 * SearchMovieVO, MovieDetailVO, SeriesDetailVO, EpisodeDTO, BannerVO, LiveChannelVO, PartnerVO,
 * ShortsFeedItemResponse, SubscriptionTypeVO, OneTimePurchase ...). Field names follow the
 * Kotlin property names or their @SerializedName. Non-null Kotlin fields are always filled,
 * because Gson would otherwise leave them null behind Kotlin's back.
 *
 * Also decides whether a caller may play something (see {@link #gate}).
 */
final class Views {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Views() {
    }

    static String money(Call c, double amount) {
        NumberFormat f = NumberFormat.getIntegerInstance(Locale.US);
        return f.format(Math.round(amount)) + " " + c.cat.settingStr("currency", "Ks");
    }

    static String time(long epochMillis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(epochMillis), java.time.ZoneId.systemDefault())
                .format(DATE_TIME);
    }

    static String count(long n) {
        if (n >= 1_000_000) {
            return String.format(Locale.US, "%.1fM", n / 1_000_000.0);
        }
        if (n >= 1_000) {
            return String.format(Locale.US, "%.1fK", n / 1_000.0);
        }
        return Long.toString(n);
    }

    // ------------------------------------------------------------------ access

    static String access(JsonObject holder) {
        return Json.s(holder, "access", "free");
    }

    static int subscriptionTypeOf(JsonObject holder, JsonObject content) {
        return Json.i(holder, "subscriptionTypeId", Json.i(content, "subscriptionTypeId", 1));
    }

    /** subscriptionType code on listings: 1 free, 2 subscription, 3 one-time purchase. */
    static int subscriptionCode(JsonObject holder) {
        switch (access(holder)) {
            case "subscription": return 2;
            case "otp": return 3;
            default: return 1;
        }
    }

    static String subscriptionDesc(JsonObject holder) {
        switch (access(holder)) {
            case "subscription": return "Premium";
            case "otp": return "Exclusive";
            default: return "Free";
        }
    }

    /**
     * Whether the caller may play a title (or one episode of it). Free needs nothing; anything
     * else needs an account that the billing stand-in marked paid, a live subscription of the
     * title's subscription type, or (for "otp" titles) a one-time purchase of the title or episode.
     */
    static boolean entitled(Call c, JsonObject content, int episodeId) {
        JsonObject holder = c.cat.accessHolder(content, episodeId);
        String access = access(holder);
        if (access.equals("free")) {
            return true;
        }
        Store.Account a = c.account;
        if (a == null) {
            return false;
        }
        if (a.paid || c.store.subscribed(a, subscriptionTypeOf(holder, content), System.currentTimeMillis())) {
            return true;
        }
        return access.equals("otp") && c.store.boughtOnce(a, Json.i(content, "id", 0), episodeId);
    }

    /** Same rule for live channels and shorts, which have no one-time purchase. */
    static boolean entitledBySubscription(Call c, int typeId) {
        Store.Account a = c.account;
        return a != null && (a.paid || c.store.subscribed(a, typeId, System.currentTimeMillis()));
    }

    /**
     * The app's answer when something may not be played: 2068 for a guest (the app starts the
     * login flow), 2104 with an otpEligibleResponse for a one-time-purchase title (the app opens
     * the purchase sheet), 2078 with a subscriptionTypeResponse otherwise (the app opens the plan
     * sheet; it requires responseCode "1000"). Null when playing is allowed.
     */
    static Map<String, Object> gate(Call c, JsonObject content, int episodeId) {
        if (entitled(c, content, episodeId)) {
            return null;
        }
        if (c.guest()) {
            return Json.error("2068", "Please log in to watch this title.");
        }
        JsonObject holder = c.cat.accessHolder(content, episodeId);
        if (access(holder).equals("otp")) {
            return Json.error("2104", "Buy this title once to watch it.",
                    obj("isExpire", false, "otpEligibleResponse", oneTimePurchase(c, content, episodeId, false)));
        }
        return Json.error("2078", "A subscription is needed to watch this title.",
                obj("isExpire", false, "subscriptionTypeResponse",
                        subscriptionType(c, subscriptionTypeOf(holder, content), false)));
    }

    // ------------------------------------------------------------------ small shapes

    static Map<String, Object> category(JsonObject cat) {
        return obj("id", Json.i(cat, "id", 0), "name", Json.s(cat, "name", ""));
    }

    static List<Object> categoriesOf(Call c, JsonObject content) {
        List<Object> out = new ArrayList<>();
        for (int id : Json.intList(content, "categoryIds")) {
            JsonObject cat = c.cat.categories.get(id);
            if (cat != null) {
                out.add(category(cat));
            }
        }
        return out;
    }

    static String listingImage(Call c, JsonObject content) {
        return c.image(320, 480, "content-" + Json.i(content, "id", 0));
    }

    static List<Object> sizes(Call c, String name) {
        return Json.list(
                obj("code", 1, "name", "SD", "streamingUrl", c.video(name + "-sd"), "playbackToken", ""),
                obj("code", 2, "name", "HD", "streamingUrl", c.video(name + "-hd"), "playbackToken", ""));
    }

    static List<Object> downloadResolutions(Call c, String name) {
        return Json.list(
                obj("type", 1, "typeDescription", "SD", "downloadUrl", c.video(name + "-sd"), "sizeDesc", "20 KB", "downloadResolution", "360p"),
                obj("type", 2, "typeDescription", "HD", "downloadUrl", c.video(name + "-hd"), "sizeDesc", "20 KB", "downloadResolution", "720p"));
    }

    static int totalEpisodes(Call c, JsonObject content) {
        return Json.i(content, "type", 1) == 2 ? c.cat.episodesOf(content).size() : 0;
    }

    /** MovieVO, used in most lists. */
    static Map<String, Object> movie(Call c, JsonObject content) {
        int id = Json.i(content, "id", 0);
        int type = Json.i(content, "type", 1);
        int episodes = totalEpisodes(c, content);
        Map<String, Object> m = obj(
                "id", id,
                "name", Json.s(content, "name", ""),
                "type", type,
                "typeDescription", Catalogue.typeName(type),
                "movieCategory", c.cat.categoryNames(content),
                "movieCategoryList", categoriesOf(c, content),
                "totalEpisode", episodes,
                "totalEpisodeText", episodes > 0 ? episodes + " Episodes" : "",
                "listingImage", listingImage(c, content),
                // A live item carries its stream; playing it still needs playWatch to pass.
                "streamingUrl", type == 4 ? c.video("content-" + id) : "",
                "subscriptionType", subscriptionCode(content),
                "subscriptionTypeDesc", subscriptionDesc(content),
                "episodeId", -1);
        if (c.account != null) {
            Store.LastWatch lw = c.account.lastWatch.get(id);
            if (lw != null) {
                m.put("lastWatch", progressText(lw.positionMs));
                m.put("lastWatchTimeStamps", lw.positionMs);
                m.put("lastWatchEpisodeId", lw.episodeId);
            }
        }
        return m;
    }

    static List<Object> movies(Call c, List<JsonObject> contents) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : contents) {
            out.add(movie(c, o));
        }
        return out;
    }

    /** SearchMovieVO. */
    static Map<String, Object> searchMovie(Call c, JsonObject content) {
        int type = Json.i(content, "type", 1);
        int episodes = totalEpisodes(c, content);
        return obj(
                "listingImage", listingImage(c, content),
                "movieCategory", c.cat.categoryNames(content),
                "movieId", Json.i(content, "id", 0),
                "movieName", Json.s(content, "name", ""),
                "totalEpisode", episodes,
                "totalEpisodeText", episodes > 0 ? episodes + " Episodes" : "",
                "type", type,
                "typeDescription", Catalogue.typeName(type),
                "movieCategoryList", categoriesOf(c, content),
                "subscriptionType", subscriptionCode(content),
                "subscriptionTypeDesc", subscriptionDesc(content),
                // As a MovieVO: a live item carries its stream, which playWatch still gates.
                "streamingUrl", type == 4 ? c.video("content-" + Json.i(content, "id", 0)) : "");
    }

    /** ContentAPIResponse&lt;MovieVO&gt;: a titled home section. */
    static Map<String, Object> section(Call c, String title, List<JsonObject> contents, int max) {
        List<JsonObject> shown = contents.size() > max ? contents.subList(0, max) : contents;
        return obj("title", title, "description", "", "guestPopupMessageTitle", "",
                "guestPopupMessageDescription", "", "viewAllVisible", contents.size() > max,
                "contents", movies(c, shown));
    }

    static String progressText(long positionMs) {
        long s = positionMs / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    static String duration(int minutes) {
        return minutes >= 60 ? (minutes / 60) + "h " + (minutes % 60) + "m" : minutes + "m";
    }

    // ------------------------------------------------------------------ banners, popups, partners

    static Map<String, Object> banner(Call c, JsonObject b) {
        int detail = Json.i(b, "detailViewId", 0);
        JsonObject target = c.cat.contents.get(detail);
        return obj(
                "bannerType", Json.i(b, "bannerType", 1),
                "bannerTypeDescription", bannerTypeName(Json.i(b, "bannerType", 1)),
                "description", Json.s(b, "description", ""),
                "detailViewId", detail,
                "detailEpisodeId", -1,
                "detailViewName", target != null ? Json.s(target, "name", "") : Json.s(b, "title", ""),
                "id", Json.i(b, "id", 0),
                "imagePath", c.image(1280, 720, "banner-" + Json.i(b, "id", 0)),
                "sequenceNo", Json.i(b, "sequenceNo", 1),
                "streamingUrl", "",
                "title", Json.s(b, "title", ""),
                "webUrl", Json.s(b, "webUrl", ""),
                "webUrlOpenType", 1,
                "webUrlOpenTypeDesc", "In app",
                "ussdCode", "");
    }

    static String bannerTypeName(int type) {
        switch (type) {
            case 2: return "Movie";
            case 3: return "Series";
            case 4: return "Sport";
            case 5: return "Sport Live";
            case 6: return "Live Channel";
            case 13: return "Loyalty";
            default: return "Normal";
        }
    }

    static List<Object> banners(Call c, String key, String placement) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : Json.objects(c.cat.root, key)) {
            boolean match = false;
            for (var p : Json.arr(b, "placement")) {
                match |= p.getAsString().equals(placement);
            }
            // A guests-only banner (the loyalty banner, which asks a guest to log in) skips signed-in viewers.
            match &= !(Json.b(b, "guestsOnly", false) && c.account != null);
            if (match) {
                Map<String, Object> m = banner(c, b);
                if (key.equals("adsBanners")) {
                    m.put("packageList", packageBannerItems(c, Json.intList(b, "packageIds")));
                }
                out.add(m);
            }
        }
        return out;
    }

    static List<Object> packageBannerItems(Call c, List<Integer> packageIds) {
        List<Object> out = new ArrayList<>();
        for (int id : packageIds) {
            JsonObject p = c.cat.packages.get(id);
            if (p != null) {
                out.add(obj("id", id, "packageImage", c.image(400, 200, "package-" + id),
                        "popularIcon", Json.b(p, "popular", false) ? c.image(48, 48, "popular") : ""));
            }
        }
        return out;
    }

    static List<Object> packageBanners(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : Json.objects(c.cat.root, "packageBanners")) {
            Map<String, Object> m = banner(c, b);
            m.remove("detailEpisodeId");
            m.put("packageList", packageBannerItems(c, Json.intList(b, "packageIds")));
            out.add(m);
        }
        return out;
    }

    /** The log-in prompt's title: sent to guests only, as a signed-in viewer has nothing to log in to. */
    static String guestTitle(Call c) {
        return c.account == null ? "Log in to continue" : "";
    }

    /** PopupVO list, leaving out popups this account already closed (savePopup). */
    static List<Object> popups(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : Json.objects(c.cat.root, "popups")) {
            int id = Json.i(p, "id", 0);
            if (c.account != null && c.account.popupsSeen.containsKey(id)) {
                continue;
            }
            out.add(obj("actionType", Json.i(p, "actionType", 1), "actionTypeDesc", Json.s(p, "actionTypeDesc", ""),
                    "detailEpisodeId", -1, "detailviewId", Json.i(p, "detailviewId", 0), "id", id,
                    "imagePath", c.image(600, 800, "popup-" + id), "imageRationType", 1,
                    "imageRationTypeDesc", "Portrait", "message", Json.s(p, "message", ""),
                    "title", Json.s(p, "title", ""), "webUrl", Json.s(p, "webUrl", ""),
                    "label", Json.s(p, "label", ""), "detailViewName", "", "webUrlOpenType", 1));
        }
        return out;
    }

    static Map<String, Object> partner(Call c, JsonObject p) {
        int id = Json.i(p, "id", 0);
        int type = Json.i(p, "type", 1);
        return obj("id", id, "name", Json.s(p, "name", ""), "imagePath", c.image(200, 200, "partner-" + id),
                "status", 1, "statusDesc", "Active", "sequenceNo", id, "description", Json.s(p, "description", ""),
                "partnerUrl", Json.s(p, "partnerUrl", ""), "type", type,
                "typeDesc", type == 1 ? "Profile" : "Website", "code", Json.s(p, "code", ""));
    }

    static List<Object> partners(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject p : c.cat.partners.values()) {
            out.add(partner(c, p));
        }
        return out;
    }

    static List<Object> categories(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject cat : c.cat.categories.values()) {
            out.add(category(cat));
        }
        return out;
    }

    // ------------------------------------------------------------------ playlists

    static Map<String, Object> playlist(Call c, JsonObject pl, int pageNo, int size) {
        List<JsonObject> items = new ArrayList<>();
        for (int id : Json.intList(pl, "contentIds")) {
            JsonObject content = c.cat.contents.get(id);
            if (content != null) {
                items.add(content);
            }
        }
        int type = Json.i(pl, "type", 1);
        return obj("playlistId", Json.i(pl, "playlistId", 0), "title", Json.s(pl, "title", ""),
                "type", type, "typeDesc", Catalogue.typeName(type), "viewAllVisible", items.size() > size,
                "movieList", movies(c, Json.page(items, pageNo, size)), "showPackageBanner", false,
                "packageBannerList", Json.list());
    }

    /** How many titles a playlist's row on a tab carries; a playlist with more offers its view all. */
    static int rowSize(Call c) {
        return c.cat.setting("playlistRowSize", 10);
    }

    static List<Object> playlists(Call c, int... types) {
        List<Object> out = new ArrayList<>();
        for (JsonObject pl : c.cat.playlists.values()) {
            int t = Json.i(pl, "type", 1);
            boolean keep = types.length == 0;
            for (int want : types) {
                keep |= t == want;
            }
            if (keep) {
                out.add(playlist(c, pl, 1, rowSize(c)));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ live channels

    static JsonObject currentProgramme(JsonObject channel, LocalTime now) {
        List<JsonObject> progs = Json.objects(channel, "programmes");
        for (JsonObject p : progs) {
            if (inSlot(p, now)) {
                return p;
            }
        }
        return progs.isEmpty() ? null : progs.get(0);
    }

    static boolean inSlot(JsonObject p, LocalTime now) {
        int start = minutes(Json.s(p, "startTime", "00:00"));
        int end = minutes(Json.s(p, "endTime", "24:00"));
        int t = now.getHour() * 60 + now.getMinute();
        return t >= start && t < end;
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static Map<String, Object> programme(Call c, JsonObject channel, JsonObject p) {
        if (p == null) {
            return obj("description", "", "endTime", "", "startTime", "", "streamingUrl", "", "title", "");
        }
        return obj("description", Json.s(p, "description", ""), "endTime", Json.s(p, "endTime", ""),
                "startTime", Json.s(p, "startTime", ""),
                "streamingUrl", "", "title", Json.s(p, "title", ""));
    }

    static String upcomingTitle(JsonObject channel, JsonObject current) {
        List<JsonObject> progs = Json.objects(channel, "programmes");
        int i = progs.indexOf(current);
        return i >= 0 && progs.size() > 1 ? Json.s(progs.get((i + 1) % progs.size()), "title", "") : "";
    }

    /** LiveChannelVO; the stream URL is given only to callers who may watch the channel. */
    static Map<String, Object> liveChannel(Call c, JsonObject ch) {
        int id = Json.i(ch, "id", 0);
        JsonObject now = currentProgramme(ch, LocalTime.now());
        boolean free = access(ch).equals("free");
        boolean may = free || entitledBySubscription(c, Json.i(ch, "subscriptionTypeId", 1));
        return obj("description", Json.s(ch, "description", ""), "id", id,
                "imagePath", c.image(320, 180, "channel-" + id), "name", Json.s(ch, "name", ""),
                "sequenceNo", Json.i(ch, "sequenceNo", id), "status", 1, "statusDesc", "Active",
                "streamingUrl", may ? c.video("channel-" + id) : "",
                "upcomingProgramTitle", upcomingTitle(ch, now),
                "bannerImagePath", c.image(1280, 720, "channel-banner-" + id),
                "liveProgram", programme(c, ch, now),
                "subscriptionType", subscriptionCode(ch), "subscriptionTypeDesc", subscriptionDesc(ch));
    }

    static List<Object> liveChannels(Call c, boolean popularOnly) {
        List<Object> out = new ArrayList<>();
        for (JsonObject ch : c.cat.channels.values()) {
            if (!popularOnly || Json.b(ch, "popular", false)) {
                out.add(liveChannel(c, ch));
            }
        }
        return out;
    }

    /** LiveMatchesVO for sport live items; like a live item of a list it carries its stream, which playWatch still gates. */
    static Map<String, Object> liveMatch(Call c, JsonObject content) {
        int type = Json.i(content, "type", 4);
        return obj("id", Json.i(content, "id", 0), "lastWatch", "", "lastWatchEpisodeId", -1,
                "lastWatchEpisodeName", "", "lastWatchEpisodeNumber", 0, "lastWatchTimeStamps", 0,
                "listingImage", listingImage(c, content), "liveStartTime", Json.s(content, "liveStartTime", ""),
                "movieCategoryList", categoriesOf(c, content), "name", Json.s(content, "name", ""),
                "purchaseId", 0, "purchaseNo", "", "streamingUrl", c.video("content-" + Json.i(content, "id", 0)),
                "totalEpisode", 0, "totalEpisodeText", "",
                "type", type, "typeDescription", Catalogue.typeName(type), "watchType", 1,
                "watchTypeDesc", "Live", "liveFlag", true);
    }

    // ------------------------------------------------------------------ details

    static Map<String, Object> partnerSubscription(Call c, JsonObject content) {
        int typeId = Json.i(content, "subscriptionTypeId", 1);
        JsonObject t = c.cat.subscriptionTypes.get(typeId);
        return obj("id", typeId, "name", t == null ? "" : Json.s(t, "name", ""), "type", subscriptionCode(content),
                "description", t == null ? "" : Json.s(t, "description", ""),
                "listingImage", c.image(200, 200, "subscription-" + typeId));
    }

    static List<Object> artists(Call c, JsonObject content) {
        List<Object> out = new ArrayList<>();
        for (JsonObject a : Json.objects(content, "artists")) {
            int role = Json.i(a, "role", 1);
            out.add(obj("movieId", Json.i(content, "id", 0), "artistId", Json.i(a, "id", 0), "artistType", role,
                    "artistTypeDesc", role == 1 ? "Actor" : "Director", "name", Json.s(a, "name", ""),
                    "gender", 0, "genderDesc", "", "imagePath", c.image(200, 200, "artist-" + Json.i(a, "id", 0))));
        }
        return out;
    }

    static List<JsonObject> related(Call c, JsonObject content, int... types) {
        List<JsonObject> out = new ArrayList<>();
        int id = Json.i(content, "id", 0);
        List<Integer> cats = Json.intList(content, "categoryIds");
        for (JsonObject o : c.cat.contentsOfType(types)) {
            if (Json.i(o, "id", 0) == id) {
                continue;
            }
            for (int cat : Json.intList(o, "categoryIds")) {
                if (cats.contains(cat)) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    /** Fields MovieDetailVO, SeriesDetailVO and SportDetailVO have in common. */
    static Map<String, Object> detailBase(Call c, JsonObject content) {
        int id = Json.i(content, "id", 0);
        int type = Json.i(content, "type", 1);
        int minutes = Json.i(content, "durationMinutes", 0);
        long views = Json.i(content, "views", 0);
        int partnerId = Json.i(content, "partnerId", 0);
        JsonObject partner = c.cat.partners.get(partnerId);
        boolean may = entitled(c, content, -1);
        boolean download = Json.b(content, "download", false);
        Store.Account a = c.account;
        Store.WatchLater wl = null;
        if (a != null) {
            wl = a.watchLater.get(id);
        }
        String desc = Json.s(content, "description", "");
        Map<String, Object> m = obj(
                "id", id, "name", Json.s(content, "name", ""), "type", type,
                "typeDescription", Catalogue.typeName(type), "resolutionDescription", "HD",
                "description", desc, "shortDescription", desc.length() > 60 ? desc.substring(0, 60) + "..." : desc,
                "countryName", Json.s(content, "countryName", ""),
                "detailImage1", c.image(1280, 720, "content-" + id + "-1"),
                "detailImage2", c.image(1280, 720, "content-" + id + "-2"),
                "detailImage3", c.image(1280, 720, "content-" + id + "-3"),
                "listingImage", listingImage(c, content),
                "totalDuration", Integer.toString(minutes * 60), "totalDurationText", duration(minutes),
                "totalViewCount", Long.toString(views), "totalViewCountText", count(views) + " views",
                "totalEpisode", totalEpisodes(c, content),
                "totalEpisodeText", totalEpisodes(c, content) > 0 ? totalEpisodes(c, content) + " Episodes" : "",
                "streamingUrl", may && type != 2 ? c.video("content-" + id) : "",
                "trailer", c.video("trailer-" + id),
                "purchasedStatus", may ? 1 : 0,
                "createdTime", Json.s(content, "releaseDate", "") + " 00:00",
                "releaseDate", Json.s(content, "releaseDate", ""),
                "isFavourite", a != null && a.favourites.containsKey(id),
                "isPaidMovie", !access(content).equals("free"),
                "watchLaterId", wl == null ? -1 : wl.id,
                "movieCategory", c.cat.categoryNames(content),
                "movieCategoryList", categoriesOf(c, content),
                "adsBannerList", banners(c, "adsBanners", "detail"),
                "movieArtistList", artists(c, content),
                "averageRating", Json.s(content, "rating", "1"),
                "exclusiveMovieList", Json.list(),
                "packageMovieList", Json.list(),
                "sizes", may && type != 2 ? sizes(c, "content-" + id) : Json.list(),
                "subscriptionTypeDTO", partnerSubscription(c, content),
                "subscriptionId", access(content).equals("free") ? 0 : Json.i(content, "subscriptionTypeId", 1),
                "sourceLogo", partner == null ? "" : c.image(200, 200, "partner-" + partnerId),
                "sourceName", partner == null ? "" : Json.s(partner, "name", ""),
                "subscriptionType", subscriptionCode(content),
                "subscriptionTypeDesc", subscriptionDesc(content),
                "guestPopupMessageTitle", guestTitle(c),
                "guestPopupMessageDescription", "Create a free account to save titles and keep watching.",
                "isDownloadFeatureEnable", download,
                "downloadUrl", download && may && type != 2 ? c.video("content-" + id + "-sd") : "",
                "downloadResolutionList", download && may ? downloadResolutions(c, "content-" + id) : Json.list(),
                "contentInfo", obj("title", "Details", "description", desc,
                        "detailItemList", Json.list(obj("id", 1, "name", "Country: " + Json.s(content, "countryName", "")),
                                obj("id", 2, "name", "Released: " + Json.s(content, "releaseDate", "")))),
                "trailerResponse", obj("name", "Trailer", "url", c.video("trailer-" + id), "duration", "0:02"),
                "expireTime", "",
                "watchButtonLabel", may ? "Watch Now" : (c.guest() && !access(content).equals("free") ? "Log in to watch" : subscribeLabel(content)));
        if (partner != null) {
            m.put("partnerResponse", partner(c, partner));
        }
        return m;
    }

    static String subscribeLabel(JsonObject holder) {
        switch (access(holder)) {
            case "subscription": return "Subscribe to watch";
            case "otp": return "Buy to watch";
            default: return "Watch Now";
        }
    }

    static Map<String, Object> episode(Call c, JsonObject series, JsonObject e, int total) {
        int id = Json.i(e, "id", 0);
        int seriesId = Json.i(series, "id", 0);
        boolean may = entitled(c, series, id);
        boolean download = Json.b(series, "download", false);
        int minutes = Json.i(e, "durationMinutes", 0);
        String access = access(e);
        Store.LastWatch lw = c.account == null ? null : c.account.lastWatch.get(seriesId);
        Map<String, Object> m = obj(
                "id", id, "name", Json.s(e, "name", ""), "episodeNumber", Integer.toString(Json.i(e, "number", 1)),
                "description", Json.s(e, "name", ""), "shortDescription", Json.s(e, "name", ""),
                "listingImage", c.image(320, 180, "episode-" + id),
                "totalDuration", Integer.toString(minutes * 60), "totalDurationText", duration(minutes),
                "totalEpisode", Integer.toString(total),
                "streamingUrl", may ? c.video("episode-" + id) : null,
                "lastWatch", lw != null && lw.episodeId == id ? progressText(lw.positionMs) : "",
                "watchButtonLabel", may ? "Watch Now" : subscribeLabel(e),
                "sizes", may ? sizes(c, "episode-" + id) : Json.list(),
                "subscriptionType", subscriptionCode(e), "subscriptionTypeDesc", subscriptionDesc(e),
                "isDownloadFeatureEnable", download, "isHideOtpAmount", false,
                "isPaidMovie", !access.equals("free"),
                "downloadUrl", download && may ? c.video("episode-" + id + "-sd") : "",
                "downloadResolutionList", download && may ? downloadResolutions(c, "episode-" + id) : Json.list());
        if (access.equals("otp")) {
            m.put("otpEligibleResponse", obj("contentSellingPrice", Json.d(e, "price", Json.d(series, "price", 0))));
        }
        return m;
    }

    // ------------------------------------------------------------------ purchases

    /** SubscriptionPlanVO / SubscriptionItemVO (one map serves both; extra keys are ignored). */
    static Map<String, Object> plan(Call c, JsonObject t, JsonObject p, boolean numericPrice) {
        double sell = Json.d(p, "sellingPrice", 0);
        double orig = Json.d(p, "originalPrice", sell);
        boolean promo = orig > sell;
        int typeId = Json.i(t, "id", 0);
        return obj("packageId", Json.i(p, "packageId", 0), "planName", Json.s(p, "planName", ""),
                "sellingPrice", numericPrice ? (Object) sell : (Object) String.valueOf((long) sell),
                "sellingPriceDesc", money(c, sell), "offerId", Json.s(p, "offerId", ""),
                "sequenceNo", Json.i(p, "packageId", 0), "validityType", Json.i(p, "validityType", 1),
                "validityTypeDesc", Json.s(p, "validityTypeDesc", ""),
                "promotionStatus", promo ? 1 : 0, "promotionStatusDesc", promo ? "Promotion" : "Normal",
                "promotionType", promo ? 1 : 0, "promotionTypeDesc", promo ? "Discount" : "None",
                "originalPriceDesc", money(c, orig), "discountDesc", promo ? money(c, orig - sell) + " off" : "",
                "priceDesc", money(c, sell) + " / " + Json.s(p, "validityTypeDesc", ""),
                "startDate", LocalDateTime.now().format(DATE), "endDate", LocalDateTime.now().plusDays(Json.i(p, "days", 7)).format(DATE),
                "name", Json.s(t, "name", ""), "logo", c.image(200, 200, "subscription-" + typeId),
                "isDefault", Json.b(p, "isDefault", false),
                "subscriptionTypeId", typeId, "subscriptionTypeName", Json.s(t, "name", ""),
                "subscriptionTypeLogo", c.image(200, 200, "subscription-" + typeId));
    }

    /** SubscriptionTypeVO (or ShortsSubscriptionTypeResponse with numeric prices). */
    static Map<String, Object> subscriptionType(Call c, int typeId, boolean numericPrice) {
        JsonObject t = c.cat.subscriptionTypes.get(typeId);
        if (t == null) {
            t = c.cat.subscriptionTypes.values().iterator().next();
        }
        List<Object> plans = new ArrayList<>();
        for (JsonObject p : Json.objects(t, "plans")) {
            plans.add(plan(c, t, p, numericPrice));
        }
        return obj("id", Json.i(t, "id", 0), "name", Json.s(t, "name", ""),
                "logo", c.image(200, 200, "subscription-" + Json.i(t, "id", 0)), "subscriptionPackages", plans);
    }

    /** OneTimePurchase: the offer to buy one title (or one episode) once. */
    static Map<String, Object> oneTimePurchase(Call c, JsonObject content, int episodeId, boolean includeDataPack) {
        int id = Json.i(content, "id", 0);
        JsonObject holder = c.cat.accessHolder(content, episodeId);
        double price = Json.d(holder, "price", Json.d(content, "price", 0));
        JsonObject pack = c.cat.packages.values().iterator().next();
        double packPrice = Json.d(pack, "sellingPrice", 0);
        String title = Json.s(content, "name", "") + (holder != content ? " - " + Json.s(holder, "name", "") : "");
        return obj("id", id, "accessType", 1, "contentDiscountAmount", 0, "contentDiscountPercentage", 0,
                "contentDiscountType", 0, "contentDiscountTypeDesc", "None",
                "contentImage", listingImage(c, content), "contentOriginalPrice", (int) price,
                "contentSellingPrice", price, "contentTitle", title, "durationDays", "7",
                "packageDurationDays", Json.i(pack, "durationInDay", 7) + " days",
                "packageImage", c.image(400, 200, "package-" + Json.i(pack, "id", 0)),
                "packageName", Json.s(pack, "name", ""), "packageOriginalPrice", (int) Json.d(pack, "originalPrice", packPrice),
                "packagePopularIcon", "", "packageSellingPrice", packPrice,
                "purchasePackageLabel", "Add " + Json.s(pack, "name", "") + " for " + money(c, packPrice),
                "productCode", "OTP-" + id + (holder != content ? "-" + episodeId : ""),
                "termsAndConditions", "Watch as often as you like for 7 days.",
                "totalPrice", price + (includeDataPack ? packPrice : 0),
                "otpOfferId", holder != content ? episodeId : id, "dataPackId", Json.i(pack, "id", 0),
                "isValidOptOffer", true, "isSeriesOTPPurchase", Json.i(content, "type", 1) == 2 && holder == content);
    }

    // ------------------------------------------------------------------ shorts

    /** ShortsFeedItemResponse for one episode of a short. */
    static Map<String, Object> shortEpisode(Call c, JsonObject s, Map<String, Object> ep) {
        int shortsId = Json.i(s, "id", 0);
        int epId = (Integer) ep.get("id");
        boolean locked = (Boolean) ep.get("locked");
        int typeId = Json.i(s, "subscriptionTypeId", 2);
        boolean may = !locked || entitledBySubscription(c, typeId);
        long views = Json.i(s, "views", 0) + c.store.shortsViews.getOrDefault(shortsId, 0L);
        int reactions = Json.i(s, "reactions", 0) + c.store.shortsReactions.getOrDefault(shortsId, 0);
        int partnerId = Json.i(s, "partnerId", 0);
        int seconds = Json.i(s, "durationSeconds", 60);
        int shortsType = Json.i(s, "shortsType", 2);
        Store.Account a = c.account;
        Map<String, Object> m = obj(
                "shortsId", shortsId, "shortsEpisodeId", epId, "partnerId", partnerId,
                "partnerName", c.cat.partnerName(partnerId), "partnerLogo", c.image(200, 200, "partner-" + partnerId),
                "title", Json.s(s, "title", ""), "description", Json.s(s, "description", ""),
                "thumbnail", c.image(360, 640, "short-" + epId),
                "totalReactionCount", reactions, "totalReactionCountText", count(reactions),
                "totalViewCount", views, "totalViewCountDisplayText", count(views) + " views",
                "isAlreadyReaction", a != null && a.reactedShorts.contains(shortsId),
                "isAlreadySave", a != null && a.savedShorts.containsKey(shortsId + ":" + epId),
                "isAlreadySubscribe", locked && may,
                "episodeNumber", String.valueOf(ep.get("number")),
                "streamingUrl", c.video("short-" + epId),
                "playbackToken", may ? "play_" + epId : "",
                "subscriptionType", locked ? 2 : 1, "subscriptionTypeDesc", locked ? "Premium" : "Free",
                "contentType", shortsType == 1 ? 1 : 3, "contentTypeDesc", shortsType == 1 ? "Movie" : "Episodes",
                "ctaLabel", shortsType == 1 ? "Watch full movie" : "",
                "shortsType", shortsType, "shortsTypedesc", shortsType == 1 ? "Trailer" : "Series",
                "skipped", false, "duration", (double) seconds, "durationDisplayText", seconds + "s",
                "shortsSellingPriceDisplayText", Json.d(s, "price", 0) > 0 ? money(c, Json.d(s, "price", 0)) : "",
                "shortsShareUrl", c.cat.section("share").get("baseUrl").getAsString() + "shorts/" + shortsId + "/" + epId);
        if (locked && !may) {
            m.put("subscriptionTypeResponse", subscriptionType(c, typeId, true));
        }
        if (shortsType == 1) {
            m.put("targetMovieId", Json.i(s, "targetMovieId", 0));
            m.put("targetEpisodeId", -1);
        }
        return m;
    }

    /** ShortItem (home and search lists): the first episode of a short. */
    static Map<String, Object> shortItem(Call c, JsonObject s) {
        Map<String, Object> first = shortEpisode(c, s, c.cat.shortEpisodes(s).get(0));
        return obj("shortsId", first.get("shortsId"), "title", first.get("title"),
                "description", first.get("description"), "thumbnail", first.get("thumbnail"),
                "totalReactionCountText", first.get("totalReactionCountText"),
                "totalViewCountDisplayText", first.get("totalViewCountDisplayText"),
                "isAlreadyReaction", first.get("isAlreadyReaction"), "isAlreadySave", first.get("isAlreadySave"),
                "subscriptionType", first.get("subscriptionType"), "subscriptionTypeDesc", first.get("subscriptionTypeDesc"),
                "contentType", first.get("contentType"), "contentTypeDesc", first.get("contentTypeDesc"),
                "targetMovieId", first.get("targetMovieId"), "shortsType", first.get("shortsType"),
                "shortsTypedesc", first.get("shortsTypedesc"), "shortsEpisodeId", first.get("shortsEpisodeId"));
    }
}
