// Stand-in for the app's backend, which can't be had: catalogue browsing, search, details and playback.
package stub.backend;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Home, content lists, details, search, "view more", partners, live channels and playback
 * (movie/watch, movie/play, series/play, liveChannelWatch), all computed from the catalogue
 * and the caller's state. Paid items are gated by {@link Views#gate}.
 */
final class ContentApi {
    private ContentApi() {
    }

    static void register(BackendServer.Routes r) {
        r.optional("yatha-sport/api/home/getHomeData", ContentApi::home);
        r.optional("yatha-sport/api/content/getContentList", ContentApi::contentList);
        r.optional("yatha-content/api/movie/detail", ContentApi::movieDetail);
        r.optional("yatha-content/api/series/detail", ContentApi::seriesDetail);
        r.optional("yatha-sport/api/sport/detail", ContentApi::sportDetail);
        r.optional("movie/play", ContentApi::moviePlay);
        r.optional("series/play", ContentApi::seriesPlay);
        r.optional("yatha-content/api/movie/watch", ContentApi::playWatch);
        r.optional("yatha-content/api/movie/getRelatedMovieList", ContentApi::related);
        r.optional("yatha-content/api/movie/viewMoreContent", ContentApi::viewMore);
        r.optional("yatha-content/api/search/movie-list", ContentApi::search);
        r.optional("yatha-content/api/search/preload", ContentApi::searchPreload);
        r.optional("yatha-content/api/playlist/detail", ContentApi::playlistDetail);
        r.optional("yatha-user/api/share/getShareMovie", ContentApi::movieShare);
        r.optional("yatha-live/api/liveStream/categoryList", ContentApi::categoryList);
        r.optional("yatha-live/api/partner/list", ContentApi::partnerList);
        r.optional("yatha-live/api/partner/preload", ContentApi::partnerPreload);
        r.optional("yatha-live/api/partner/search", ContentApi::partnerSearch);
        r.optional("yatha-live/api/partner/detail", ContentApi::partnerDetail);
        r.optional("yatha-live/api/partner/partnerAvailableContentType", ContentApi::partnerContentTypes);
        r.optional("yatha-live/api/liveChannel/getListing", ContentApi::liveListing);
        r.optional("liveChannel/list", ContentApi::liveList);
        r.optional("yatha-live/api/liveChannel/detail", ContentApi::liveDetail);
        r.optional("yatha-live/api/liveChannel/liveChannelWatch", ContentApi::liveWatch);
        r.optional("yatha-live/api/liveChannel/liveChannelLastWatch", ContentApi::liveLastWatch);
    }

    static final String ERR_NOT_FOUND = "2020";

    static Map<String, Object> notFound(String what) {
        return error(ERR_NOT_FOUND, what + " is not available.");
    }

    static String guestId(Call c) {
        String id = c.store.randomToken("guest_");
        c.store.guestIds.add(id);
        return id;
    }

    /** A signed-in device's guest id: the one its session was given first, as a guest's splash gives one. */
    static String sessionGuestId(Call c) {
        if (c.session.guestId.isEmpty()) {
            c.session.guestId = guestId(c);
        }
        return c.session.guestId;
    }

    /** Titles in the caller's preferred categories, else the most watched ones. */
    static List<JsonObject> recommended(Call c, List<JsonObject> pool) {
        List<JsonObject> out = new ArrayList<>();
        if (c.account != null && !c.account.preferences.isEmpty()) {
            for (JsonObject o : Catalogue.popularFirst(pool)) {
                for (int cat : c.account.preferences) {
                    if (Catalogue.inCategory(o, cat)) {
                        out.add(o);
                        break;
                    }
                }
            }
        }
        return out.isEmpty() ? Catalogue.popularFirst(pool) : out;
    }

    static Map<String, Object> greeting(Call c) {
        JsonObject g = c.cat.section("personalizeGreeting");
        return obj("createdTimeDesc", "", "startTime", Json.s(g, "startTime", ""), "endTime", Json.s(g, "endTime", ""),
                "greetingType", Json.i(g, "greetingType", 1), "greetingTypeDesc", Json.s(g, "greetingTypeDesc", ""),
                "icon", c.image(64, 64, "greeting"), "id", Json.i(g, "id", 1),
                "nameEn", greetingText(c), "nameMm", greetingText(c), "status", 1, "statusDesc", "Active");
    }

    static String greetingText(Call c) {
        int h = LocalTime.now().getHour();
        String part = h < 12 ? "Good morning" : h < 18 ? "Good afternoon" : "Good evening";
        return c.account != null && !c.account.name.isEmpty() ? part + ", " + c.account.name : part;
    }

    // ------------------------------------------------------------------ home and lists

