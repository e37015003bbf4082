// Stand-in for the app's backend, which can't be had: accounts, OTP, login, sessions and profile.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import static stub.backend.Json.error;
import static stub.backend.Json.obj;
import static stub.backend.Json.ok;

/**
 * Phone accounts with OTP, id-token login (login-with-google), header-enrichment login, registration, profile,
 * concurrent login and logout.
 *
 * Flow the app uses: validate-phone-before-login issues an OTP (type 2 for a registered phone,
 * 1 for a new one) with a securityKey; login/otpVerify checks it and returns a LoginVO whose
 * sessionId is the session token. A new phone goes otp/validate-otp (which returns a fresh
 * securityKey) and then customer/register. A second login of the same account ends the first
 * session (later calls with it get 1004) and the new LoginVO says concurrentLogin=true;
 * auth/continueConcurrentLogin confirms it.
 */
final class AuthApi {
    private AuthApi() {
    }

    static void register(BackendServer.Routes r) {
        r.open("yatha-user/api/auth/validate-phone-before-login", AuthApi::validatePhone);
        r.open("yatha-user/api/auth/login/otpRequest", AuthApi::loginOtpRequest);
        r.open("yatha-user/api/auth/login/otpVerify", AuthApi::loginOtpVerify);
        r.open("yatha-user/api/otp/requestOTP", AuthApi::otpRequest);
        r.open("yatha-user/api/otp/verifyOTP", AuthApi::otpVerify);
        r.open("yatha-user/api/otp/request-otp", AuthApi::resendOtp);
        r.open("yatha-user/api/otp/validate-otp", AuthApi::registerOtpVerify);
        r.open("yatha-user/api/customer/validateRegister", AuthApi::registerValidate);
        r.open("yatha-user/api/customer/register", AuthApi::register);
        r.open("yatha-user/api/auth/login-with-google", AuthApi::googleLogin);
        r.open("yatha-user/api/customer/he-login", AuthApi::heLogin);
        r.open("yatha-user/api/auth/continueConcurrentLogin", AuthApi::concurrentLogin);
        r.user("yatha-user/api/auth/continueLogin", AuthApi::continueLogin);
        r.user("yatha-user/api/customer/logout-v2", AuthApi::logout);
        r.user("yatha-user/api/customer/updateDeviceToken", AuthApi::updateDeviceToken);
        r.user("yatha-user/api/customer/profile", AuthApi::profile);
        r.user("yatha-user/api/customer/updateProfile", AuthApi::updateProfile);
        r.user("yatha-user/api/customer/validateNewPhoneForPhoneNoChange", AuthApi::validateChangePhone);
        r.user("yatha-user/api/customer/updatePhoneNumber", AuthApi::updatePhone);
        r.optional("yatha-user/api/content/get_cdn_token", AuthApi::cdnToken);
    }

    static final String ERR_PHONE = "2001";
    static final String ERR_OTP = "2003";
    static final String ERR_PHONE_TAKEN = "2006";
    static final String ERR_PROFILE = "2007";
    static final String ERR_GOOGLE = "2010";

    // ------------------------------------------------------------------ helpers

    static String phoneOf(Call c) {
        return Store.normalisePhone(c.str("phoneNo", "mobileNo", "phone", "msisdn", "newPhone"));
    }

    static String otpOf(Call c) {
        return c.str("otpCode", "otp");
    }

    static int expiry(Call c) {
        return c.cat.setting("otpExpiryMinutes", 2);
    }

    /** True when the code is the live OTP of this phone (used up) or the key came from an earlier verified OTP. */
    static boolean proveOtp(Call c, String phone, String code, String key) {
        if (c.store.consumeOtp(phone, code, key)) {
            return true;
        }
        String verified = c.store.verifiedKeys.get(phone);
        if (!key.isEmpty() && key.equals(verified)) {
            c.store.verifiedKeys.remove(phone);
            return true;
        }
        return false;
    }

    /** Same check without using anything up. */
    static boolean otpMatches(Call c, String phone, String code, String key) {
        Store.Otp otp = c.store.otps.get(phone);
        if (otp != null && otp.code.equals(code) && System.currentTimeMillis() <= otp.expiresAt
                && (key.isEmpty() || key.equals(otp.securityKey))) {
            return true;
        }
        return !key.isEmpty() && key.equals(c.store.verifiedKeys.get(phone));
    }

    static String genderText(int g) {
        return g == 1 ? "Male" : g == 2 ? "Female" : "";
    }

    static int daysLeft(Call c, Store.Account a) {
        long now = System.currentTimeMillis();
        long best = 0;
        for (Store.Subscription s : a.subscriptions) {
            if (s.status == 1 && s.end > now) {
                best = Math.max(best, s.end - now);
            }
        }
        return (int) Math.ceil(best / 86_400_000.0);
    }

