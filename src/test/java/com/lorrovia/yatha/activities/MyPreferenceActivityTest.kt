/*
 * Tests the preference picker. One test signs a phone in, checks that no offered preference starts
 * ticked, picks the second row, confirms and reopens the screen to read the saved choice back from
 * the server. The other walks a new phone through login, OTP entry and referral registration to
 * the picker, then skips it.
 */
package com.lorrovia.yatha.activities

import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPreferenceActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPickedPreferenceIsSavedAndReadBack() {
        backend.signIn("0945678901")
        val screen = Robolectric.buildActivity(MyPreferenceActivity::class.java).setup().get()
        // offered is kept so the id of the clicked row can be compared after the reopen.
        val offered = await { screen.preferenceList?.takeIf { it.isNotEmpty() } }
        assertTrue(offered.none { it.isCheck })
        await { screen.binding.rvPreference.getChildAt(1) }.performClick()
        screen.binding.btnConfirm.performClick()
        await { screen.isFinishing.takeIf { it } }

        val again = Robolectric.buildActivity(MyPreferenceActivity::class.java).setup().get()
        val read = await { again.preferenceList?.takeIf { it.isNotEmpty() } }
        // Exactly one id must come back ticked, the one at index 1 of the first list.
        assertEquals(listOf(offered[1].id), read.filter { it.isCheck }.map { it.id })
    }

    /** A new phone registers with its OTP and a referral code, then skips the preferences. */
    @Test
    fun skippingThePreferencesAfterRegistrationOpensTheMainScreen() {
        backend.signIn("0945678910")
        // The referral code belongs to the account signed in just above, read through the account
        // hook.
        val code = backend.hook("account", "0945678910")["referralCode"].asString
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.searchField.setText("0945678911")
        tap(login.binding.continueButton)
        val otp = Robolectric.buildActivity(OTPActivity::class.java, await { shadowOf(login).nextStartedActivity }).setup().get()
        val issued = backend.hook("otp", "0945678911")["otp"].asString
        // The code issued by the otp hook is split one character per field across the six fields.
        otp.binding.run { listOf(etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6) }.forEachIndexed { i, field -> field.setText(issued.substring(i, i + 1)) }
        val referral = Robolectric.buildActivity(RegisterActivityV2::class.java, await { shadowOf(otp).nextStartedActivity }).setup().get()
        referral.binding.etRefCode.setText(code)
        tap(referral.binding.tvConfirmRefCode)
        // Each step's next activity is taken from the previous screen's shadow and built by hand,
        // since Robolectric only records the start.
        val screen = Robolectric.buildActivity(MyPreferenceActivity::class.java, await { shadowOf(referral).nextStartedActivity }).setup().get()
        await { screen.preferenceList?.takeIf { it.isNotEmpty() } }
        tap(screen.binding.ivSkipText)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
