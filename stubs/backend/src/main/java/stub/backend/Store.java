// Stand-in for the app's backend, which can't be had: everything the server remembers while it runs.
package stub.backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts, sessions, OTPs and per-user state, kept in memory for the life of one server
 * instance. Callers lock on the Store ({@code synchronized (store)}) around anything that reads
 * and writes; the dispatcher does that for every request, so handlers need not.
 */
final class Store {

    /** One issued OTP for a phone number. */
    static final class Otp {
        final String phone;
        final String code;
        final String securityKey;
        final int type;
        final long expiresAt;

        Otp(String phone, String code, String securityKey, int type, long expiresAt) {
            this.phone = phone;
            this.code = code;
            this.securityKey = securityKey;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    /** A session token handed out on login. */
    static final class Session {
        final String token;
        final int accountId;
        final long createdAt;
        long endTime;          // CDN session end, epoch millis
        boolean ended;
        String endReason = "";
        String guestId = "";   // the device's guest id, handed out with its first home reply

        Session(String token, int accountId, long createdAt, long endTime) {
            this.token = token;
            this.accountId = accountId;
            this.createdAt = createdAt;
            this.endTime = endTime;
        }
    }

    static final class WatchLater {
        final int id;
        final int movieId;
        final long savedAt;

        WatchLater(int id, int movieId, long savedAt) {
            this.id = id;
            this.movieId = movieId;
            this.savedAt = savedAt;
        }
    }

    static final class LastWatch {
        final int id;
        final int movieId;
        int episodeId;
        long positionMs;
        long watchedAt;

        LastWatch(int id, int movieId) {
            this.id = id;
            this.movieId = movieId;
        }
    }

    static final class Recent {
        final int id;
        final String key;

        Recent(int id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    static final class Download {
        final int movieId;
        final int episodeId;
        int resolutionType;
        int status;
        long expiresAt;

        Download(int movieId, int episodeId) {
            this.movieId = movieId;
            this.episodeId = episodeId;
        }
    }

    static final class Subscription {
        final int historyId;
        final int packageId;
        final int typeId;
        final long start;
        final long end;
        final double price;
        final String promoCode;
        final Integer redemptionId;
        int status = 1; // 1 active, 2 unsubscribed, 3 expired

        Subscription(int historyId, int packageId, int typeId, long start, long end, double price,
                     String promoCode, Integer redemptionId) {
            this.historyId = historyId;
            this.packageId = packageId;
            this.typeId = typeId;
            this.start = start;
            this.end = end;
            this.price = price;
            this.promoCode = promoCode;
            this.redemptionId = redemptionId;
        }
    }

    static final class PackagePurchase {
        final int id;
        final int packageId;
        final long time;

        PackagePurchase(int id, int packageId, long time) {
            this.id = id;
            this.packageId = packageId;
            this.time = time;
        }
    }

    static final class OtpPurchase {
        final int id;
        final int movieId;
        final int episodeId; // -1 = the whole title
        final double price;
        final long time;

        OtpPurchase(int id, int movieId, int episodeId, double price, long time) {
            this.id = id;
            this.movieId = movieId;
            this.episodeId = episodeId;
            this.price = price;
            this.time = time;
        }
    }

    static final class PointEntry {
        final int id;
        final int points;
        final String text;
        final long time;

        PointEntry(int id, int points, String text, long time) {
            this.id = id;
            this.points = points;
            this.text = text;
            this.time = time;
        }
    }

    /** One account and everything it has done. */
    static final class Account {
        final int id;
        String phone;
        String name = "";
        String email = "";
        int gender = 0;
        String dateOfBirth = "";
        String profileImage = "";
        int regionId = -1;
        int townshipId = -1;
        String googleId = "";
        String deviceToken = "";
        boolean registered;
        boolean newUser = true;
        final String referralCode;
        Integer referredBy;
        final List<Integer> referees = new ArrayList<>();
        final long createdAt;
        String activeToken = "";

        // billing stand-in
        boolean paid;
        double balance;

        // per-user state
        final Map<Integer, WatchLater> watchLater = new LinkedHashMap<>();
        final Map<Integer, Long> favourites = new LinkedHashMap<>();
        final Map<Integer, LastWatch> lastWatch = new LinkedHashMap<>();
        final List<Recent> searches = new ArrayList<>();
        final Map<String, Download> downloads = new LinkedHashMap<>();
        final Set<Integer> readNotifications = new LinkedHashSet<>();
        final Set<Integer> favouriteRewards = new LinkedHashSet<>();
        final List<Integer> preferences = new ArrayList<>();
        final Map<Integer, Integer> popupsSeen = new LinkedHashMap<>();
        /** Each banner's event types received (saveBanner: 1 view, 2 click). */
        final Map<Integer, Set<Integer>> bannersSeen = new LinkedHashMap<>();
        /** Each viewing-time record (saveSpendTime) by id: closed or still open. */
        final Map<Long, Boolean> spendTimes = new LinkedHashMap<>();
        final Map<String, Long> savedShorts = new LinkedHashMap<>();
        final Set<Integer> reactedShorts = new LinkedHashSet<>();
        final List<Subscription> subscriptions = new ArrayList<>();
        final List<PackagePurchase> packagePurchases = new ArrayList<>();
        final List<OtpPurchase> otpPurchases = new ArrayList<>();
        final List<PointEntry> points = new ArrayList<>();
        final Set<LocalDate> dailyCheckIns = new LinkedHashSet<>();
        final Map<Integer, LocalDate> weeklyClaims = new LinkedHashMap<>();
        /** The loyalty check-in mode a test set (1 daily, 2 weekly); null is the catalogue's. */
        Integer loyaltyFeature;
        String lastSearchKeyword = "";

        Account(int id, String phone, String referralCode, long createdAt) {
            this.id = id;
            this.phone = phone;
            this.referralCode = referralCode;
            this.createdAt = createdAt;
        }

        int pointBalance() {
            int sum = 0;
            for (PointEntry p : points) {
                sum += p.points;
            }
            return sum;
        }
    }

    // ---- the data ----

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> accountByPhone = new HashMap<>();
    final Map<String, Integer> accountByGoogleId = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();               // phone -> latest OTP
    final Map<String, String> verifiedKeys = new HashMap<>();    // phone -> key from validate-otp
    final Set<String> guestIds = new LinkedHashSet<>();          // guest ids and guest CDN ids
    final Set<String> unavailable = new LinkedHashSet<>();      // endpoints a test made answer 503
    final Set<String> paidPhones = new LinkedHashSet<>();        // marked paid before the account exists
    final Map<Integer, Long> shortsViews = new HashMap<>();
    final Map<Integer, Integer> shortsReactions = new HashMap<>();
    final Map<Long, Long> spendTimes = new HashMap<>();          // userSpendTimeId -> start time
    final Map<Integer, Integer> liveWatches = new HashMap<>();   // performance id -> channel id
    final Map<Integer, Integer> contentPerformances = new HashMap<>(); // performance id -> content id

    private final AtomicInteger ids = new AtomicInteger(100000);
    private final SecureRandom random = new SecureRandom();

    int nextId() {
        return ids.incrementAndGet();
    }

    String randomToken(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int n = 0; n < 32; n++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Phone numbers are compared by their digits only, so "+1 555-01" and "155501" match. */
    static String normalisePhone(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("[^0-9]", "");
    }

    Account accountByPhone(String phone) {
        Integer id = accountByPhone.get(normalisePhone(phone));
        return id == null ? null : accounts.get(id);
    }

    Account createAccount(String phone) {
        String p = normalisePhone(phone);
        Account a = new Account(nextId(), p, referralCodeFor(p), System.currentTimeMillis());
        accounts.put(a.id, a);
        if (!p.isEmpty()) {
            accountByPhone.put(p, a.id);
            if (paidPhones.contains(p)) {
                a.paid = true;
            }
        }
        return a;
    }

    private String referralCodeFor(String phone) {
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        return ("R" + tail + randomDigits(4)).toUpperCase(Locale.ROOT);
    }

    Account accountByReferralCode(String code) {
        for (Account a : accounts.values()) {
            if (a.referralCode.equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    /** Issues a new OTP for a phone, replacing any earlier one, and logs it. */
    Otp issueOtp(String phone, int type, int expiryMinutes) {
        String p = normalisePhone(phone);
        Otp otp = new Otp(p, randomDigits(6), randomToken("sk_"), type,
                System.currentTimeMillis() + expiryMinutes * 60_000L);
        otps.put(p, otp);
        System.out.println("[backend stand-in] OTP for " + p + " (type " + type + "): " + otp.code);
        return otp;
    }

    /**
     * Checks an OTP. A wrong code or an expired one fails; the security key, when the app sends
     * one, must match the key issued with that OTP. A good OTP is used up.
     */
    boolean consumeOtp(String phone, String code, String securityKey) {
        String p = normalisePhone(phone);
        Otp otp = otps.get(p);
        if (otp == null || code == null || !otp.code.equals(code.trim())) {
            return false;
        }
        if (System.currentTimeMillis() > otp.expiresAt) {
            return false;
        }
        if (securityKey != null && !securityKey.isEmpty() && !securityKey.equals(otp.securityKey)) {
            return false;
        }
        otps.remove(p);
        return true;
    }

    /** Starts a new session for an account. */
    Session newSession(Account a, int cdnMinutes) {
        long now = System.currentTimeMillis();
        Session s = new Session(randomToken("sess_"), a.id, now, now + cdnMinutes * 60_000L);
        sessions.put(s.token, s);
        return s;
    }

    /** Makes this session the account's only live one; any other live session ends. */
    void activate(Session s, String reason) {
        Account a = accounts.get(s.accountId);
        for (Session other : sessions.values()) {
            if (other.accountId == s.accountId && other != s && !other.ended) {
                other.ended = true;
                other.endReason = reason;
            }
        }
        s.ended = false;
        a.activeToken = s.token;
    }

    boolean hasLiveSession(Account a) {
        for (Session s : sessions.values()) {
            if (s.accountId == a.id && !s.ended) {
                return true;
            }
        }
        return false;
    }

    void addPoints(Account a, int points, String text) {
        a.points.add(new PointEntry(nextId(), points, text, System.currentTimeMillis()));
    }

    /** Whether the account holds a live subscription of this subscription type (0 = any type). */
    boolean subscribed(Account a, int typeId, long now) {
        for (Subscription s : a.subscriptions) {
            if (s.status == 1 && s.end > now && (typeId <= 0 || s.typeId == typeId)) {
                return true;
            }
        }
        return false;
    }

    boolean boughtOnce(Account a, int movieId, int episodeId) {
        for (OtpPurchase p : a.otpPurchases) {
            if (p.movieId == movieId && (p.episodeId == -1 || p.episodeId == episodeId)) {
                return true;
            }
        }
        return false;
    }
}
