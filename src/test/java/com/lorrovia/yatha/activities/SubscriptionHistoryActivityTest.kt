/*
 * Checks the actions on the subscription history: unsubscribing and renewing a bought plan from
 * its row, and stopping a claimed promo code. Each test first creates the entry through
 * SubscriptionActivity. It then builds SubscriptionHistoryActivity and reads its packages list, in
 * which subscribeStatus 1 marks an active entry and 2 marks the state after unsubscribing. Each
 * toggle takes effect only after the btnOkay button of the dialog is clicked, and only then is the
 * list read again.
 */
package com.lorrovia.yatha.activities

import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.shownDialogWith
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionHistoryActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aBoughtPlanIsListedUnsubscribedAndRenewed() {
        val phone = "0965678902"
        backend.signIn(phone)
        // Paid first, so the plan bought below goes through and appears in the history.
        backend.hook("paid", phone)
        val shop = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val sheet = com.lorrovia.yatha.testing.planOtpSheet(shop)
        com.lorrovia.yatha.testing.typeOtp(backend.hook("otp", phone)["otp"].asString) { sheet.findViewById(it)!! }
        await { shownDialogWith(R.id.lblSuccessful) }

        val history = Robolectric.buildActivity(SubscriptionHistoryActivity::class.java).setup().get()
        // The first active package (subscribeStatus 1) is the plan just bought.
        val bought = await { history.packages.firstOrNull { it.subscribeStatus == 1 } }
        history.onToggleSubscription(bought)
        // The toggle takes effect through the OK button of the dialog it shows.
        await { shownDialogWith(R.id.btnOkay) }!!.findViewById<MaterialButton>(R.id.btnOkay)!!.performClick()
        // Matched by id, and the wait lasts until that row's status is no longer 1; the next line
        // pins the status to 2.
        val after = await { history.packages.firstOrNull { it.id == bought.id && it.subscribeStatus != 1 } }
        assertEquals(2, after.subscribeStatus)

        // Toggling the unsubscribed row buys its plan again.
        history.onToggleSubscription(after)
        await { shownDialogWith(R.id.btnOkay) }!!.findViewById<MaterialButton>(R.id.btnOkay)!!.performClick()
        val renewed = await { history.packages.firstOrNull { it.subscribeStatus == 1 } }
        // The renewed active row is compared by subscriptionPackageId, not by id.
        assertEquals(after.subscriptionPackageId, renewed.subscriptionPackageId)
    }

    @Test
    fun aClaimedPromoCodeIsListedAndStoppedFromTheHistory() {
        backend.signIn("0965678904")
        val shop = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // The promo sheet is opened directly with a campaign that has only its id set.
        shop.showPromoReview(com.google.gson.Gson().fromJson("{\"campaignId\": 1}", com.lorrovia.yatha.model.PromoCodeDTO::class.java))
        val sheet = await { shop.supportFragmentManager.findFragmentByTag("PromoReview") as app.ui3.PromoReviewPaymentSheet? }
        await { sheet.view }
        sheet.binding.pointLabel.setText("WELCOME7")
        // The first click sends the code WELCOME7.
        sheet.binding.dotCardOne.performClick()
        // Waits until the sheet reports bindingInitialized as true before clicking again to
        // confirm the claim.
        await { sheet.bindingInitialized.takeIf { it } }
        sheet.binding.dotCardOne.performClick()
        // The claim's answer closes the sheet.
        await { sheet.takeIf { !it.isAdded } }

        val history = Robolectric.buildActivity(SubscriptionHistoryActivity::class.java).setup().get()
        // The claimed code appears as a history package whose promoCode is WELCOME7, in the active
        // state.
        val promo = await { history.packages.firstOrNull { it.promoCode == "WELCOME7" && it.subscribeStatus == 1 } }
        history.onToggleSubscription(promo)
        await { shownDialogWith(R.id.btnOkay) }!!.findViewById<MaterialButton>(R.id.btnOkay)!!.performClick()
        // No assertion follows: the wait for the same promo row to reach status 2 is the check.
        await { history.packages.firstOrNull { it.promoCode == "WELCOME7" && it.subscribeStatus == 2 } }
    }
}