    static Object home(Call c) {
        Catalogue cat = c.cat;
        JsonObject splash = cat.section("splash");
        JsonObject vpn = cat.section("vpnDetection");
        JsonObject support = cat.section("support");
        JsonObject welcome = cat.section("welcomeMessage");
        List<JsonObject> movies = cat.contentsOfType(1);
        List<JsonObject> series = cat.contentsOfType(2);
        List<JsonObject> sport = cat.contentsOfType(3);
        int days = c.account == null ? 0 : AuthApi.daysLeft(c, c.account);
        List<Object> shortItems = new ArrayList<>();
        for (JsonObject s : cat.shorts.values()) {
            shortItems.add(Views.shortItem(c, s));
        }
        Map<String, Object> data = obj(
                "expiresInDays", days, "expiresInDaysText", days > 0 ? "Expires in " + days + " days" : "",
                "bannerInterval", cat.setting("bannerInterval", 5),
                "guestUserId", c.account == null ? guestId(c) : sessionGuestId(c),
                "aboutUsLink", Json.s(support, "aboutUsLink", ""), "faqLink", Json.s(support, "faqLink", ""),
                "tcLink", Json.s(support, "tcLink", ""), "topupUrl", Json.s(support, "topupUrl", ""),
                "arenaLink", Json.s(support, "arenaLink", ""), "balloneStarLink", Json.s(support, "balloneStarLink", ""),
                "contactPhone", Json.s(support, "contactPhone", ""), "contactEmail", Json.s(support, "contactEmail", ""),
                "viberLink", Json.s(support, "viberLink", ""), "topic", cat.settingStr("topic", ""),
                "homeSettings", obj("homeSlot1", 1, "homeSlot2", 2, "homeSlot3", 3),
                "firebaseTopics", Json.arr(cat.settings, "firebaseTopics"),
                "bannerList", Views.banners(c, "banners", "home"),
                "movieList", Views.movies(c, Catalogue.latestFirst(movies)),
                "playlists", Views.playlists(c),
                "categoryList", Views.categories(c),
                "lastWatchContentList", UserApi.lastWatchContents(c),
                "liveChannelList", Views.liveChannels(c, false),
                "adsBannerList", Views.banners(c, "adsBanners", "home"),
                "partnerList", Views.partners(c),
                "latestMovie", Views.section(c, "Latest Movies", Catalogue.latestFirst(movies), 10),
                "latestSeries", Views.section(c, "Latest Series", Catalogue.latestFirst(series), 10),
                "popularMovie", Views.section(c, "Popular Movies", Catalogue.popularFirst(movies), 10),
                "sportHighlight", Views.section(c, "Sport Highlights", Catalogue.latestFirst(sport), 10),
                "recommendedContents", Views.section(c, "Recommended for You",
                        recommended(c, cat.contentsOfType(1, 2, 3)), 10),
                "welcomeMessageResponse", obj("actionType", Json.i(welcome, "actionType", 1),
                        "actionTypeDesc", Json.s(welcome, "actionTypeDesc", ""), "code", Json.s(welcome, "code", ""),
                        "detailEpisodeId", -1, "detailViewId", 0, "detailViewName", "", "episodeViewName", "",
                        "normalWebUrl", "", "label", Json.s(welcome, "label", ""), "message", Json.s(welcome, "message", ""),
                        "title", Json.s(welcome, "title", ""), "webUrlOpenType", 1, "webUrlOpenTypeDesc", "In app"),
                "sportVisible", Json.b(splash, "sportVisible", true),
                "guestPopupMessageTitle", Views.guestTitle(c),
                "guestPopupMessageDescription", "Create a free account to save titles and keep watching.",
                "englishPremierLeagueTabName", Json.s(support, "englishPremierLeagueTabName", ""),
                "balloneStarTabName", Json.s(support, "balloneStarTabName", ""),
                "englishPremierLeagueVisible", Json.b(support, "englishPremierLeagueVisible", true),
                "balloneStarTabVisible", Json.b(support, "balloneStarTabVisible", false),
                "personalizeGreeting", greeting(c),
                "homeWecomeMessage", greetingText(c),
                "packageVisible", Json.b(splash, "packageVisible", true),
                "subscriptionFeatureVisible", Json.b(splash, "subscriptionFeatureVisible", true),
                "shortsVisible", Json.b(splash, "shortsVisible", true),
                "packageBannerList", Views.packageBanners(c),
                "popupList", Views.popups(c),
                "offlineDownloadFeatureVisible", Json.b(splash, "offlineDownloadFeatureVisible", true),
                "loyaltyFeatureVisible", Json.b(splash, "loyaltyFeatureVisible", true),
                "startTimeIntervalSecond", 5, "betweenTimeIntervalSecond", 30,
                "musicFeatureVisible", Json.b(splash, "musicFeatureVisible", false),
                "musicLink", c.page(Json.s(splash, "musicPage", "music")),
                "musicExitLink", c.page(Json.s(splash, "musicExitPage", "music-exit")),
                "shortsSection", obj("title", "Shorts", "viewAllVisible", shortItems.size() > 3, "shortsList", shortItems),
                "vpnDetectionEnable", Json.b(vpn, "enable", false),
                "vpnDetectionSetting", obj("title", Json.s(vpn, "title", ""), "message", Json.s(vpn, "message", "")));
        return ok(data);
    }

