// Stand-in for the app's backend, which can't be had: splash, app settings, regions, versions and spend time.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/** Splash, app tour, app icon, support links, regions and townships, version checks, VPN notice and spend time. */
final class MiscApi {
    private MiscApi() {
    }

    static void register(BackendServer.Routes r) {
        r.open("yatha-common/api/splashScreen/get", MiscApi::splash);
        r.open("yatha-common/api/appTour/list", MiscApi::appTour);
        r.open("yatha-user/api/icon/app-icon", MiscApi::appIcon);
        r.open("yatha-common/api/getSupportList", MiscApi::support);
        r.open("yatha-common/api/region/list", MiscApi::regions);
        r.open("yatha-common/api/township/list", MiscApi::townships);
        r.open("yatha-version-upgrade/api/checkVersionUpgradeStatus", MiscApi::versionCheck);
        r.open("saveVersionReminder", MiscApi::versionReminder);
        r.open("yatha-common/api/vpnDetectionSetting/updateVpnDetection", MiscApi::vpnDetection);
        r.optional("yatha-user/api/customer/saveSpendTime", MiscApi::spendTime);
    }

    /**
     * SplashDTO. A logged-in caller's CDN session id is its session token; a guest gets a new
     * guest id and guest CDN id. isDeviceSafe reflects whether an integrity token was sent.
     */
    static Object splash(Call c) {
        JsonObject s = c.cat.section("splash");
        long end = System.currentTimeMillis() + c.cat.setting("cdnSessionMinutes", 60) * 60_000L;
        String cdn;
        String guest = "";
        if (c.session != null) {
            c.session.endTime = end;
            cdn = c.session.token;
        } else {
            guest = c.store.randomToken("guest_");
            cdn = c.store.randomToken("gcdn_");
            c.store.guestIds.add(guest);
            c.store.guestIds.add(cdn);
        }
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= Json.i(s, "imageCount", 1); i++) {
            images.add(c.image(720, 1280, "splash-" + i));
        }
        return ok(obj("imagePath", c.image(720, 1280, "splash-1"), "timer", Json.i(s, "timer", 3), "guestUserId", guest,
                "musicFeatureVisible", Json.b(s, "musicFeatureVisible", false), "musicLink", c.page(Json.s(s, "musicPage", "music")),
                "musicExitLink", c.page(Json.s(s, "musicExitPage", "music-exit")),
                "cdnSessionId", cdn, "sessionEndTime", Long.toString(end), "shortsSessionEndTime", Long.toString(end),
                "tcLink", Json.s(c.cat.section("support"), "tcLink", ""),
                "sportVisible", Json.b(s, "sportVisible", true), "gameVisibleIos", Json.b(s, "gameVisibleIos", false),
                "isDeviceSafe", !c.str("integrityToken").isEmpty(),
                "packageVisible", Json.b(s, "packageVisible", true), "shortsVisible", Json.b(s, "shortsVisible", true),
                "subscriptionFeatureVisible", Json.b(s, "subscriptionFeatureVisible", true),
                "mediaFile", "", "type", Json.i(s, "type", 1), "imageList", images));
    }

    static Object appTour(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : Json.objects(c.cat.root, "appTour")) {
            int id = Json.i(t, "id", 0);
            out.add(obj("id", id, "imagePath", c.image(720, 1280, "tour-" + id), "sequenceNo", Json.i(t, "sequenceNo", id),
                    "status", 1, "statusDesc", "Active", "title", Json.s(t, "title", "")));
        }
        return ok(out);
    }

    static Object appIcon(Call c) {
        JsonObject i = c.cat.section("appIcon");
        return ok(obj("code", Json.i(i, "code", 1), "description", Json.s(i, "description", "")));
    }

    static Object support(Call c) {
        JsonObject s = c.cat.section("support");
        JsonObject splash = c.cat.section("splash");
        return ok(obj("contactPhone", Json.s(s, "contactPhone", ""), "contactEmail", Json.s(s, "contactEmail", ""),
                "viberLink", Json.s(s, "viberLink", ""), "faqLink", Json.s(s, "faqLink", ""), "tcLink", Json.s(s, "tcLink", ""),
                "arenaLink", Json.s(s, "arenaLink", ""), "starPointTierLink", Json.s(s, "starPointTierLink", ""),
                "balloneStarLink", Json.s(s, "balloneStarLink", ""),
                "englishPremierLeagueTabName", Json.s(s, "englishPremierLeagueTabName", ""),
                "balloneStarTabName", Json.s(s, "balloneStarTabName", ""),
                "englishPremierLeagueVisible", Json.b(s, "englishPremierLeagueVisible", true),
                "balloneStarTabVisible", Json.b(s, "balloneStarTabVisible", false),
                "offlineDownloadFeatureVisible", Json.b(splash, "offlineDownloadFeatureVisible", true),
                "loyaltyFeatureVisible", Json.b(splash, "loyaltyFeatureVisible", true),
                "packageVisible", Json.b(splash, "packageVisible", true)));
    }

    static Object regions(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject r : Json.objects(c.cat.root, "regions")) {
            out.add(obj("id", Json.i(r, "id", 0), "name", Json.s(r, "name", "")));
        }
        return ok(out);
    }

    static JsonObject region(Call c, int id) {
        for (JsonObject r : Json.objects(c.cat.root, "regions")) {
            if (Json.i(r, "id", 0) == id) {
                return r;
            }
        }
        return null;
    }

    static Object townships(Call c) {
        JsonObject r = region(c, c.num(-1, "id", "regionId"));
        List<Object> out = new ArrayList<>();
        if (r == null) {
            // The profile form asks with its "choose region" placeholder (-1): no townships.
            return ok(out);
        }
        for (JsonObject t : Json.objects(r, "townships")) {
            out.add(obj("id", Json.i(t, "id", 0), "name", Json.s(t, "name", "")));
        }
        return ok(out);
    }

    static boolean townshipInRegion(Call c, int regionId, int townshipId) {
        JsonObject r = region(c, regionId);
        if (r == null) {
            return false;
        }
        if (townshipId <= 0) {
            return true;
        }
        for (JsonObject t : Json.objects(r, "townships")) {
            if (Json.i(t, "id", 0) == townshipId) {
                return true;
            }
        }
        return false;
    }

    /** Compares dotted version numbers: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object versionCheck(Call c) {
        String version = c.str("versionNo");
        String latest = c.cat.settingStr("latestVersion", "1.0.0");
        String minimum = c.cat.settingStr("minSupportedVersion", "1.0.0");
        boolean older = !version.isEmpty() && compareVersions(version, latest) < 0;
        boolean unsupported = !version.isEmpty() && compareVersions(version, minimum) < 0;
        boolean english = c.num(1, "langCode") == 1;
        String title = older ? (english ? "Update available" : "Update available (" + latest + ")") : "";
        String message = unsupported ? "This version is no longer supported. Please update to " + latest + "."
                : older ? "Version " + latest + " is available." : "";
        return ok(obj("showVersionUpgrade", older, "versionUpgradeTitle", title, "versionUpgradeMessage", message,
                "versionUpgradeUrl", older ? c.cat.settingStr("storeUrl", "") : ""));
    }

    static Object versionReminder(Call c) {
        if (c.str("versionNo").isEmpty()) {
            return error("2044", "versionNo is required.");
        }
        return ok(null, "We will remind you later.");
    }

    static Object vpnDetection(Call c) {
        return ok(obj("displayed", c.bool(true, "displayed")));
    }

    /** spendTimeType 1 starts a viewing-time record and returns its id; any other type closes the given one. */
    static Object spendTime(Call c) {
        int type = c.num(1, "spendTimeType");
        long id = c.lng(-1, "userSpendTimeId");
        if (type != 1 && id > 0 && c.store.spendTimes.remove(id) != null) {
            if (c.account != null) {
                c.account.spendTimes.put(id, true);
            }
            return ok(obj("userSpendTimeId", id), "Saved.");
        }
        long fresh = c.store.nextId();
        c.store.spendTimes.put(fresh, System.currentTimeMillis());
        if (c.account != null) {
            c.account.spendTimes.put(fresh, false);
        }
        return ok(obj("userSpendTimeId", fresh), "Saved.");
    }
}
