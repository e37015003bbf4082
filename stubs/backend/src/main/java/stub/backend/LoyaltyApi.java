// Stand-in for the app's backend, which can't be had: loyalty points, check-ins, rewards and referrals.
package stub.backend;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Points come from check-ins, referrals and purchases. Daily check-in: once per calendar day.
 * Weekly check-in: the days of the current week (Monday to Sunday) in order, at most one per
 * calendar day; the last day opens a mystery box. Tiers follow the point balance.
 */
final class LoyaltyApi {
    private LoyaltyApi() {
    }

    static void register(BackendServer.Routes r) {
        r.user("yatha-user/api/loyalty/getHomeData", LoyaltyApi::home);
        r.user("yatha-user/api/loyalty/claim_daily_check_in", LoyaltyApi::dailyCheckIn);
        r.user("yatha-user/api/loyalty/claim_weekly_check_in", LoyaltyApi::weeklyCheckIn);
        r.optional("yatha-user/api/loyalty/activity-mode", LoyaltyApi::activityMode);
        r.optional("yatha-user/api/tierBenefit/list", LoyaltyApi::tierBenefits);
        r.open("yatha-user/api/rewardPreload/getRewardPreloadData", LoyaltyApi::rewardPreload);
        r.optional("yatha-user/api/rewardListing/search", LoyaltyApi::rewardListing);
        r.optional("yatha-user/api/redeemItem/detail", LoyaltyApi::rewardDetail);
        r.user("yatha-user/api/favourite/redeemItem/list", LoyaltyApi::favouriteRewards);
        r.user("yatha-user/api/favourite/redeemItem/add", LoyaltyApi::favouriteRewardAdd);
        r.user("yatha-user/api/favourite/redeemItem/remove", LoyaltyApi::favouriteRewardRemove);
        r.user("yatha-user/api/share/getShareReferralCode", LoyaltyApi::share);
        r.user("yatha-user/api/share/getShareApp", LoyaltyApi::shareApp);
        r.user("yatha-user/api/customer/saveCustomerReferralCode", LoyaltyApi::useReferralCode);
        r.user("yatha-user/api/referralHistory/list", LoyaltyApi::referralHistory);
    }

    static JsonObject loyalty(Call c) {
        return c.cat.section("loyalty");
    }

    static JsonObject tierFor(Call c, int points) {
        JsonObject best = null;
        for (JsonObject t : Json.objects(loyalty(c), "tiers")) {
            if (points >= Json.i(t, "minPoints", 0)) {
                best = t;
            }
        }
        return best;
    }