    /** MoviePreloadVO for the movie (1), series (2) and sport (3) tabs. */
    static Object contentList(Call c) {
        int type = c.num(1, "contentType");
        int[] types = type == 3 ? new int[]{3, 4} : new int[]{type};
        List<JsonObject> pool = c.cat.contentsOfType(types);
        String placement = type == 2 ? "series" : type == 3 ? "sport" : "movie";
        Set<Integer> catIds = new LinkedHashSet<>();
        for (JsonObject o : pool) {
            catIds.addAll(Json.intList(o, "categoryIds"));
        }
        List<Object> cats = new ArrayList<>();
        for (int id : catIds) {
            cats.add(Views.category(c.cat.categories.get(id)));
        }
        List<Object> live = new ArrayList<>();
        for (JsonObject o : c.cat.contentsOfType(4)) {
            if (type == 3) {
                live.add(Views.liveMatch(c, o));
            }
        }
        List<JsonObject> vod = c.cat.contentsOfType(type == 3 ? new int[]{3} : types);
        String label = type == 2 ? "Series" : type == 3 ? "Sport" : "Movies";
        return ok(obj("playlists", Views.playlists(c, type),
                "categoryList", cats,
                "bannerList", Views.banners(c, "banners", placement),
                "liveSportMatchs", live,
                "adsBannerList", Views.banners(c, "adsBanners", "movie"),
                "recommendedContents", Views.section(c, "Recommended " + label, recommended(c, vod), 10),
                "popularContent", Views.section(c, "Popular " + label, Catalogue.popularFirst(vod), 10),
                "latestContent", Views.section(c, "Latest " + label, Catalogue.latestFirst(vod), 10),
                "guestPopupMessageTitle", Views.guestTitle(c),
                "guestPopupMessageDescription", "Create a free account to save titles and keep watching.",
                "packageBannerList", Views.packageBanners(c),
                "popupList", Views.popups(c),
                "startTimeIntervalSecond", 5, "betweenTimeIntervalSecond", 30));
    }

    // ------------------------------------------------------------------ details

    static JsonObject content(Call c, String... keys) {
        return c.cat.contents.get(c.num(-1, keys));
    }

    static Object movieDetail(Call c) {
        JsonObject m = content(c, "movieId", "id");
        if (m == null) {
            return notFound("This title");
        }
        Map<String, Object> d = Views.detailBase(c, m);
        d.put("relatedMovieList", Views.movies(c, Views.related(c, m, 1, 2)));
        return ok(d);
    }

    /** movieId may be the series id or a season id (seriesId*100+seasonNo) from movieSeasonList. */
    static Object seriesDetail(Call c) {
        int id = c.num(-1, "movieId", "seriesId", "id");
        JsonObject s = c.cat.contents.get(id);
        int seasonNo = c.num(0, "seasonNo", "seasonId");
        if (s == null && id > 100) {
            s = c.cat.contents.get(id / 100);
            seasonNo = id % 100;
        }
        if (s == null || Json.i(s, "type", 1) != 2) {
            return notFound("This series");
        }
        int seriesId = Json.i(s, "id", 0);
        List<Object> seasons = new ArrayList<>();
        for (JsonObject season : Json.objects(s, "seasons")) {
            int no = Json.i(season, "seasonNo", 1);
            seasons.add(obj("movieId", seriesId * 100 + no, "seasonNo", no, "seasonDisplayText", "Season " + no));
            if (seasonNo <= 0) {
                seasonNo = no;
            }
        }
        List<JsonObject> eps = c.cat.seasonEpisodes(s, seasonNo);
        List<Object> episodes = new ArrayList<>();
        for (JsonObject e : eps) {
            episodes.add(Views.episode(c, s, e, eps.size()));
        }
        Map<String, Object> d = Views.detailBase(c, s);
        Store.LastWatch lw = c.account == null ? null : c.account.lastWatch.get(seriesId);
        d.put("lastWatch", lw == null ? "" : Views.progressText(lw.positionMs));
        d.put("lastWatchTimeStamps", lw == null ? "0" : Long.toString(lw.positionMs));
        d.put("lastWatchEpisodeId", lw == null ? -1 : lw.episodeId);
        d.put("episodeList", obj("totalEpisode", Integer.toString(eps.size()), "episodes", episodes));
        d.put("relatedSeriesList", Views.movies(c, Views.related(c, s, 2, 1)));
        d.put("movieSeasonList", seasons);
        d.put("isSeriesOTPPurchase", Views.access(s).equals("otp"));
        return ok(d);
    }

