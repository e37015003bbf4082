package com.lorrovia.yatha.activities

import app.adapter.ItemAdapter
import app.ui3.ReviewPaymentSheet
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionListVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.shownDialogWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPlanIsRefusedForLowBalanceUntilTheAccountCanPay() {
        val phone = "0965678901"
        backend.signIn(phone)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plans = await {
            (screen.requireBinding().rvSubscriptionList.adapter as ItemAdapter).items.filterIsInstance<SubscriptionListVO>().takeIf { it.isNotEmpty() }
        }
        val plan = plans.first().subscriptionPackages.first()

        screen.onPackageSelected(plan)
        await { screen.supportFragmentManager.fragments.filterIsInstance<ReviewPaymentSheet>().firstOrNull() }

        // The billing stand-in answers unpaid: the low-balance sheet.
        screen.purchasePackage(plan.packageId)
        await { shownDialogWith(R.id.cvMainBalance) }

        val full = backend.hook("paid", phone).get("balance").asDouble
        screen.purchasePackage(plan.packageId)
        await { backend.hook("account", phone).get("balance").asDouble.takeIf { it < full } }
        assertNotNull(await { shownDialogWith(R.id.lblSuccessful) })
    }

    @Test
    fun aPlansDetailIsShownAndThePlanBoughtThroughTheOtpSheet() {
        val phone = "0965678903"
        backend.signIn(phone)
        val full = backend.hook("paid", phone).get("balance").asDouble
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plan = await {
            (screen.requireBinding().rvSubscriptionList.adapter as ItemAdapter).items.filterIsInstance<SubscriptionListVO>().firstOrNull()
        }.subscriptionPackages.first()
        screen.onPackageSelected(plan)
        val review = await { screen.supportFragmentManager.fragments.filterIsInstance<ReviewPaymentSheet>().firstOrNull()?.takeIf { it.view != null } }
        review.binding.btnDetail.performClick()
        assertNotNull(await { shownDialogWith(R.id.lblTermCondition) })

        screen.resendOtp(plan.packageId, phone)
        val sheet = await { screen.supportFragmentManager.fragments.filterIsInstance<app.ui3.OtpVerificationSheet>().firstOrNull()?.view }
        val otp = backend.hook("otp", phone)["otp"].asString
        com.lorrovia.yatha.testing.typeOtp(otp) { sheet.findViewById<android.widget.EditText>(it)!! }
        await { backend.hook("account", phone).get("balance").asDouble.takeIf { it < full } }
        assertNotNull(await { shownDialogWith(R.id.lblSuccessful) })
    }

    @Test
    fun aWrongPromoCodeGetsTheServersMessage() {
        backend.signIn("0965678902")
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val campaign = com.lorrovia.yatha.model.PromoCodeDTO::class.java.let {
            com.google.gson.Gson().fromJson("{\"campaignId\": 1, \"campaignName\": \"Welcome Week\"}", it)
        }
        screen.showPromoReview(campaign)
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("PromoReview") as app.ui3.PromoReviewPaymentSheet? }
        await { sheet.view }
        sheet.binding.pointLabel.setText("NOTACODE")
        sheet.binding.dotCardOne.performClick()
        val message = await { shownDialogWith(R.id.tvDesc)?.findViewById<android.widget.TextView>(R.id.tvDesc) }
        assertEquals("This promo code is not valid.", message.text.toString())
    }
}
