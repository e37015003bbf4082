// Stand-in for the app's backend, which can't be had: a billing stand-in for packs, subscriptions and one-time purchases.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Carrier balance, data/voice packs, subscriptions, one-time purchases and promo codes.
 *
 * Billing stand-in: an account has no balance (so every paid purchase answers 2072, low
 * balance, with mainBalance) until a test marks it paid with POST /__stub/paid?phone=N, which
 * gives it the catalogue's paidBalance. Purchases then take their price off that balance.
 * Promo codes need no balance. Buying a plan you already hold answers 2075 (already
 * subscribed) with emptyTitle / emptyMessage, as the app expects.
 */
final class PurchaseApi {
    private PurchaseApi() {
    }

    static void register(BackendServer.Routes r) {
        r.open("yatha-user/api/package/packageHistoryPreload", PurchaseApi::dateFilters);
        r.user("yatha-user/api/atom/getBalance", PurchaseApi::balance);
        r.optional("yatha-user/api/atom/getSpecialOffer", PurchaseApi::specialOffers);
        r.open("yatha-user/api/package/preload", PurchaseApi::packagePreload);
        r.open("yatha-user/api/package/getPackageByCategoryId", PurchaseApi::packagesByCategory);
        r.open("yatha-user/api/package/getPackageDetail", PurchaseApi::packageDetail);
        r.user("yatha-user/api/package/package_purchase", PurchaseApi::packagePurchase);
        r.user("yatha-user/api/package/packageHistory", PurchaseApi::packageHistory);
        r.open("yatha-user/api/package/subscriptionPackagepreload", PurchaseApi::subscriptionPreload);
        r.optional("yatha-user/api/package/getSubscriptionPackageByCategoryId", PurchaseApi::subscriptionsByCategory);
        r.open("yatha-user/api/package/getSubscriptionPackageDetail", PurchaseApi::subscriptionDetail);
        r.user("yatha-user/api/package/purchase_subscription_package", PurchaseApi::subscribe);
        r.user("yatha-user/api/package/subscriptionPackageHistory", PurchaseApi::subscriptionHistory);
        r.user("yatha-user/api/package/unsubscribe_package", PurchaseApi::unsubscribe);
        r.user("yatha-user/api/promocode/validate", PurchaseApi::promoValidate);
        r.user("yatha-user/api/promocode/subscribe", PurchaseApi::promoSubscribe);
        r.user("yatha-user/api/promocode/unsubscribe", PurchaseApi::promoUnsubscribe);
        r.user("yatha-user/api/yatha-subscription/otp/purchase", PurchaseApi::oneTimePurchase);
        r.user("yatha-user/api/yatha-subscription/otp/purchase-again", PurchaseApi::oneTimeOffer);
    }

    static final String ERR_LOW_BALANCE = "2072";
    static final String ERR_ALREADY = "2075";
    static final String ERR_UNKNOWN_PLAN = "2050";
    static final String ERR_PROMO = "2090";
    static final String ERR_NOT_OFFERED = "2093";

    static final long DAY = 86_400_000L;

    // ------------------------------------------------------------------ billing stand-in

    /** 2072 with the balance, or null when the account can pay this much. */
    static Map<String, Object> charge(Call c, double price) {
        Store.Account a = c.account;
        if (!a.paid || a.balance < price) {
            Map<String, Object> e = error(ERR_LOW_BALANCE, "Your balance is too low for this purchase.");
            e.put("mainBalance", Views.money(c, a.balance));
            return e;
        }
        a.balance -= price;
        return null;
    }

    static Map<String, Object> already(String title, String message) {
        Map<String, Object> e = error(ERR_ALREADY, message);
        e.put("emptyTitle", title);
        e.put("emptyMessage", message);
        return e;
    }

    static String phoneFor(Call c, String... keys) {
        String p = Store.normalisePhone(c.str(keys));
        return p.isEmpty() ? c.account.phone : p;
    }