    static Object sportDetail(Call c) {
        JsonObject m = content(c, "movieId", "id");
        if (m == null) {
            return notFound("This match");
        }
        Map<String, Object> d = Views.detailBase(c, m);
        d.put("relatedSportList", Views.movies(c, Views.related(c, m, 3, 4)));
        return ok(d);
    }

    // ------------------------------------------------------------------ playback

    /** MoviePlayVO: whether the caller may play, and where they stopped last time. */
    static Object moviePlay(Call c) {
        JsonObject m = content(c, "movieId", "id");
        if (m == null) {
            return notFound("This title");
        }
        return ok(playVO(c, m, -1));
    }

    static Object seriesPlay(Call c) {
        JsonObject s = content(c, "movieId", "seriesId", "id");
        int episodeId = c.num(-1, "episodeId", "movieEpisodeId");
        if (s == null && c.cat.episodeSeries.containsKey(episodeId)) {
            s = c.cat.contents.get(c.cat.episodeSeries.get(episodeId));
        }
        if (s == null) {
            return notFound("This series");
        }
        return ok(playVO(c, s, episodeId));
    }

    static Map<String, Object> playVO(Call c, JsonObject content, int episodeId) {
        boolean may = Views.entitled(c, content, episodeId);
        long pos = 0;
        if (c.account != null) {
            Store.LastWatch lw = c.account.lastWatch.get(Json.i(content, "id", 0));
            if (lw != null && (episodeId < 0 || lw.episodeId == episodeId)) {
                pos = lw.positionMs;
            }
        }
        long s = pos / 1000;
        return obj("subscriptionStatus", may ? "Success" : "Fail", "lastWatch", Views.progressText(pos),
                "lastWatchHour", Long.toString(s / 3600), "lastWatchMinute", Long.toString((s / 60) % 60),
                "lastWatchSecond", Long.toString(s % 60), "lastWatchTimeStamps", Long.toString(pos));
    }

    /**
     * Starts watching: answers a ContentPerformanceVO (performance id, stream sizes) or the gate's
     * 2068 / 2078 / 2104. isExpire is true when the CDN session end time the app sends is past.
     */
    static Object playWatch(Call c) {
        int id = c.num(-1, "movieId", "id");
        int episodeId = c.num(-1, "episodeId");
        JsonObject m = c.cat.contents.get(id);
        if (m == null && c.cat.episodeSeries.containsKey(id)) {
            episodeId = id;
            m = c.cat.contents.get(c.cat.episodeSeries.get(id));
        }
        if (m == null) {
            return notFound("This title");
        }
        Map<String, Object> blocked = Views.gate(c, m, episodeId);
        if (blocked != null) {
            return blocked;
        }
        long end = c.lng(0, "sessionEndTime");
        boolean expired = end > 0 && end < System.currentTimeMillis();
        int perf = c.store.nextId();
        c.store.contentPerformances.put(perf, Json.i(m, "id", 0));
        String name = episodeId > 0 ? "episode-" + episodeId : "content-" + Json.i(m, "id", 0);
        return ok(obj("contentPerformanceId", perf, "isExpire", expired, "sizes", Views.sizes(c, name)));
    }

    // ------------------------------------------------------------------ lists, search

    static Object related(Call c) {
        JsonObject m = content(c, "movieId", "id");
        if (m == null) {
            return notFound("This title");
        }
        int type = c.num(-1, "type");
        int[] types = type > 0 ? new int[]{type} : new int[]{1, 2, 3, 4};
        List<JsonObject> rel = Views.related(c, m, types);
        return ok(obj("movieList", Views.movies(c, Json.page(rel, c.pageNo(), c.pageSize()))));
    }