    static String profileImage(Call c, Store.Account a) {
        if (a.profileImage.startsWith("http")) {
            return a.profileImage;
        }
        return c.image(200, 200, "avatar-" + a.id);
    }

    /** LoginVO. */
    static Map<String, Object> loginVO(Call c, Store.Account a, Store.Session s, boolean concurrent, long spendTimeId) {
        int days = daysLeft(c, a);
        return obj("id", Integer.toString(a.id), "name", a.name, "phoneNo", a.phone, "email", a.email,
                "status", "1", "deviceType", "1", "profileImagePath", profileImage(c, a),
                "sessionId", s.token, "gender", a.gender, "genderText", genderText(a.gender),
                "dateOfBirth", a.dateOfBirth, "expiresInDays", days,
                "expiresInDaysText", days > 0 ? "Expires in " + days + " days" : "",
                "referralCode", a.referralCode, "referralCount", Integer.toString(a.referees.size()),
                "accountExist", a.registered, "newUser", a.newUser, "googleId", a.googleId,
                "concurrentLogin", concurrent,
                "concurrentTitle", concurrent ? "Signed in on another device" : "",
                "concurrentMessage", concurrent ? "This account was in use on another device. That device has been signed out." : "",
                "sessionEndTime", Long.toString(s.endTime), "shortsSessionEndTime", Long.toString(s.endTime),
                "userSpendTimeId", spendTimeId);
    }

    /** Opens a new session for the account; any earlier live session of it ends. */
    static Map<String, Object> login(Call c, Store.Account a, String message) {
        boolean concurrent = c.store.hasLiveSession(a);
        Store.Session s = c.store.newSession(a, c.cat.setting("cdnSessionMinutes", 60));
        c.store.activate(s, "You were signed out because this account signed in on another device.");
        String deviceToken = c.str("deviceToken");
        if (!deviceToken.isEmpty()) {
            a.deviceToken = deviceToken;
        }
        long spend = c.lng(-1, "userSpendTimeId", "timezoneOffsetMillis");
        System.out.println("[backend stand-in] login account " + a.id + " (" + a.phone + ") session " + s.token
                + (concurrent ? " - earlier session ended" : ""));
        Map<String, Object> vo = loginVO(c, a, s, concurrent, spend);
        if (a.registered) {
            a.newUser = false; // only the first login after sign-up reports a new user
        }
        return ok(vo, message);
    }

    // ------------------------------------------------------------------ OTP

    static Object validatePhone(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        Store.Account a = c.store.accountByPhone(phone);
        boolean exists = a != null && a.registered;
        int type = exists ? 2 : 1;
        Store.Otp otp = c.store.issueOtp(phone, type, expiry(c));
        return ok(obj("isAccountExist", exists, "optExpiryMinute", expiry(c), "otpType", type,
                "otpTypeDesc", exists ? "Login" : "Register", "phoneNo", phone,
                "securityKey", otp.securityKey, "otpCode", ""), "An OTP was sent to " + phone + ".");
    }

    static Object loginOtpRequest(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        c.store.issueOtp(phone, 2, expiry(c));
        return ok(null, "An OTP was sent to " + phone + ".");
    }

    static Object otpRequest(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        c.store.issueOtp(phone, c.num(1, "otpType", "verifyMode"), expiry(c));
        return ok(null, "An OTP was sent to " + phone + ".");
    }

    static Object resendOtp(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        Store.Otp otp = c.store.issueOtp(phone, c.num(1, "otpType", "verifyMode"), expiry(c));
        return ok(obj("securityKey", otp.securityKey, "optExpiryMinute", expiry(c)), "A new OTP was sent to " + phone + ".");
    }