    /** OTP confirmation is optional; when the app sends a code it must be right. */
    static boolean otpOk(Call c, String phone) {
        String code = c.str("otpCode", "otp");
        return code.isEmpty() || AuthApi.proveOtp(c, phone, code, c.str("securityKey"));
    }

    static void expireOld(Store.Account a) {
        long now = System.currentTimeMillis();
        for (Store.Subscription s : a.subscriptions) {
            if (s.status == 1 && s.end <= now) {
                s.status = 3;
            }
        }
    }

    static long since(Call c, int dateRange) {
        for (JsonObject f : Json.objects(c.cat.root, "dateFilters")) {
            if (Json.i(f, "code", 0) == dateRange) {
                return System.currentTimeMillis() - Json.i(f, "days", 30) * DAY;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ balance and packs

    static Object dateFilters(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject f : Json.objects(c.cat.root, "dateFilters")) {
            out.add(obj("code", Json.i(f, "code", 0), "description", Json.s(f, "description", "")));
        }
        return ok(obj("dateFilterList", out));
    }

    static Object balance(Call c) {
        Store.Account a = c.account;
        List<Object> data = new ArrayList<>();
        List<Object> voice = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Store.PackagePurchase p : a.packagePurchases) {
            JsonObject pk = c.cat.packages.get(p.packageId);
            long end = p.time + Json.i(pk, "durationInDay", 7) * DAY;
            if (end < now) {
                continue;
            }
            Map<String, Object> vo = obj("expiredDate", Views.time(end), "title", Json.s(pk, "name", ""),
                    "value", Json.s(pk, "volume", "") + " " + Json.s(pk, "volumeTypeDesc", ""));
            (Json.i(pk, "categoryId", 1) == 2 ? voice : data).add(vo);
        }
        Map<String, Object> main = obj("title", "Main balance", "value", Views.money(c, a.balance), "type", 1);
        Map<String, Object> answer = ok(obj("balanceVisible", true, "accountType", "Prepaid", "mainBalance", main,
                "dataPackageCategoryId", 1, "voicePackageCategoryId", 2, "activeBalanceList", Json.list(main),
                "balanceSummaryList", Json.list(main, obj("title", "Star points", "value", a.pointBalance() + " pts", "type", 2)),
                "dataBalanceList", data, "extraBonusList", Json.list(), "specialRateList", Json.list(), "voiceList", voice));
        answer.put("mainBalance", Views.money(c, a.balance));
        return answer;
    }

    static Object specialOffers(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : Json.objects(c.cat.root, "specialOffers")) {
            out.add(obj("expireDate", Json.s(o, "expireDate", ""), "name", Json.s(o, "name", "")));
        }
        return ok(obj("offerList", out));
    }

    static Map<String, Object> packageCategory(JsonObject pc) {
        return obj("createdTimeStr", "2025-01-01 00:00", "id", Json.i(pc, "id", 0), "name", Json.s(pc, "name", ""),
                "sequence", Json.i(pc, "sequence", 0), "status", 1, "updatedTimeStr", "2025-01-01 00:00");
    }

