/*
 * Covers sign-in through LoginActivity and OTPActivity: registering a new phone, confirming a
 * referral code, logging in a registered phone with or without a live earlier session, Google
 * sign-in, and a wrong OTP. otpScreenFor types a phone number and follows the started intent into
 * OTPActivity. issuedOtp reads the code from the backend hook, and enterOtp fills in the six
 * fields. Results are checked through the next started activity, the global user's sessionId and
 * name, and the backend's account hook, so each test sees both what the app shows and what the
 * server recorded.
 */
package com.lorrovia.yatha.activities.auth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.OTPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.shownDialogWith

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Reads the code the backend issued for the phone through its otp hook.
     */
    private fun issuedOtp(phone: String): String = backend.hook("otp", phone)["otp"].asString

    private fun enterOtp(otp: OTPActivity, code: String) {
        // Fills the six fields in order, one digit each; code needs at least six characters or
        // indexing throws.
        val b = otp.binding
        // The sixth digit submits the code.
        listOf(b.etOtp1, b.etOtp2, b.etOtp3, b.etOtp4, b.etOtp5, b.etOtp6).forEachIndexed { i, field -> field.setText(code[i].toString()) }
    }

    /** Enters the phone on the login screen and returns the OTP screen it opens. */
    private fun otpScreenFor(phone: String): OTPActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.searchField.setText(phone)
        login.binding.continueButton.performClick()
        // Continue must lead to OTPActivity; the next line fails otherwise.
        val next = await { shadowOf(login).nextStartedActivity }
        assertEquals(OTPActivity::class.java.name, next.component!!.className)
        // The OTP screen is built from that intent, so it gets the extras the login screen set.
        return Robolectric.buildActivity(OTPActivity::class.java, next).setup().get()
    }

    @Test
    fun aNewPhoneNumberRegistersWithTheIssuedOtpAndSkipsTheReferralCode() {
        val otp = otpScreenFor("0912345678")
        // For this unregistered phone OTPActivity holds verifyMode 1; the registered-phone test
        // expects 2.
        assertEquals(1, OTPActivity.verifyMode)
        enterOtp(otp, issuedOtp("0912345678"))
        // A new phone goes on to RegisterActivityV2 for the referral step.
        val referral = await { shadowOf(otp).nextStartedActivity }
        assertEquals(RegisterActivityV2::class.java.name, referral.component!!.className)
        val v2 = Robolectric.buildActivity(RegisterActivityV2::class.java, referral).setup().get()
        // Skipping the referral code leads straight to MainActivity.
        v2.binding.tvSkip.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(v2).nextStartedActivity.component!!.className)
        assertTrue(com.bumptech.glide.user.sessionId.isNotEmpty())
        // The backend's account hook confirms the phone is now registered.
        assertTrue(backend.hook("account", "0912345678")["registered"].asBoolean)
    }

    @Test
    fun aReferralCodeConfirmedAtRegistrationIsListedInTheReferrersHistory() {
        // The referrer signs in first, and its login JSON is kept so it can be stored as the user
        // later.
        val referrer = backend.signIn("0912345600")
        val code = backend.hook("account", "0912345600")["referralCode"].asString
        val otp = otpScreenFor("0912345601")
        enterOtp(otp, issuedOtp("0912345601"))
        val v2 = Robolectric.buildActivity(RegisterActivityV2::class.java, await { shadowOf(otp).nextStartedActivity }).setup().get()
        val confirm = v2.binding.tvConfirmRefCode
        // Confirm starts disabled while the code field is empty.
        assertFalse(confirm.isEnabled)
        v2.binding.etRefCode.setText(code)
        // A typed code enables Confirm.
        assertTrue(confirm.isShown && confirm.isEnabled)
        confirm.performClick()
        // A confirmed code goes on to the content preferences.
        assertEquals(com.lorrovia.yatha.activities.MyPreferenceActivity::class.java.name, await { shadowOf(v2).nextStartedActivity }.component!!.className)

        // The referrer opens the referral history from the profile.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putString("user", referrer.toString()).commit()
        // The referrer's login was written back as the stored user just above, so the history
        // opens for the referrer, not for the phone that just registered.
        val history = Robolectric.buildActivity(com.lorrovia.yatha.activities.ReferralHistoryActivity::class.java).setup().get()
        val rows = history.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvReferral)!!
        // The new phone number must be among the texts of the history list's first row.
        assertTrue("0912345601" in com.lorrovia.yatha.testing.firstRowTexts(rows))
    }

    @Test
    fun aRegisteredPhoneWithoutALiveSessionLogsInAtOnce() {
        // Signs in and keeps the session id, then logs that session out through logout-v2 so the
        // account has no live session.
        val session = backend.signIn("0923456780")["sessionId"].asString
        backend.post("yatha-user/api/customer/logout-v2", com.google.gson.JsonObject().apply { addProperty("sessionId", session) })
        // Removing the stored user makes the app start with no one signed in.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("@Tom!@#Y@Th@", 0).edit().remove("user").commit()
        val otp = otpScreenFor("0923456780")
        enterOtp(otp, issuedOtp("0923456780"))
        // No earlier session to take over: the login continues without asking.
        val next = await { shadowOf(otp).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // No btnClose dialog is shown, so the takeover prompt of the next test does not appear.
        assertEquals(null, shownDialogWith(R.id.btnClose))
        // The backend reports a live session again, and its id equals the one the app's user
        // holds.
        assertTrue(backend.hook("account", "0923456780")["liveSession"].asBoolean)
        assertEquals(backend.hook("account", "0923456780")["sessionId"].asString, com.bumptech.glide.user.sessionId)
    }

    @Test
    fun aRegisteredPhoneLogsInWithTheIssuedOtpAndTakesOverItsEarlierSession() {
        // This first pass registers the phone and leaves its session live.
        val signUp = otpScreenFor("0923456789")
        enterOtp(signUp, issuedOtp("0923456789"))
        // Waiting for the next activity makes sure the registration finished before the second
        // login starts.
        await { shadowOf(signUp).nextStartedActivity }
        val otp = otpScreenFor("0923456789")
        // verifyMode 2 marks a registered phone, where a new one gave 1.
        assertEquals(2, OTPActivity.verifyMode)
        enterOtp(otp, issuedOtp("0923456789"))
        // The sign-up's session was still live, so the app asks before taking it over.
        val prompt = await { shownDialogWith(R.id.btnClose) }
        // Clicking btnClose on the prompt accepts the takeover, and the login then goes on to
        // MainActivity.
        prompt.findViewById<android.view.View>(R.id.btnClose)!!.performClick()
        val next = await { shadowOf(otp).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The app's session id must equal the one the backend now holds for the account.
        assertEquals(backend.hook("account", "0923456789")["sessionId"].asString, com.bumptech.glide.user.sessionId)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aGoogleSignInLogsInWithItsIdToken() {
        // The fixed screen qualifiers give views real sizes, which a tap placed at the button's
        // position relies on.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        com.lorrovia.yatha.testing.fingerTap(login, login.binding.googleButton)
        // The Google button starts its sign-in for a result, which the test answers below.
        val signIn = shadowOf(login).nextStartedActivityForResult
        // The test answers as Google's sign-in screen does: the account, with a JWT-shaped id token.
        fun part(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        // The token has the form header.payload.signature: an empty {} header and a payload with
        // sub and name, each Base64url-encoded without padding, followed by the literal text
        // "sig".
        val idToken = part("{}") + "." + part("""{"sub":"google-7","name":"Google Viewer"}""") + ".sig"
        // The account is built from JSON with zab; its expiry, half of Long.MAX_VALUE, lies far in
        // the future.
        val account = GoogleSignInAccount.zab("""{"id":"google-7","tokenId":"$idToken","expirationTime":"${Long.MAX_VALUE / 2}",
            "obfuscatedIdentifier":"google-7","grantedScopes":["email"]}""")
        // The result intent holds the account and a success status, returned with RESULT_OK.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        assertEquals(MainActivity::class.java.name, await { shadowOf(login).nextStartedActivity }.component!!.className)
        // The user's name matches the name field of the token payload.
        assertEquals("Google Viewer", com.bumptech.glide.user.name)
        assertTrue(com.bumptech.glide.user.sessionId.isNotEmpty())
    }

    @Test
    fun aWrongOtpStaysOnTheOtpScreen() {
        val otp = otpScreenFor("0934567890")
        val code = issuedOtp("0934567890")
        // Shifts every digit up by one, modulo 10, so every position is wrong: "123459" becomes
        // "234560".
        enterOtp(otp, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
        val message = await { shownDialogWith(R.id.tvDesc)?.findViewById<android.widget.TextView>(R.id.tvDesc) }
        assertEquals("The OTP is wrong or has expired.", message.text.toString())
        assertEquals(null, shadowOf(otp).nextStartedActivity)
        // No activity starts and the screen does not finish, so the user stays on the OTP screen.
        assertFalse(otp.isFinishing)
    }
}