    static LocalDate weekStart(LocalDate d) {
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** Weekly days already claimed in the current week, by check-in id. */
    static List<Integer> claimedThisWeek(Call c) {
        LocalDate start = weekStart(LocalDate.now());
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, LocalDate> e : c.account.weeklyClaims.entrySet()) {
            if (!e.getValue().isBefore(start)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    static boolean weeklyClaimedToday(Call c) {
        return c.account.weeklyClaims.containsValue(LocalDate.now());
    }

    // ------------------------------------------------------------------ home and check-ins

    static Object home(Call c) {
        JsonObject l = loyalty(c);
        Store.Account a = c.account;
        int points = a.pointBalance();
        JsonObject tier = tierFor(c, points);
        boolean dailyDone = a.dailyCheckIns.contains(LocalDate.now());
        List<Integer> claimed = claimedThisWeek(c);
        boolean todayDone = weeklyClaimedToday(c);
        List<Object> weekly = new ArrayList<>();
        boolean nextFound = false;
        // The app reads the first day sent as today's: the day claimed today, else the next one
        // to claim. The other six follow in the week's order.
        List<JsonObject> days = Json.objects(l, "weeklyCheckIn");
        int today = 0;
        for (int i = days.size() - 1; i >= 0; i--) {
            int id = Json.i(days.get(i), "id", 0);
            if (todayDone ? LocalDate.now().equals(a.weeklyClaims.get(id)) : !claimed.contains(id)) {
                today = i;
            }
        }
        List<JsonObject> week = new ArrayList<>(days.subList(today, days.size()));
        week.addAll(days.subList(0, today));
        for (JsonObject w : week) {
            int id = Json.i(w, "id", 0);
            boolean done = claimed.contains(id);
            boolean claimable = !done && !nextFound && !todayDone;
            if (!done) {
                nextFound = true;
            }
            JsonObject box = w.getAsJsonObject("mysteryBox");
            weekly.add(obj("alreadyClaim", done, "claimableDate", claimable, "dayNumber", Json.s(w, "dayNumber", ""),
                    "pointDesc", Json.i(w, "point", 0) > 0 ? Json.i(w, "point", 0) + " pts" : "Mystery box",
                    "id", id, "point", Json.i(w, "point", 0),
                    "mysteryBoxRewardResponse", box == null ? null
                            : obj("id", Json.i(box, "id", 0), "name", Json.s(box, "name", ""), "remark", Json.s(box, "remark", ""))));
        }
        List<Object> popularPartner = new ArrayList<>();
        List<Object> popularCarrier = new ArrayList<>();
        for (JsonObject r : c.cat.rewards.values()) {
            if (Json.b(r, "popular", false)) {
                (Json.i(r, "rewardType", 1) == 2 ? popularCarrier : popularPartner).add(baseReward(c, r));
            }
        }
        JsonObject daily = l.getAsJsonObject("dailyCheckIn");
        JsonObject theme = l.getAsJsonObject("pointTheme");
        JsonObject support = c.cat.section("support");
        return ok(obj("activeLoyaltyFeature", a.loyaltyFeature != null ? a.loyaltyFeature : Json.i(l, "activeFeature", 1), "activeWeeklyCheckIn", weekly, "alreadyClaimDailyCheckin", dailyDone,
                "popularSpecialRewardList", popularPartner, "popularAtomRewardList", popularCarrier,
                "loyaltyMessage", Json.s(l, "message", ""), "loyaltyTitle", Json.s(l, "title", ""),
                "alreadyClaimTitle", "Checked in", "alreadyClaimMessage", "Come back tomorrow for more points.",
                "pointBalanceDesc", points + " pts", "customerTypeDesc", Json.s(tier, "name", ""),
                "pointIcon", c.image(48, 48, "point-icon"), "expireDescription", Json.s(l, "pointExpireDescription", ""),
                "leftTime", "", "leftTimeDesc", "",
                "activeDailyCheckIn", obj("name", Json.s(daily, "name", ""), "point", Json.i(daily, "point", 0), "id", Json.i(daily, "id", 0)),
                "pointTheme", obj("createdTime", "2025-01-01 00:00", "endDate", Json.s(theme, "endDate", ""), "id", Json.i(theme, "id", 1),
                        "image", c.image(720, 240, "point-theme"), "pointIcon", c.image(48, 48, "point-icon"),
                        "name", Json.s(theme, "name", ""), "startDate", Json.s(theme, "startDate", ""),
                        "themeType", Json.i(theme, "themeType", 1), "themeTypeDesc", Json.s(theme, "themeTypeDesc", "")),
                "rewardSectionLink", Json.s(support, "rewardSectionLink", ""), "tierBenefitLink", Json.s(support, "tierBenefitLink", ""),
                "atomRewardSectionVisible", true,
                "checkInAvailabilityResponse", obj("canCheckIn", !dailyDone, "title", dailyDone ? "Checked in" : "Check in",
                        "restrictionMessage", dailyDone ? "You have already checked in today." : "",
                        "actionLabel", dailyDone ? "Watch something" : "Check in", "code", dailyDone ? 2 : 1,
                        "description", "", "categoryType", 1, "movieType", 1, "routeViewId", 0)));
    }

    static Object dailyCheckIn(Call c) {
        JsonObject daily = loyalty(c).getAsJsonObject("dailyCheckIn");
        String id = c.str("dailyCheckInId");
        if (!id.isEmpty() && !id.equals(Integer.toString(Json.i(daily, "id", 0)))) {
            return error("6003", "Unknown check-in.");
        }
        if (!c.account.dailyCheckIns.add(LocalDate.now())) {
            return error("6001", "You have already checked in today.");
        }
        int points = Json.i(daily, "point", 0);
        c.store.addPoints(c.account, points, "Daily check-in");
        return ok(null, "You earned " + points + " points.");
    }

    static Object weeklyCheckIn(Call c) {
        int id = c.num(-1, "weeklyCheckInId");
        List<JsonObject> days = Json.objects(loyalty(c), "weeklyCheckIn");
        List<Integer> claimed = claimedThisWeek(c);
        JsonObject day = null;
        for (JsonObject w : days) {
            int wid = Json.i(w, "id", 0);
            if (wid == id) {
                day = w;
                break;
            }
            if (!claimed.contains(wid)) {
                return error("6002", "Claim the earlier days first.");
            }
        }
        if (day == null) {
            return error("6003", "Unknown check-in.");
        }
        if (claimed.contains(id)) {
            return error("6001", "You have already claimed this day.");
        }
        if (weeklyClaimedToday(c)) {
            return error("6002", "You can claim one day of the week per day. Come back tomorrow.");
        }
        c.account.weeklyClaims.put(id, LocalDate.now());
        JsonObject box = day.getAsJsonObject("mysteryBox");
        int points = Json.i(day, "point", 0) + (box == null ? 0 : Json.i(box, "bonusPoints", 0));
        c.store.addPoints(c.account, points, "Weekly check-in " + Json.s(day, "dayNumber", ""));
        return ok(obj("isMysteryBoxWin", box != null, "mysteryboxReward", box == null ? points + " points" : Json.s(box, "reward", ""),
                "rewardTypeDesc", box == null ? "Points" : Json.s(box, "rewardTypeDesc", "Points"),
                "rewardType", box == null ? 1 : Json.i(box, "rewardType", 1)), "You earned " + points + " points.");
    }

    static Object activityMode(Call c) {
        return ok(obj("code", 1, "description", "Normal"));
    }

    static Object tierBenefits(Call c) {
        int points = c.account == null ? 0 : c.account.pointBalance();
        JsonObject current = tierFor(c, points);
        List<Object> out = new ArrayList<>();
        for (JsonObject t : Json.objects(loyalty(c), "tiers")) {
            List<Object> benefits = new ArrayList<>();
            for (JsonObject b : Json.objects(t, "benefits")) {
                benefits.add(obj("id", Json.i(b, "id", 0), "name", Json.s(b, "name", ""), "point", Json.s(b, "point", "")));
            }
            out.add(obj("benefitList", benefits, "description", Json.s(t, "description", ""),
                    "icon", c.image(64, 64, "tier-" + Json.i(t, "id", 0)), "id", Json.i(t, "id", 0),
                    "name", Json.s(t, "name", ""), "currentActiveCustomerType", c.account != null && t == current));
        }
        JsonObject support = c.cat.section("support");
        return ok(obj("customerTypeList", out, "faqUrl", Json.s(support, "faqLink", ""), "tcUrl", Json.s(support, "tcLink", "")));
    }

    // ------------------------------------------------------------------ rewards

    static Map<String, Object> baseReward(Call c, JsonObject r) {
        int id = Json.i(r, "id", 0);
        return obj("id", id, "imagePath", c.image(300, 200, "reward-" + id), "name", Json.s(r, "name", ""),
                "partnerName", Json.s(r, "partnerName", ""), "point", Json.i(r, "point", 0) + " pts");
    }

    static Object rewardPreload(Call c) {
        JsonObject l = loyalty(c);
        List<Object> byType = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (JsonObject t : Json.objects(l, "rewardTypes")) {
            int code = Json.i(t, "code", 0);
            types.add(obj("code", code, "description", Json.s(t, "description", "")));
            List<Object> cats = new ArrayList<>();
            for (JsonObject rc : Json.objects(l, "rewardCategories")) {
                if (Json.i(rc, "rewardType", 0) == code) {
                    cats.add(obj("icon", c.image(64, 64, "reward-category-" + Json.i(rc, "id", 0)), "id", Json.i(rc, "id", 0),
                            "name", Json.s(rc, "name", "")));
                }
            }
            byType.add(obj("categoryList", cats, "rewardType", code));
        }
        return ok(obj("rewardTypeCategoryResponseList", byType, "rewardTypeList", types));
    }

    static Object rewardListing(Call c) {
        int type = c.num(-1, "rewardType");
        int category = c.num(-1, "categoryId");
        List<JsonObject> match = new ArrayList<>();
        List<Object> popular = new ArrayList<>();
        for (JsonObject r : c.cat.rewards.values()) {
            if ((type > 0 && Json.i(r, "rewardType", 0) != type) || (category > 0 && Json.i(r, "categoryId", 0) != category)) {
                continue;
            }
            match.add(r);
            if (Json.b(r, "popular", false)) {
                popular.add(baseReward(c, r));
            }
        }
        List<Object> page = new ArrayList<>();
        for (JsonObject r : Json.page(match, c.pageNo(), c.pageSize())) {
            page.add(baseReward(c, r));
        }
        return ok(obj("popularRewardList", c.pageNo() == 1 ? popular : Json.list(), "rewardList", page));
    }

    static JsonObject reward(Call c) {
        return c.cat.rewards.get(c.num(-1, "redeemItemId", "id"));
    }

    static Object rewardDetail(Call c) {
        JsonObject r = reward(c);
        if (r == null) {
            return error("6004", "This reward is not available.");
        }
        int id = Json.i(r, "id", 0);
        return ok(obj("description", Json.s(r, "description", ""), "id", id, "imagePath", c.image(600, 400, "reward-" + id),
                "isFavourite", c.account != null && c.account.favouriteRewards.contains(id), "name", Json.s(r, "name", ""),
                "partnerName", Json.s(r, "partnerName", ""), "point", Json.i(r, "point", 0) + " pts"));
    }

    static Object favouriteRewards(Call c) {
        List<Object> out = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(c.account.favouriteRewards);
        java.util.Collections.reverse(ids);
        for (int id : Json.page(ids, c.pageNo(), c.pageSize())) {
            out.add(baseReward(c, c.cat.rewards.get(id)));
        }
        return ok(obj("redeemItemFavouriteList", out));
    }

    static Object favouriteRewardAdd(Call c) {
        JsonObject r = reward(c);
        if (r == null) {
            return error("6004", "This reward is not available.");
        }
        c.account.favouriteRewards.add(Json.i(r, "id", 0));
        return ok(null, "Added to favourites.");
    }

    static Object favouriteRewardRemove(Call c) {
        JsonObject r = reward(c);
        if (r == null || !c.account.favouriteRewards.remove(Json.i(r, "id", 0))) {
            return error("6005", "This reward is not in your favourites.");
        }
        return ok(null, "Removed from favourites.");
    }

    // ------------------------------------------------------------------ referrals

    static String shareBase(Call c) {
        return Json.s(c.cat.section("share"), "baseUrl", "");
    }

    static Object share(Call c) {
        return ok(obj("referralCode", c.account.referralCode, "shareUrl", shareBase(c) + "invite/" + c.account.referralCode));
    }

    static Object shareApp(Call c) {
        JsonObject s = c.cat.section("share");
        return ok(obj("benefits", Json.s(s, "benefits", ""), "overView", Json.s(s, "overView", ""),
                "referralCode", c.account.referralCode, "referralCount", c.account.referees.size(),
                "termsAndConditionsLink", Json.s(s, "termsAndConditionsLink", "")));
    }

    /** 2051 (shown under the referral field by the app) for an unknown, own or second code. */
    static Object useReferralCode(Call c) {
        String code = c.str("referralCode");
        Store.Account referrer = code.isEmpty() ? null : c.store.accountByReferralCode(code);
        if (referrer == null) {
            return error("2051", "This referral code is not valid.");
        }
        if (referrer == c.account) {
            return error("2051", "You cannot use your own referral code.");
        }
        if (c.account.referredBy != null) {
            return error("2051", "You have already used a referral code.");
        }
        c.account.referredBy = referrer.id;
        referrer.referees.add(c.account.id);
        int points = Json.i(loyalty(c), "referralPoints", 50);
        c.store.addPoints(c.account, points, "Joined with a referral code");
        c.store.addPoints(referrer, points, "A friend used your referral code");
        return ok(null, "Referral code saved. You earned " + points + " points.");
    }

    static Object referralHistory(Call c) {
        List<Object> out = new ArrayList<>();
        for (int id : c.account.referees) {
            Store.Account r = c.store.accounts.get(id);
            out.add(obj("id", id, "referrerId", c.account.id, "refereeId", id, "referrerName", c.account.name,
                    "refereeName", r.name, "createdTime", Views.time(r.createdAt), "refereePhoneNo", r.phone,
                    "refereeImagePath", AuthApi.profileImage(c, r)));
        }
        return ok(out);
    }
}