    static Object packagePreload(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject pc : Json.objects(c.cat.section("packages"), "categories")) {
            out.add(packageCategory(pc));
        }
        return ok(obj("packageCategories", out));
    }

    /** PackageVO / PackageDetailVO (same fields). */
    static Map<String, Object> packageVO(Call c, JsonObject p) {
        double sell = Json.d(p, "sellingPrice", 0);
        double orig = Json.d(p, "originalPrice", sell);
        boolean promo = orig > sell;
        int days = Json.i(p, "durationInDay", 7);
        return obj("createdTimeStr", "2025-01-01 00:00", "description", Json.s(p, "description", ""),
                "discount", orig - sell, "discountDesc", promo ? Views.money(c, orig - sell) + " off" : "",
                "durationInDay", days, "durationInDayDesc", days + " days", "id", Json.i(p, "id", 0),
                "includeTax", 1, "includeTaxDesc", "Tax included", "name", Json.s(p, "name", ""),
                "originalPrice", orig, "originalPriceDesc", Views.money(c, orig), "point", Json.i(p, "point", 0),
                "pointDesc", Json.i(p, "point", 0) + " pts", "popularStatus", Json.b(p, "popular", false) ? 1 : 0,
                "promotionEndDate", "", "promotionStartDate", "", "promotionStatus", promo ? 1 : 0,
                "promotionStatusDesc", promo ? "Promotion" : "Normal", "promotionType", promo ? 1 : 0,
                "promotionTypeDesc", promo ? "Discount" : "None", "sellingPrice", sell,
                "sellingPriceDesc", Views.money(c, sell), "sequence", Json.i(p, "id", 0), "status", 1,
                "termAndConditions", "Valid for " + days + " days from purchase.", "updatedTimeStr", "2025-01-01 00:00",
                "validity", days + " days", "volumeType", Json.i(p, "volumeType", 1),
                "volumeTypeDesc", Json.s(p, "volumeTypeDesc", ""), "volume", Json.s(p, "volume", ""));
    }

    static Object packagesByCategory(Call c) {
        int id = c.num(-1, "packageCategoryId", "categoryId");
        JsonObject category = null;
        for (JsonObject pc : Json.objects(c.cat.section("packages"), "categories")) {
            if (Json.i(pc, "id", 0) == id) {
                category = pc;
            }
        }
        if (category == null) {
            return error("2052", "Unknown package category.");
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject p : c.cat.packages.values()) {
            if (Json.i(p, "categoryId", 0) == id) {
                out.add(packageVO(c, p));
            }
        }
        return ok(obj("packageCategory", packageCategory(category), "packages", out));
    }

    static Object packageDetail(Call c) {
        JsonObject p = c.cat.packages.get(c.num(-1, "packageId"));
        if (p == null) {
            return error("2053", "Unknown package.");
        }
        return ok(packageVO(c, p));
    }

    static Object packagePurchase(Call c) {
        JsonObject p = c.cat.packages.get(c.num(-1, "packageId"));
        if (p == null) {
            return error("2053", "Unknown package.");
        }
        Map<String, Object> refused = charge(c, Json.d(p, "sellingPrice", 0));
        if (refused != null) {
            return refused;
        }
        Store.PackagePurchase pp = new Store.PackagePurchase(c.store.nextId(), Json.i(p, "id", 0), System.currentTimeMillis());
        c.account.packagePurchases.add(pp);
        c.store.addPoints(c.account, Json.i(p, "point", 0), "Bought " + Json.s(p, "name", ""));
        Map<String, Object> answer = ok(obj("id", pp.id), "You bought " + Json.s(p, "name", "") + ".");
        answer.put("mainBalance", Views.money(c, c.account.balance));
        return answer;
    }

    static Object packageHistory(Call c) {
        long from = since(c, c.num(-1, "dateRange"));
        List<Store.PackagePurchase> all = new ArrayList<>();
        for (Store.PackagePurchase pp : c.account.packagePurchases) {
            if (pp.time >= from) {
                all.add(0, pp);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.PackagePurchase pp : Json.page(all, c.pageNo(), c.pageSize())) {
            Map<String, Object> vo = packageVO(c, c.cat.packages.get(pp.packageId));
            vo.put("id", pp.id);
            vo.put("packageId", pp.packageId);
            vo.put("createdTimeStr", Views.time(pp.time));
            out.add(vo);
        }
        return ok(obj("packages", out));
    }

    // ------------------------------------------------------------------ subscriptions

    static Map<String, Object> planCategory(JsonObject sc) {
        return obj("createdTimeStr", "2025-01-01 00:00", "id", Json.i(sc, "id", 0), "name", Json.s(sc, "name", ""),
                "sequence", Json.i(sc, "sequence", 0), "status", 1, "updatedTimeStr", "2025-01-01 00:00");
    }

    static Object subscriptionPreload(Call c) {
        List<Object> out = new ArrayList<>();
        for (JsonObject sc : Json.objects(c.cat.section("subscriptions"), "categories")) {
            out.add(planCategory(sc));
        }
        return ok(obj("subscriptionPlanCategories", out));
    }

    static Map<String, Object> promoDTO(Call c, JsonObject p) {
        int typeId = Json.i(p, "subscriptionTypeId", 1);
        JsonObject t = c.cat.subscriptionTypes.get(typeId);
        return obj("campaignId", Json.i(p, "campaignId", 0), "campaignName", Json.s(p, "campaignName", ""),
                "description", Json.s(p, "description", ""), "paymentDescription", Json.s(p, "paymentDescription", ""),
                "shortDescription", Json.s(p, "shortDescription", ""),
                "subscriptionTypeLogo", c.image(200, 200, "subscription-" + typeId),
                "subscriptionTypeName", Json.s(t, "name", ""), "termsAndConditions", Json.s(p, "termsAndConditions", ""));
    }

    static Object subscriptionsByCategory(Call c) {
        int id = c.num(-1, "subscriptionPlanCategoryId", "categoryId");
        JsonObject category = null;
        for (JsonObject sc : Json.objects(c.cat.section("subscriptions"), "categories")) {
            if (Json.i(sc, "id", 0) == id) {
                category = sc;
            }
        }
        if (category == null) {
            return error("2054", "Unknown subscription category.");
        }
        List<Object> types = new ArrayList<>();
        List<Integer> typeIds = new ArrayList<>();
        for (JsonObject t : c.cat.subscriptionTypes.values()) {
            if (Json.i(t, "categoryId", 0) == id) {
                types.add(Views.subscriptionType(c, Json.i(t, "id", 0), false));
                typeIds.add(Json.i(t, "id", 0));
            }
        }
        List<Object> promos = new ArrayList<>();
        for (JsonObject p : Json.objects(c.cat.section("subscriptions"), "promoCampaigns")) {
            if (typeIds.contains(Json.i(p, "subscriptionTypeId", 0))) {
                promos.add(promoDTO(c, p));
            }
        }
        return ok(obj("subscriptionPlanCategory", planCategory(category), "subscriptionTypes", types,
                "promoCodeCampaignList", promos));
    }

    static Object subscriptionDetail(Call c) {
        int packageId = c.num(-1, "packageId", "subscriptionPackageId");
        JsonObject p = c.cat.plans.get(packageId);
        if (p == null) {
            return error(ERR_UNKNOWN_PLAN, "Unknown subscription plan.");
        }
        int typeId = c.cat.planType.get(packageId);
        JsonObject t = c.cat.subscriptionTypes.get(typeId);
        double sell = Json.d(p, "sellingPrice", 0);
        return ok(obj("packageId", packageId, "planName", Json.s(p, "planName", ""),
                "sellingPrice", String.valueOf((long) sell), "sellingPriceDesc", Views.money(c, sell),
                "description", Json.s(t, "description", ""),
                "termAndConditions", "Renews only when you buy again. Valid for " + Json.i(p, "days", 7) + " days.",
                "subscriptionTypeResponse", Views.subscriptionType(c, typeId, false)));
    }

    static Object subscribe(Call c) {
        int packageId = c.num(-1, "subscriptionPackageId", "packageId");
        JsonObject p = c.cat.plans.get(packageId);
        if (p == null) {
            return error(ERR_UNKNOWN_PLAN, "Unknown subscription plan.");
        }
        if (!otpOk(c, phoneFor(c, "phoneNo", "msisdn"))) {
            return error(AuthApi.ERR_OTP, "The OTP is wrong or has expired.");
        }
        int typeId = c.cat.planType.get(packageId);
        expireOld(c.account);
        if (Json.i(p, "campaignId", 0) > 0) {
            // A campaign's plan is the one its claimed code started (promoSubscribe); buying it
            // confirms that, free.
            if (!claimed(c, Json.i(p, "campaignId", 0))) {
                return error(ERR_NOT_OFFERED, "Claim this campaign's promo code first.");
            }
            Map<String, Object> answer = ok(null, "You are subscribed to " + Json.s(p, "planName", "") + ".");
            answer.put("mainBalance", Views.money(c, c.account.balance));
            return answer;
        }
        if (c.store.subscribed(c.account, typeId, System.currentTimeMillis())) {
            return already("Already subscribed", "You already have an active " + Json.s(c.cat.subscriptionTypes.get(typeId), "name", "") + " plan.");
        }
        double price = Json.d(p, "sellingPrice", 0);
        Map<String, Object> refused = charge(c, price);
        if (refused != null) {
            return refused;
        }
        long now = System.currentTimeMillis();
        Store.Subscription s = new Store.Subscription(c.store.nextId(), packageId, typeId, now,
                now + Json.i(p, "days", 7) * DAY, price, null, null);
        c.account.subscriptions.add(s);
        c.store.addPoints(c.account, (int) Math.round(price / 100), "Subscribed to " + Json.s(p, "planName", ""));
        Map<String, Object> answer = ok(null, "You are subscribed to " + Json.s(p, "planName", "") + ".");
        answer.put("mainBalance", Views.money(c, c.account.balance));
        return answer;
    }

    /** subscribeStatus "1" active, "2" unsubscribed, "3" expired; anything else lists all. */
    static Object subscriptionHistory(Call c) {
        Store.Account a = c.account;
        expireOld(a);
        long from = since(c, c.num(-1, "dateRange"));
        String status = c.str("subscribeStatus");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Subscription s : a.subscriptions) {
            if (s.start < from || (status.matches("[123]") && s.status != Integer.parseInt(status))) {
                continue;
            }
            all.add(0, subscriptionHistoryVO(c, s));
        }
        if (!status.matches("[23]")) {
            for (Store.OtpPurchase op : a.otpPurchases) {
                if (op.time >= from) {
                    all.add(0, oneTimeHistoryVO(c, op));
                }
            }
        }
        return ok(obj("packages", Json.page(all, c.pageNo(), c.pageSize())));
    }

    static String statusText(int status) {
        return status == 1 ? "Active" : status == 2 ? "Unsubscribed" : "Expired";
    }

    static Map<String, Object> subscriptionHistoryVO(Call c, Store.Subscription s) {
        JsonObject p = c.cat.plans.get(s.packageId);
        double orig = Json.d(p, "originalPrice", s.price);
        return obj("createdTime", Views.time(s.start), "createdTimeStr", Views.time(s.start),
                "discount", Math.max(0, orig - s.price), "discountDesc", orig > s.price ? Views.money(c, orig - s.price) + " off" : "",
                "durationDay", (int) ((s.end - s.start) / DAY), "endDate", Views.time(s.end), "endDateStr", Views.time(s.end),
                "expireDateStr", Views.time(s.end), "id", s.redemptionId == null ? s.historyId : null, "promocodeRedemptionId", s.redemptionId,
                "offerId", Json.s(p, "offerId", ""), "originalPrice", orig, "originalPriceDesc", Views.money(c, orig),
                "promoCode", s.promoCode, "planName", Json.s(p, "planName", ""), "promotionStatus", s.promoCode == null ? 0 : 1,
                "promotionType", s.promoCode == null ? 0 : 2, "sellingPrice", s.price, "sellingPriceDesc", Views.money(c, s.price),
                "startDate", Views.time(s.start), "startDateStr", Views.time(s.start), "subscribeStatus", s.status,
                "subscribeStatusStr", statusText(s.status), "subscriptionPackageId", s.packageId,
                "validityType", Json.i(p, "validityType", 1), "validityTypeDesc", Json.s(p, "validityTypeDesc", ""),
                "isOtpEligible", false, "subscriptionTypeResponse", Views.subscriptionType(c, s.typeId, false));
    }

    static Map<String, Object> oneTimeHistoryVO(Call c, Store.OtpPurchase op) {
        JsonObject m = c.cat.contents.get(op.movieId);
        JsonObject holder = c.cat.accessHolder(m, op.episodeId);
        int type = Json.i(m, "type", 1);
        long end = op.time + 7 * DAY;
        String title = Json.s(m, "name", "") + (holder != m ? " - " + Json.s(holder, "name", "") : "");
        return obj("createdTime", Views.time(op.time), "createdTimeStr", Views.time(op.time), "discount", 0.0,
                "discountDesc", "", "durationDay", 7, "endDate", Views.time(end), "endDateStr", Views.time(end),
                "expireDateStr", Views.time(end), "id", op.id, "offerId", "OTP-" + op.movieId, "originalPrice", op.price,
                "originalPriceDesc", Views.money(c, op.price), "planName", title, "promotionStatus", 0, "promotionType", 0,
                "sellingPrice", op.price, "sellingPriceDesc", Views.money(c, op.price), "startDate", Views.time(op.time),
                "startDateStr", Views.time(op.time), "subscribeStatus", end > System.currentTimeMillis() ? 1 : 3,
                "subscribeStatusStr", end > System.currentTimeMillis() ? "Active" : "Expired", "subscriptionPackageId", 0,
                "validityType", 1, "validityTypeDesc", "7 days", "isOtpEligible", true,
                "otpEligibleHistoryResponse", obj("accessType", 1, "contentDiscountAmount", 0.0, "contentDiscountType", 0,
                        "contentDiscountTypeDesc", "None", "contentImage", Views.listingImage(c, m),
                        "contentOriginalPrice", op.price, "contentSellingPrice", op.price, "contentTitle", title,
                        "durationDays", "7", "episodeId", op.episodeId, "isValidOptOffer", true, "movieId", op.movieId,
                        "typeDescription", Catalogue.typeName(type)));
    }

    static Object unsubscribe(Call c) {
        int id = c.num(-1, "subscriptionPackageHistoryId");
        for (Store.Subscription s : c.account.subscriptions) {
            if (s.historyId == id && s.status == 1) {
                s.status = 2;
                return ok(null, "You have unsubscribed.");
            }
        }
        return error("2076", "There is no active subscription with this id.");
    }

    // ------------------------------------------------------------------ promo codes

    static JsonObject campaign(Call c) {
        int campaignId = c.num(-1, "campaignId");
        String code = c.str("promoCode").toUpperCase(Locale.ROOT);
        for (JsonObject p : Json.objects(c.cat.section("subscriptions"), "promoCampaigns")) {
            if (campaignId > 0 && Json.i(p, "campaignId", 0) != campaignId) {
                continue;
            }
            for (var k : Json.arr(p, "codes")) {
                if (k.getAsString().equalsIgnoreCase(code)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Whether the account holds a live subscription started by a code of that campaign. */
    static boolean claimed(Call c, int campaignId) {
        for (JsonObject p : Json.objects(c.cat.section("subscriptions"), "promoCampaigns")) {
            if (Json.i(p, "campaignId", 0) != campaignId) {
                continue;
            }
            for (Store.Subscription s : c.account.subscriptions) {
                for (var k : Json.arr(p, "codes")) {
                    if (s.status == 1 && k.getAsString().equalsIgnoreCase(s.promoCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static boolean promoUsed(Call c, String code) {
        for (Store.Subscription s : c.account.subscriptions) {
            if (code.equalsIgnoreCase(s.promoCode)) {
                return true;
            }
        }
        return false;
    }

    static Object promoValidate(Call c) {
        JsonObject p = campaign(c);
        if (p == null) {
            return error(ERR_PROMO, "This promo code is not valid.");
        }
        if (promoUsed(c, c.str("promoCode"))) {
            return error("2091", "You have already used this promo code.");
        }
        return ok(obj("paymentDescription", Json.s(p, "paymentDescription", "")), "The promo code is valid.");
    }

    static Object promoSubscribe(Call c) {
        JsonObject p = campaign(c);
        if (p == null) {
            return error(ERR_PROMO, "This promo code is not valid.");
        }
        String code = c.str("promoCode").toUpperCase(Locale.ROOT);
        if (promoUsed(c, code)) {
            return error("2091", "You have already used this promo code.");
        }
        long now = System.currentTimeMillis();
        Store.Subscription s = new Store.Subscription(c.store.nextId(), Json.i(p, "packageId", 0),
                Json.i(p, "subscriptionTypeId", 1), now, now + Json.i(p, "days", 7) * DAY, 0, code, c.store.nextId());
        c.account.subscriptions.add(s);
        return ok(null, Json.s(p, "campaignName", "Promo") + " is active.");
    }

    static Object promoUnsubscribe(Call c) {
        int id = c.num(-1, "promoCodeRedemptionId");
        for (Store.Subscription s : c.account.subscriptions) {
            if (s.redemptionId != null && s.redemptionId == id && s.status == 1) {
                s.status = 2;
                return ok(null, "The promo plan was stopped.");
            }
        }
        return error("2092", "There is no active promo plan with this id.");
    }

    // ------------------------------------------------------------------ one-time purchase

    static Object oneTimeOffer(Call c) {
        JsonObject m = c.cat.contents.get(c.num(-1, "movieId"));
        int episodeId = c.num(-1, "episodeId");
        if (m == null || !Views.access(c.cat.accessHolder(m, episodeId)).equals("otp")) {
            return error(ERR_NOT_OFFERED, "This title cannot be bought on its own.");
        }
        return ok(Views.oneTimePurchase(c, m, episodeId, false));
    }

    static Object oneTimePurchase(Call c) {
        JsonObject m = c.cat.contents.get(c.num(-1, "movieId"));
        int episodeId = c.num(-1, "episodeId");
        if (m == null) {
            return error("2020", "This title is not available.");
        }
        JsonObject holder = c.cat.accessHolder(m, episodeId);
        if (!Views.access(holder).equals("otp")) {
            return error(ERR_NOT_OFFERED, "This title cannot be bought on its own.");
        }
        int movieId = Json.i(m, "id", 0);
        int boughtEpisode = holder == m ? -1 : episodeId;
        if (c.store.boughtOnce(c.account, movieId, boughtEpisode)) {
            return already("Already bought", "You already own this title.");
        }
        if (!otpOk(c, phoneFor(c, "msisdn", "phoneNo"))) {
            return error(AuthApi.ERR_OTP, "The OTP is wrong or has expired.");
        }
        boolean withPack = c.bool(false, "includeDataPack");
        double price = Json.d(holder, "price", Json.d(m, "price", 0));
        JsonObject pack = c.cat.packages.get(c.num(-1, "dataPackId"));
        if (withPack && pack == null) {
            pack = c.cat.packages.values().iterator().next();
        }
        double total = price + (withPack ? Json.d(pack, "sellingPrice", 0) : 0);
        Map<String, Object> refused = charge(c, total);
        if (refused != null) {
            return refused;
        }
        long now = System.currentTimeMillis();
        c.account.otpPurchases.add(new Store.OtpPurchase(c.store.nextId(), movieId, boughtEpisode, price, now));
        if (withPack) {
            c.account.packagePurchases.add(new Store.PackagePurchase(c.store.nextId(), Json.i(pack, "id", 0), now));
        }
        Map<String, Object> answer = ok(null, "You bought " + Json.s(m, "name", "") + ". Enjoy!");
        answer.put("mainBalance", Views.money(c, c.account.balance));
        return answer;
    }
}