    /** Checks an OTP on its own (purchase confirmation, phone change); a good one is remembered by its key. */
    static Object otpVerify(Call c) {
        String phone = phoneOf(c);
        Store.Otp otp = c.store.otps.get(phone);
        if (otp == null || !c.store.consumeOtp(phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        c.store.verifiedKeys.put(phone, otp.securityKey);
        return ok(null, "OTP verified.");
    }

    static Object registerOtpVerify(Call c) {
        String phone = phoneOf(c);
        if (!c.store.consumeOtp(phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        String key = c.store.randomToken("reg_");
        c.store.verifiedKeys.put(phone, key);
        return ok(obj("securityKey", key), "OTP verified.");
    }

    static Object loginOtpVerify(Call c) {
        String phone = phoneOf(c);
        if (phone.isEmpty()) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        if (!c.store.consumeOtp(phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        Store.Account a = c.store.accountByPhone(phone);
        if (a == null) {
            a = c.store.createAccount(phone);
        }
        return login(c, a, a.registered ? "Login successful." : "Phone verified. Please finish signing up.");
    }

    // ------------------------------------------------------------------ registration

    static Object registerValidate(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        if (!otpMatches(c, phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        Store.Account a = c.store.accountByPhone(phone);
        if (a != null && a.registered) {
            return error(ERR_PHONE_TAKEN, "This phone number is already registered.");
        }
        return ok(null, "You can register with this number.");
    }

    static Object register(Call c) {
        String phone = phoneOf(c);
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        Store.Account a = c.store.accountByPhone(phone);
        boolean ownsPhone = a != null && c.account == a;
        if (!ownsPhone && !proveOtp(c, phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        if (a == null) {
            a = c.store.createAccount(phone);
        }
        a.newUser = !a.registered;
        a.registered = true;
        if (a.name.isEmpty()) {
            a.name = "Viewer " + phone.substring(Math.max(0, phone.length() - 4));
        }
        return login(c, a, "Registration successful.");
    }

    // ------------------------------------------------------------------ other logins

    /**
     * login-with-google: any non-empty idToken header is accepted. The account comes from the token:
     * for a JWT-shaped token its payload "sub" (and "email", "name"); otherwise a hash of the token.
     */
    static Object googleLogin(Call c) {
        String idToken = c.header("idToken");
        if (idToken.isEmpty()) {
            return error(ERR_GOOGLE, "Sign-in did not return an id token.");
        }
        JsonObject claims = jwtClaims(idToken);
        String googleId = Json.str(claims, "sub");
        if (googleId.isEmpty()) {
            googleId = "g" + sha256(idToken).substring(0, 20);
        }
        String email = Json.str(claims, "email");
        if (email.isEmpty()) {
            email = c.str("email");
        }
        String name = Json.str(claims, "name");
        if (name.isEmpty()) {
            name = c.str("name");
        }
        Integer id = c.store.accountByGoogleId.get(googleId);
        Store.Account a = id == null ? null : c.store.accounts.get(id);
        if (a == null) {
            a = c.store.createAccount("");
            a.googleId = googleId;
            a.registered = true;
            a.email = email;
            a.name = name.isEmpty() ? "New viewer" : name;
            String image = c.str("profileImage");
            if (image.startsWith("http")) {
                a.profileImage = image;
            }
            c.store.accountByGoogleId.put(googleId, a.id);
        } else {
            a.newUser = false;
        }
        return login(c, a, "Login successful.");
    }

    static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return new JsonObject();
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Upper-case hex SHA-512 without leading zeros, as the app's RequestSigner writes it. */
    static String sha512Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, d).toString(16).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Header-enrichment login: a carrier proxy would add the subscriber number as a header
     * (msisdn, x-msisdn or x-up-calling-line-id). A registered number is logged in; anything
     * else is told to use the normal OTP flow.
     */
    static Object heLogin(Call c) {
        String msisdn = Store.normalisePhone(firstHeader(c, "msisdn", "x-msisdn", "x-up-calling-line-id"));
        Store.Account a = msisdn.isEmpty() ? null : c.store.accountByPhone(msisdn);
        if (a == null || !a.registered) {
            return ok(obj("isNormalFolwUser", true), "Please log in with your phone number.");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> loginAnswer = (Map<String, Object>) login(c, a, "Login successful.");
        return ok(obj("customerResponse", loginAnswer.get("data"), "isNormalFolwUser", false), "Login successful.");
    }

    static String firstHeader(Call c, String... names) {
        for (String n : names) {
            if (!c.header(n).isEmpty()) {
                return c.header(n);
            }
        }
        return "";
    }

    /** Confirms a login that ended another device's session; the given session becomes the only live one. */
    static Object concurrentLogin(Call c) {
        Store.Session s = c.store.sessions.get(c.str("sessionId"));
        if (s == null) {
            s = c.session;
        }
        if (s == null || s.ended) {
            return error("1004", "Your session is not valid. Please log in again.");
        }
        String customerId = c.str("customerId");
        if (!customerId.isEmpty() && !customerId.equals(Integer.toString(s.accountId))) {
            return error("1004", "This session belongs to another account.");
        }
        Store.Account a = c.store.accounts.get(s.accountId);
        c.store.activate(s, "You were signed out because this account signed in on another device.");
        String deviceToken = c.str("deviceToken");
        if (!deviceToken.isEmpty()) {
            a.deviceToken = deviceToken;
        }
        return ok(loginVO(c, a, s, false, c.lng(-1, "userSpendTimeId")), "Login successful.");
    }

    static Object continueLogin(Call c) {
        c.store.activate(c.session, "You were signed out because this account signed in on another device.");
        return ok(obj("sessionId", c.session.token, "customerId", Integer.toString(c.account.id)));
    }

    static Object logout(Call c) {
        c.session.ended = true;
        c.session.endReason = "You have logged out.";
        c.account.activeToken = "";
        return ok(null, "Logged out.");
    }

    static Object updateDeviceToken(Call c) {
        c.account.deviceToken = c.str("deviceToken");
        return ok(null, "Device token saved.");
    }

    // ------------------------------------------------------------------ profile

    static Object profile(Call c) {
        Store.Account a = c.account;
        int points = a.pointBalance();
        JsonObject tier = LoyaltyApi.tierFor(c, points);
        return ok(obj("dateOfBirth", a.dateOfBirth, "deviceType", 1, "email", a.email, "gender", a.gender,
                "genderText", genderText(a.gender), "id", a.id, "name", a.name, "phoneNo", a.phone,
                "profileImagePath", profileImage(c, a), "sessionId", c.session.token, "googleId", a.googleId,
                "status", 1, "regionId", a.regionId, "townshipId", a.townshipId, "referralCode", a.referralCode,
                "referralCount", Integer.toString(a.referees.size()), "referralVisibleCode", a.referredBy == null ? 1 : 0,
                "customerTypeDesc", Json.s(tier, "name", ""), "pointBalanceDesc", points + " pts",
                "pointIcon", c.image(48, 48, "point-icon")));
    }

    static Object updateProfile(Call c) {
        Store.Account a = c.account;
        String name = c.str("name");
        String email = c.str("email");
        if (name.isEmpty()) {
            return error(ERR_PROFILE, "Please enter your name.");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(ERR_PROFILE, "Please enter a valid email address.");
        }
        int regionId = c.num(-1, "regionId");
        int townshipId = c.num(-1, "townshipId");
        if (regionId > 0 || townshipId > 0) {
            if (!MiscApi.townshipInRegion(c, regionId, townshipId)) {
                return error(ERR_PROFILE, "Please choose a township in the chosen region.");
            }
        }
        a.name = name;
        a.email = email;
        a.gender = c.num(a.gender, "gender");
        a.dateOfBirth = c.str("dateOfBirth");
        a.regionId = regionId;
        a.townshipId = townshipId;
        String image = c.str("profileImage");
        if (!image.isEmpty()) {
            a.profileImage = image.startsWith("http") ? image : "uploaded";
        }
        return ok(null, "Profile updated.");
    }

    static Object validateChangePhone(Call c) {
        String phone = Store.normalisePhone(c.str("newPhone", "phoneNo"));
        if (phone.length() < 6) {
            return error(ERR_PHONE, "Please enter a valid phone number.");
        }
        Store.Account other = c.store.accountByPhone(phone);
        if (other != null && other != c.account) {
            return error(ERR_PHONE_TAKEN, "This phone number is already used by another account.");
        }
        Store.Otp otp = c.store.issueOtp(phone, 3, expiry(c));
        return ok(obj("securityKey", otp.securityKey, "optExpiryMinute", expiry(c)), "An OTP was sent to " + phone + ".");
    }

    static Object updatePhone(Call c) {
        String phone = Store.normalisePhone(c.str("newPhone", "phoneNo"));
        Store.Account other = c.store.accountByPhone(phone);
        if (other != null && other != c.account) {
            return error(ERR_PHONE_TAKEN, "This phone number is already used by another account.");
        }
        if (!proveOtp(c, phone, otpOf(c), c.str("securityKey"))) {
            return error(ERR_OTP, "The OTP is wrong or has expired.");
        }
        Store.Account a = c.account;
        c.store.accountByPhone.remove(a.phone);
        a.phone = phone;
        c.store.accountByPhone.put(phone, a.id);
        if (c.store.paidPhones.contains(phone)) {
            a.paid = true;
        }
        return ok(null, "Phone number updated.");
    }

    // ------------------------------------------------------------------ CDN token

    /**
     * New CDN session end time. For a user the cdnSessionId is the user's own session token
     * (the app stores it back into LoginVO.sessionId); a guest gets a fresh guest CDN id.
     */
    static Object cdnToken(Call c) {
        long end = System.currentTimeMillis() + c.cat.setting("cdnSessionMinutes", 60) * 60_000L;
        String id;
        if (c.session != null) {
            c.session.endTime = end;
            id = c.session.token;
        } else {
            id = c.store.randomToken("gcdn_");
            c.store.guestIds.add(id);
        }
        c.responseHeaders.put("X-Auth", c.store.randomToken("cdn_"));
        return ok(obj("cdnSessionId", id, "sessionEndTime", Long.toString(end), "shortsSessionEndTime", Long.toString(end)));
    }
}