    /**
     * viewMoreType: 1 playlist (playlistId), 2 latest movies, 3 popular, 4 latest series,
     * 5 personalised (the caller's recommended titles), 6 sport highlights, 7 recommended, 8 one category (movieType = category id),
     * 9 latest episodes. movieType 1..4 narrows to that content type, 100+ to a genre or category;
     * partnerId narrows to a partner.
     */
    static Object viewMore(Call c) {
        int kind = c.num(2, "viewMoreType");
        int movieType = c.num(-1, "movieType");
        int partnerId = c.num(-1, "partnerId");
        String title;
        List<JsonObject> items;
        Catalogue cat = c.cat;
        switch (kind) {
            case 1: {
                JsonObject pl = cat.playlists.get(c.num(-1, "playlistId"));
                if (pl == null) {
                    return error("2022", "This playlist is not available.");
                }
                title = Json.s(pl, "title", "");
                items = new ArrayList<>();
                for (int id : Json.intList(pl, "contentIds")) {
                    if (cat.contents.containsKey(id)) {
                        items.add(cat.contents.get(id));
                    }
                }
                break;
            }
            case 3: title = "Popular"; items = Catalogue.popularFirst(cat.contentsOfType(1, 2)); break;
            case 4: title = "Latest Series"; items = Catalogue.latestFirst(cat.contentsOfType(2)); break;
            case 5: title = movieType == 2 ? "Recommended Series" : movieType == 1 ? "Recommended Movies" : "Recommended for You";
                // Picked within the tab's type, as the tab's recommended row is (falling back to its popular titles).
                items = recommended(c, movieType >= 1 && movieType <= 3 ? cat.contentsOfType(movieType) : cat.contentsOfType(1, 2, 3)); break;
            case 6: title = "Sport Highlights"; items = Catalogue.latestFirst(cat.contentsOfType(3, 4)); break;
            case 7: title = "Recommended for You"; items = recommended(c, cat.contentsOfType(1, 2, 3)); break;
            case 8: {
                JsonObject category = cat.categories.get(movieType);
                title = category == null ? "Category" : Json.s(category, "name", "");
                items = Catalogue.latestFirst(cat.contentsOfType(1, 2, 3, 4));
                break;
            }
            case 9: title = "Latest Episodes"; items = Catalogue.latestFirst(cat.contentsOfType(2)); break;
            default: title = "Latest Movies"; items = Catalogue.latestFirst(cat.contentsOfType(1)); break;
        }
        List<JsonObject> filtered = new ArrayList<>();
        for (JsonObject o : items) {
            if (movieType >= 1 && movieType <= 4 && Json.i(o, "type", 1) != movieType) {
                continue;
            }
            if (movieType >= 100 && Json.i(o, "genreId", 0) != movieType && !Catalogue.inCategory(o, movieType)) {
                continue;
            }
            if (partnerId > 0 && Json.i(o, "partnerId", 0) != partnerId) {
                continue;
            }
            filtered.add(o);
        }
        List<Object> list;
        if (kind == 9) {
            list = latestEpisodes(c, filtered, c.pageNo(), c.pageSize());
        } else {
            list = Views.movies(c, Json.page(filtered, c.pageNo(), c.pageSize()));
        }
        int total = kind == 9 ? latestEpisodes(c, filtered, 1, 1000).size() : filtered.size();
        return ok(obj("title", title, "description", "", "viewMoreType", title,
                "totalMovieDisplayText", total + " titles", "movieList", list));
    }

