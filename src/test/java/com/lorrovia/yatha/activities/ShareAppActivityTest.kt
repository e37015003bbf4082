/*
 * Tests that the share screen shows the signed-in account's referral code, that its share button
 * starts an ACTION_SEND intent whose text ends with that code, and that recreating the screen
 * starts nothing new.
 */
package com.lorrovia.yatha.activities

import android.widget.TextView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareAppActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theUsersReferralCodeIsShownAndShareSendsTheLinkOnce() {
        backend.signIn("0956789012")
        val controller = Robolectric.buildActivity(ShareAppActivity::class.java).setup()
        val screen = controller.get()
        // hook("account", phone) returns the account's JSON, and its referralCode is what the
        // screen must show.
        val code = backend.hook("account", "0956789012")["referralCode"].asString
        await { screen.findViewById<TextView>(R.id.tvReferralCode)!!.text.toString().takeIf { it == code } }
        screen.findViewById<android.view.View>(R.id.btnShare)!!.performClick()
        val sent = await { shadowOf(screen).nextStartedActivity }
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the
        // inner intent is unpacked to check it.
        val send = sent.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(android.content.Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.endsWith("/$code"))

        // A recreated screen (a rotation) doesn't share the link again.
        controller.recreate()
        // Idling the main looper lets any start the recreated screen makes be recorded before the
        // check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // null means the recreated screen started no activity.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }
}
