/*
 * Drives SubscriptionActivity's plan purchase and promo-code flows against the backend served by
 * BackendRule. Each test signs in a phone of its own, builds the screen (mostly with the drawer's
 * intent), and reaches the result dialog through the helpers planOtpSheet, typeOtp and
 * shownDialogWith. Backend hooks read the issued OTP, mark an account paid and report its balance,
 * so the tests check what the server recorded as well as the texts on screen. The cases are a
 * wrong OTP followed by the right one, buying a plan twice, a promo code claimed with and without
 * a phone number, and an invalid code.
 */
package com.lorrovia.yatha.activities

import android.widget.EditText
import android.widget.TextView
import app.adapter.ItemAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionListVO
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.openFromTheDrawer
import com.lorrovia.yatha.testing.planOtpSheet
import com.lorrovia.yatha.testing.shownDialogWith
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.texts
import com.lorrovia.yatha.testing.typeOtp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aPlanIsBoughtThroughItsReviewAndOtpSheetsOnceTheAccountCanPay() {
        val phone = "0965678901"
        backend.signIn(phone)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, openFromTheDrawer("Subscription")).setup().get()
        // Waits for the first SubscriptionListVO row in the list's adapter and takes that group's
        // first package; the history check at the end looks for this plan's name.
        val plan = await {
            (screen.requireBinding().rvSubscriptionList.adapter as ItemAdapter).items.filterIsInstance<SubscriptionListVO>().firstOrNull()
        }.subscriptionPackages.first()

        // A wrong OTP gets the server's message; the right one goes on to the purchase, which the
        // billing stand-in refuses for an unpaid account with the low-balance sheet.
        var sheet = planOtpSheet(screen)
        // The OTP the backend issued for this phone, read through its hook.
        val otp = backend.hook("otp", phone)["otp"].asString
        // Builds a wrong code by adding one, modulo 10, to the last digit only: "123459" ends in
        // 9, which becomes 0, giving "123450". The first five digits stay right, so the retry
        // below only has to change the sixth field.
        typeOtp(otp.dropLast(1) + (otp.last().digitToInt() + 1) % 10) { sheet.findViewById(it)!! }
        val message = await { shownDialogWith(R.id.tvDesc)?.findViewById<TextView>(R.id.tvDesc) }
        assertEquals("The OTP is wrong or has expired.", message.text.toString())
        // Only the sixth field is set again, with the other five digits still in place, and that
        // sends the corrected code.
        sheet.findViewById<EditText>(R.id.etOtp6)!!.setText(otp.takeLast(1))
        // Seeing this view shows that the right code got past the OTP step and reached the
        // purchase.
        await { shownDialogWith(R.id.cvMainBalance) }

        // full is the balance the paid hook reports; the purchase below must bring the account's
        // balance under it.
        val full = backend.hook("paid", phone).get("balance").asDouble
        // A new sheet is opened for the second attempt instead of reusing the one from the refused
        // purchase.
        sheet = planOtpSheet(screen)
        typeOtp(backend.hook("otp", phone)["otp"].asString) { sheet.findViewById(it)!! }
        // Polls the account hook until the balance falls below full, which shows the server
        // charged for the plan and the screen did not merely report success.
        await { backend.hook("account", phone).get("balance").asDouble.takeIf { it < full } }
        await { shownDialogWith(R.id.lblSuccessful) }
        // The history link starts SubscriptionHistoryActivity, and the next line builds that
        // activity from the intent the link started.
        tap(screen.requireBinding().txtHistory)
        val history = Robolectric.buildActivity(SubscriptionHistoryActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The bought plan's name must be among the texts of the history list's first row.
        assertTrue(plan.planName in firstRowTexts(history.findViewById(R.id.rvSubscription)!!))
    }

    @Test
    fun buyingTheSamePlanAgainShowsTheAlreadySubscribedTitleAndMessageInTheirPlaces() {
        val phone = "0965678906"
        backend.signIn(phone)
        // The account is paid before anything is bought, so the first purchase succeeds and the
        // second can be refused only because the plan is already bought.
        backend.hook("paid", phone)
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, openFromTheDrawer("Subscription")).setup().get()
        // Gives the title of whichever dialog shows lblSuccessful, or null while none is shown;
        // both results use this same view.
        fun title() = shownDialogWith(R.id.lblSuccessful)?.findViewById<TextView>(R.id.lblSuccessful)?.text?.toString()
        var sheet = planOtpSheet(screen)
        typeOtp(backend.hook("otp", phone)["otp"].asString) { sheet.findViewById(it)!! }
        await { title()?.takeIf { it == "Subscription successful" } }
        // The same plan again: the stand-in answers that it is already bought.
        sheet = planOtpSheet(screen)
        typeOtp(backend.hook("otp", phone)["otp"].asString) { sheet.findViewById(it)!! }
        // Both results use the same view, so the wait ends only once its title is no longer the
        // success text, rather than on the first dialog still being found.
        val dialog = await { shownDialogWith(R.id.lblSuccessful)?.takeIf { title() != "Subscription successful" } }
        assertEquals("Already subscribed", dialog.findViewById<TextView>(R.id.lblSuccessful)!!.text.toString())
        // This message is read from tv_desc, a different id from the tvDesc the error dialogs use.
        assertEquals("You already have an active Premium Pass plan.", dialog.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
    }

    @Test
    fun typingAPromoCodeEnablesApplyWhichSendsTheCodeAndConfirmingEndsInItsPlansSuccess() {
        backend.signIn("0965678903")
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, openFromTheDrawer("Subscription")).setup().get()
        // The promo card's button opens the promo sheet.
        tap(await { screen.requireBinding().llPromo.pager.findViewById<android.view.View>(R.id.btn_detail) })
        // The sheet is found by its fragment tag, and its view is awaited because it stays null
        // until the fragment has created it.
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("PromoReview")?.view }
        val apply = sheet.findViewById<TextView>(R.id.btnConfirm)!!
        // Apply starts disabled while the promo field is empty.
        assertFalse(apply.isEnabled)
        val field = sheet.findViewById<EditText>(R.id.etPromoCode)!!
        "WELCOME7".forEach { field.append(it.toString()) }
        // The code was appended one character at a time, as typing does, so the field's change
        // handling ran for each character; by now Apply is enabled and the tap sends the code.
        tap(apply)
        // The server's answer for the code: the review step with the campaign's payment description.
        await { texts(sheet).takeIf { "Free for 7 days, then nothing is charged." in it } }
        // Confirming claims it, and the campaign's plan is bought.
        tap(sheet.findViewById(R.id.btnConfirm)!!)
        // The success dialog must follow the confirm tap with no OTP step, unlike the flow for the
        // account without a phone in the next test.
        assertEquals("Subscription successful", await { shownDialogWith(R.id.lblSuccessful) }.findViewById<TextView>(R.id.lblSuccessful)!!.text.toString())
    }

    @Test
    fun anAccountWithoutAPhoneNumberClaimsAPromoCodeThroughAnOtpAndGetsItsPlan() {
        val phone = "0965678905"
        // An account without a phone number, as a Google sign-in leaves it.
        val login = backend.signIn(phone).apply { addProperty("phoneNo", "") }
        // Writes the changed login JSON back as the stored user in the app's preferences, so the
        // screen reads an account whose phoneNo is empty.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putString("user", login.toString()).commit()
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java, openFromTheDrawer("Subscription")).setup().get()
        tap(await { screen.requireBinding().llPromo.pager.findViewById<android.view.View>(R.id.btn_detail) })
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("PromoReview")?.view }
        "WELCOME7".forEach { sheet.findViewById<EditText>(R.id.etPromoCode)!!.append(it.toString()) }
        // This first Confirm sends the code; the payment description awaited next shows the server
        // accepted it.
        tap(sheet.findViewById(R.id.btnConfirm)!!)
        await { texts(sheet).takeIf { "Free for 7 days, then nothing is charged." in it } }
        // The sheet then asks for a phone number in etPhone, typed one character at a time like
        // the code.
        phone.forEach { sheet.findViewById<EditText>(R.id.etPhone)!!.append(it.toString()) }
        tap(sheet.findViewById(R.id.btnConfirm)!!)
        // The OTP sheet is found by its type among the fragments rather than by a tag, and its
        // view is awaited.
        val otpSheet = await { screen.supportFragmentManager.fragments.filterIsInstance<app.ui3.OtpVerificationSheet>().firstOrNull()?.view }
        // The OTP is the one issued to the phone typed into the sheet, so the claim is checked
        // against that number.
        typeOtp(backend.hook("otp", phone)["otp"].asString) { otpSheet.findViewById(it)!! }
        val message = await { shownDialogWith(R.id.lblSuccessful)?.findViewById<TextView>(R.id.lblSuccessful) }
        assertEquals("Subscription successful", message.text.toString())
    }

    @Test
    fun aWrongPromoCodeGetsTheServersMessage() {
        backend.signIn("0965678902")
        // Built without the drawer's intent, because showPromoReview is called directly with a
        // campaign.
        val screen = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // Gson parses a PromoCodeDTO from short JSON that sets only an id and a name.
        val campaign = com.lorrovia.yatha.model.PromoCodeDTO::class.java.let {
            com.google.gson.Gson().fromJson("{\"campaignId\": 1, \"campaignName\": \"Welcome Week\"}", it)
        }
        screen.showPromoReview(campaign)
        val sheet = await { screen.supportFragmentManager.findFragmentByTag("PromoReview") as app.ui3.PromoReviewPaymentSheet? }
        await { sheet.view }
        // The sheet is driven through its binding: the code goes into pointLabel and a click on
        // dotCardOne sends it.
        sheet.binding.pointLabel.setText("NOTACODE")
        sheet.binding.dotCardOne.performClick()
        val message = await { shownDialogWith(R.id.tvDesc)?.findViewById<android.widget.TextView>(R.id.tvDesc) }
        assertEquals("This promo code is not valid.", message.text.toString())
    }
}