    static List<Object> latestEpisodes(Call c, List<JsonObject> series, int pageNo, int size) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject s : series) {
            for (JsonObject e : c.cat.episodesOf(s)) {
                Map<String, Object> m = Views.movie(c, s);
                m.put("name", Json.s(s, "name", "") + " - " + Json.s(e, "name", ""));
                m.put("episodeId", Json.i(e, "id", 0));
                m.put("listingImage", c.image(320, 180, "episode-" + Json.i(e, "id", 0)));
                all.add(m);
            }
        }
        all.sort(Comparator.comparingInt((Map<String, Object> m) -> (Integer) m.get("episodeId")).reversed());
        return new ArrayList<>(Json.page(all, pageNo, size));
    }

    /**
     * Search by title, case-insensitive, over movies, series, sport, channels, partners, artists
     * and shorts. Filters: genreId (a genre, a category as a title's genre row sends it, or an artist as a cast chip sends it), andSubCategoryList (category ids), andMainCategoryList
     * (content types), releaseYear, partnerId; sortType 1 latest, 2 popular, 3 A-Z.
     */
    static Object search(Call c) {
        String q = c.str("searchString", "keyword", "searchKey", "search", "title", "name");
        String ql = q.toLowerCase(Locale.ROOT);
        int genre = c.num(-1, "genreId");
        int year = c.num(-1, "releaseYear");
        int partnerId = c.num(-1, "partnerId");
        List<Integer> subs = Json.ints(c.body, "andSubCategoryList", "categoryIdList");
        List<Integer> mains = Json.ints(c.body, "andMainCategoryList");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : c.cat.searchContents(q)) {
            if (genre > 0 && Json.i(o, "genreId", 0) != genre && !Catalogue.inCategory(o, genre)
                    && Json.objects(o, "artists").stream().noneMatch(a -> Json.i(a, "id", 0) == genre)) {
                continue;
            }
            if (year > 0 && !Json.s(o, "releaseDate", "").startsWith(Integer.toString(year))) {
                continue;
            }
            if (partnerId > 0 && Json.i(o, "partnerId", 0) != partnerId) {
                continue;
            }
            if (!subs.isEmpty() && subs.stream().noneMatch(id -> Catalogue.inCategory(o, id))) {
                continue;
            }
            if (!mains.isEmpty() && !mains.contains(Json.i(o, "type", 1))) {
                continue;
            }
            hits.add(o);
        }
        int sort = c.num(1, "sortType");
        if (sort == 2) {
            hits = Catalogue.popularFirst(hits);
        } else if (sort == 3) {
            hits.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "name", "").toLowerCase(Locale.ROOT)));
        } else {
            hits = Catalogue.latestFirst(hits);
        }
        List<JsonObject> page = Json.page(hits, c.pageNo(), c.pageSize());
        List<Object> all = new ArrayList<>();
        List<Object> movies = new ArrayList<>();
        List<Object> series = new ArrayList<>();
        List<Object> sportVideos = new ArrayList<>();
        List<Object> sportLive = new ArrayList<>();
        for (JsonObject o : page) {
            Map<String, Object> vo = Views.searchMovie(c, o);
            all.add(vo);
            switch (Json.i(o, "type", 1)) {
                case 2: series.add(vo); break;
                case 3: sportVideos.add(vo); break;
                case 4: sportLive.add(vo); break;
                default: movies.add(vo);
            }
        }
        boolean firstPage = c.pageNo() == 1 && !q.isEmpty();
        List<Object> channels = new ArrayList<>();
        List<Object> partners = new ArrayList<>();
        List<Object> shorts = new ArrayList<>();
        List<Object> artists = new ArrayList<>();
        List<Object> plans = new ArrayList<>();
        if (firstPage) {
            for (JsonObject ch : c.cat.channels.values()) {
                if (Json.s(ch, "name", "").toLowerCase(Locale.ROOT).contains(ql)) {
                    channels.add(Views.liveChannel(c, ch));
                }
            }
            for (JsonObject p : c.cat.partners.values()) {
                if (Json.s(p, "name", "").toLowerCase(Locale.ROOT).contains(ql)) {
                    partners.add(Views.partner(c, p));
                }
            }
            for (JsonObject s : c.cat.shorts.values()) {
                if (Json.s(s, "title", "").toLowerCase(Locale.ROOT).contains(ql)) {
                    shorts.add(Views.shortItem(c, s));
                }
            }
            Set<Integer> seen = new LinkedHashSet<>();
            for (JsonObject o : c.cat.contents.values()) {
                for (Object a : Views.artists(c, o)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> artist = (Map<String, Object>) a;
                    if (String.valueOf(artist.get("name")).toLowerCase(Locale.ROOT).contains(ql)
                            && seen.add((Integer) artist.get("artistId"))) {
                        artists.add(artist);
                    }
                }
            }
        }
        if (firstPage || mains.contains(4)) {
            for (JsonObject t : c.cat.subscriptionTypes.values()) {
                if (mains.contains(4) || Json.s(t, "name", "").toLowerCase(Locale.ROOT).contains(ql)) {
                    plans.add(obj("id", Json.i(t, "id", 0), "name", Json.s(t, "name", ""),
                            "listingImage", c.image(200, 200, "subscription-" + Json.i(t, "id", 0)),
                            "description", Json.s(t, "description", "")));
                }
            }
        }
        if (c.account != null && !q.isEmpty()) {
            c.account.lastSearchKeyword = q;
        }
        String title = q.isEmpty() ? "All titles" : "Results for \"" + q + "\"";
        // An artist's titles (the cast chip sends the artist as genreId) are headed with the artist's name.
        for (JsonObject o : hits) {
            for (JsonObject a : Json.objects(o, "artists")) {
                if (genre > 0 && Json.i(a, "id", 0) == genre) {
                    title = Json.s(a, "name", title);
                }
            }
        }
        return ok(obj("title", title, "viewMoreType", "",
                "logo", "", "totalMovieDisplayText", hits.size() + " results",
                "searchResults", all, "movieArtistList", artists, "subscriptionTypeList", plans,
                "liveChannels", channels, "seriesList", series, "movieList", movies,
                "sportVideoList", sportVideos, "sportLiveList", sportLive, "partnerList", partners,
                "shortsList", shorts));
    }

    static Object searchPreload(Call c) {
        List<Object> keywords = new ArrayList<>();
        for (JsonObject k : Json.objects(c.cat.root, "searchKeywords")) {
            keywords.add(obj("title", Json.s(k, "title", ""), "keys", Json.arr(k, "keys")));
        }
        List<Object> recent = new ArrayList<>();
        if (c.account != null) {
            List<Store.Recent> rs = c.account.searches;
            for (int i = rs.size() - 1; i >= 0 && recent.size() < 10; i--) {
                recent.add(rs.get(i).key);
            }
        }
        List<Object> genres = new ArrayList<>();
        for (JsonObject g : Json.objects(c.cat.root, "genres")) {
            genres.add(obj("code", Json.i(g, "code", 0), "description", Json.s(g, "name", ""), "name", Json.s(g, "name", "")));
        }
        List<Object> filters = new ArrayList<>();
        for (JsonObject f : Json.objects(c.cat.root, "filterTypes")) {
            filters.add(obj("code", Json.i(f, "code", 0), "description", Json.s(f, "name", ""), "name", Json.s(f, "name", "")));
        }
        return ok(obj("keywords", keywords, "recentSearchKeywords", recent, "categoryList", Views.categories(c),
                "movieGenreTypeList", genres, "movieFilterTypeList", filters));
    }

    static Object playlistDetail(Call c) {
        JsonObject pl = c.cat.playlists.get(c.num(-1, "playlistId", "id"));
        if (pl == null) {
            return error("2022", "This playlist is not available.");
        }
        return ok(Views.playlist(c, pl, c.pageNo(), c.pageSize()));
    }

    static Object movieShare(Call c) {
        JsonObject m = content(c, "movieId", "id");
        if (m == null) {
            return notFound("This title");
        }
        String base = Json.s(c.cat.section("share"), "baseUrl", "");
        String ref = c.account == null ? "" : "?ref=" + c.account.referralCode;
        return ok(obj("movieId", Json.i(m, "id", 0), "shareUrl", base + "title/" + Json.i(m, "id", 0) + ref));
    }

    /** categoryType 2 gives the shorts categories, anything else the content categories. */
    static Object categoryList(Call c) {
        if (c.num(-1, "categoryType") == 2) {
            List<Object> out = new ArrayList<>();
            for (JsonObject s : Json.objects(c.cat.root, "shortsCategories")) {
                out.add(Views.category(s));
            }
            return ok(out);
        }
        return ok(Views.categories(c));
    }

    // ------------------------------------------------------------------ partners

    static Object partnerList(Call c) {
        return ok(Views.partners(c));
    }

    static Object partnerPreload(Call c) {
        List<Object> cats = new ArrayList<>();
        for (JsonObject pc : Json.objects(c.cat.root, "partnerCategories")) {
            cats.add(Views.category(pc));
        }
        return ok(obj("partnerCategoryList", cats));
    }

    static Object partnerSearch(Call c) {
        int categoryId = c.num(-1, "categoryId");
        String name = c.str("partnerName", "name").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (JsonObject pc : Json.objects(c.cat.root, "partnerCategories")) {
            int id = Json.i(pc, "id", 0);
            if (categoryId > 0 && id != categoryId) {
                continue;
            }
            List<Object> partners = new ArrayList<>();
            for (JsonObject p : c.cat.partners.values()) {
                if (Json.i(p, "categoryId", 0) == id && Json.s(p, "name", "").toLowerCase(Locale.ROOT).contains(name)) {
                    partners.add(Views.partner(c, p));
                }
            }
            if (!partners.isEmpty()) {
                out.add(obj("id", id, "name", Json.s(pc, "name", ""), "partnerList", partners));
            }
        }
        return ok(obj("partnerCategoryList", out));
    }

    static List<JsonObject> partnerContents(Call c, int partnerId, int... types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.cat.contentsOfType(types)) {
            if (Json.i(o, "partnerId", 0) == partnerId) {
                out.add(o);
            }
        }
        return out;
    }

    static Object partnerDetail(Call c) {
        JsonObject p = c.cat.partners.get(c.num(-1, "partnerId", "id"));
        if (p == null) {
            return notFound("This partner");
        }
        int id = Json.i(p, "id", 0);
        List<JsonObject> movies = partnerContents(c, id, 1);
        List<JsonObject> series = partnerContents(c, id, 2);
        List<JsonObject> all = partnerContents(c, id, 1, 2, 3, 4);
        List<Object> playlists = new ArrayList<>();
        for (JsonObject pl : c.cat.playlists.values()) {
            for (int cid : Json.intList(pl, "contentIds")) {
                JsonObject o = c.cat.contents.get(cid);
                if (o != null && Json.i(o, "partnerId", 0) == id) {
                    playlists.add(Views.playlist(c, pl, 1, Views.rowSize(c)));
                    break;
                }
            }
        }
        Set<Integer> catIds = new LinkedHashSet<>();
        for (JsonObject o : all) {
            catIds.addAll(Json.intList(o, "categoryIds"));
        }
        List<Object> cats = new ArrayList<>();
        for (int cid : catIds) {
            cats.add(Views.category(c.cat.categories.get(cid)));
        }
        return ok(obj("partnerId", id, "name", Json.s(p, "name", ""), "logo", c.image(200, 200, "partner-" + id),
                "title", Json.s(p, "name", ""), "viewMoreType", "View all",
                "totalMovieDisplayText", all.size() + " titles",
                "bannerList", Views.banners(c, "banners", "partner"),
                "adsBannerList", Views.banners(c, "adsBanners", "partner"),
                "recommendedContents", Views.section(c, "Recommended", recommended(c, all), 10),
                "latestMovie", Views.section(c, "Latest Movies", Catalogue.latestFirst(movies), 10),
                "latestSeries", Views.section(c, "Latest Series", Catalogue.latestFirst(series), 10),
                "popularMovie", Views.section(c, "Popular Movies", Catalogue.popularFirst(movies), 10),
                "popularSeries", Views.section(c, "Popular Series", Catalogue.popularFirst(series), 10),
                "playlists", playlists, "categoryList", cats));
    }

    static Object partnerContentTypes(Call c) {
        JsonObject p = c.cat.partners.get(c.num(-1, "partnerId", "id"));
        if (p == null) {
            return notFound("This partner");
        }
        int id = Json.i(p, "id", 0);
        boolean shorts = false;
        for (JsonObject s : c.cat.shorts.values()) {
            shorts |= Json.i(s, "partnerId", 0) == id;
        }
        return ok(obj("partnerId", id, "name", Json.s(p, "name", ""), "logo", c.image(200, 200, "partner-" + id),
                "showShortTab", shorts, "showMoviesAndSeriesTab", !partnerContents(c, id, 1, 2, 3, 4).isEmpty()));
    }

    // ------------------------------------------------------------------ live channels

    static Object liveListing(Call c) {
        return ok(obj("bannerLiveChannelList", Views.banners(c, "banners", "live"),
                "popularLiveChannelList", Views.liveChannels(c, true),
                "liveChannelList", Views.liveChannels(c, false),
                "guestPopupMessageTitle", Views.guestTitle(c),
                "guestPopupMessageDescription", "Create a free account to watch premium channels.",
                "packageBannerList", Views.packageBanners(c), "popupList", Views.popups(c),
                "startTimeIntervalSecond", 5, "betweenTimeIntervalSecond", 30));
    }

    static Object liveList(Call c) {
        return ok(Views.liveChannels(c, false));
    }

    static Object liveDetail(Call c) {
        JsonObject ch = c.cat.channels.get(c.num(-1, "id", "liveChannelId"));
        if (ch == null) {
            return notFound("This channel");
        }
        Map<String, Object> vo = Views.liveChannel(c, ch);
        List<Object> progs = new ArrayList<>();
        for (JsonObject p : Json.objects(ch, "programmes")) {
            progs.add(Views.programme(c, ch, p));
        }
        return ok(obj("description", vo.get("description"), "id", vo.get("id"), "imagePath", vo.get("imagePath"),
                "name", vo.get("name"), "sequenceNo", vo.get("sequenceNo"), "status", 1, "statusDesc", "Active",
                "streamingUrl", vo.get("streamingUrl"), "liveProgram", vo.get("liveProgram"),
                "title", vo.get("name"), "upcomingProgramTitle", vo.get("upcomingProgramTitle"),
                "liveProgramList", progs));
    }

    /** 2068 for a guest on a paid channel, 2078 for a user without the subscription. */
    static Object liveWatch(Call c) {
        JsonObject ch = c.cat.channels.get(c.num(-1, "liveChannelId", "id"));
        if (ch == null) {
            return notFound("This channel");
        }
        boolean free = Views.access(ch).equals("free");
        if (!free && !Views.entitledBySubscription(c, Json.i(ch, "subscriptionTypeId", 1))) {
            if (c.guest()) {
                return error("2068", "Please log in to watch this channel.");
            }
            return error("2078", "A subscription is needed to watch this channel.",
                    obj("liveChannelPerformanceId", -1, "success", false,
                            "subscriptionTypeResponse", Views.subscriptionType(c, Json.i(ch, "subscriptionTypeId", 1), false)));
        }
        int perf = c.store.nextId();
        c.store.liveWatches.put(perf, Json.i(ch, "id", 0));
        return ok(obj("liveChannelPerformanceId", perf, "success", true));
    }

    static Object liveLastWatch(Call c) {
        int perf = c.num(-1, "liveChannelPerformanceId");
        if (!c.store.liveWatches.containsKey(perf)) {
            return error("2021", "Unknown viewing session.");
        }
        return ok(null, "Saved.");
    }
}
