/*
 * Robolectric tests of the loyalty screens against the test backend. Each test signs in its own
 * phone number, then reads points and favourites back through backend.hook and backend.post to
 * confirm on the server what each tap did. The tests cover the daily and weekly check-ins, the
 * tier page and its FAQ link, favouriting a reward from its detail sheet, and the reward
 * catalogue's tabs.
 */
package com.lorrovia.yatha.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui3.RewardDetailSheet
import com.google.gson.JsonObject
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import com.lorrovia.yatha.activities.loyalty.TiersBenefitActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.firstRowTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoyaltyActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun todaysCheckInIsClaimedForPointsAndASecondOneIsRefused() {
        val phone = "0968901234"
        backend.signIn(phone)
        val before = backend.hook("account", phone).get("points").asInt
        // Both screens are opened and loaded before any claim, so the second still holds its state
        // from before the first claim.
        val (screen, other) = List(2) {
            Robolectric.buildActivity(LoyaltyActivity::class.java).setup().get().also { s ->
                await<Any> { s.viewModel.loyaltyLiveData.value?.data }
            }
        }

        val claim = screen.findViewById<View>(R.id.btnClaim)!!
        claim.performClick()
        // Waits for the account's points to rise above the starting value and keeps the new total
        // to compare with after the refused second claim.
        val after = await { backend.hook("account", phone).get("points").asInt.takeIf { it > before } }
        // The screen shows the claim by retitling the stamp card to Checked in and disabling the
        // claim button.
        await { screen.findViewById<android.widget.TextView>(R.id.tvStampTitle)!!.takeIf { it.text.toString() == "Checked in" && !claim.isEnabled } }

        // A screen opened before the claim tries again: the stand-in refuses, and no points come.
        other.findViewById<View>(R.id.btnClaim)!!.performClick()
        // The refusal arriving as the latest toast shows the second screen did send its claim; the
        // points must still equal the total after the first claim.
        await { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it == "You have already checked in today." } }
        assertEquals(after, backend.hook("account", phone).get("points").asInt)
    }

    @Test
    fun inTheWeeklyModeTodaysTileIsClaimedAndTheCardLocks() {
        val phone = "0968901237"
        backend.signIn(phone)
        // The feature=2 hook puts this account's loyalty into the weekly mode, so the weekly card
        // shows, starting at Day 1.
        backend.hook("loyalty", phone, "&feature=2")
        val before = backend.hook("account", phone).get("points").asInt
        val screen = Robolectric.buildActivity(LoyaltyActivity::class.java).setup().get()
        await { screen.findViewById<View>(R.id.cvWeeklyCheckIn)!!.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Day 1", screen.findViewById<android.widget.TextView>(R.id.tvClaimDay)!!.text.toString())

        screen.findViewById<View>(R.id.lySelected)!!.performClick()
        // Today's tile adds exactly 5 points, checked as the starting points plus 5.
        await { backend.hook("account", phone).get("points").asInt.takeIf { it == before + 5 } }
        // After the claim, the daily card with its disabled claim button shows, and the weekly
        // card is gone.
        await { screen.findViewById<View>(R.id.cvCheckIn)!!.takeIf { it.visibility == View.VISIBLE && !screen.findViewById<View>(R.id.btnClaim)!!.isEnabled } }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cvWeeklyCheckIn)!!.visibility)
    }

    @Test
    fun theTierPageShowsTheLevelsAndTheBenefitsOfTheUsersLevel() {
        backend.signIn("0968901235")
        val screen = Robolectric.buildActivity(TiersBenefitActivity::class.java).setup().get()
        assertTrue("Bronze" in firstRowTexts(screen.findViewById(R.id.rvUserLevel)!!))
        // Comparing as sets ignores the order of the two texts in the benefit row.
        assertEquals(setOf("Daily check-in", "10 pts"), firstRowTexts(screen.findViewById(R.id.rvBenefitPoint)!!).toSet())
    }

    @Test
    fun theTierPagesFaqCardOpensTheFaqPage() {
        backend.signIn("0968901238")
        val screen = Robolectric.buildActivity(TiersBenefitActivity::class.java).setup().get()
        firstRowTexts(screen.findViewById(R.id.rvUserLevel)!!)
        com.lorrovia.yatha.testing.tap(screen.findViewById(R.id.cvFAQs)!!)
        val page = Robolectric.buildActivity(com.lorrovia.yatha.activities.WebViewActivity::class.java,
            org.robolectric.Shadows.shadowOf(screen).nextStartedActivity).setup().get()
        // Robolectric's WebView shadow records the last loaded URL, so the FAQ page must have
        // loaded exactly this address.
        assertEquals("https://help.streaming.example/faq", org.robolectric.Shadows.shadowOf(page.binding.webView).lastLoadedUrl)
    }

    @Test
    fun aFavouriteRewardIsListedAndItsDetailTakesItOutOfTheFavouritesAndBackIn() {
        val login = backend.signIn("0968901236")
        // Sends the signed-in session and reward id 1 to the add or list endpoint and returns the
        // reply as JSON.
        fun favourites(path: String) = backend.post("yatha-user/api/favourite/redeemItem/$path", JsonObject().apply {
            addProperty("sessionId", login["sessionId"].asString)
            addProperty("redeemItemId", 1)
        })
        favourites("add")
        val screen = Robolectric.buildActivity(LoyaltyFavouriteActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvFavourite)!!
        assertTrue("Coffee voucher" in firstRowTexts(list))

        list.getChildAt(0).performClick()
        val sheet = await { screen.supportFragmentManager.fragments.filterIsInstance<RewardDetailSheet>().firstOrNull()?.view }
        // The sheet's heart toggles the reward as the stand-in holds it: out, then in again.
        fun favouriteCount() = favourites("list")["data"].asJsonObject["redeemItemFavouriteList"].asJsonArray.size()
        // Each heart tap flips the favourite on the backend, so the count goes from 1 to 0 and
        // back to 1.
        sheet.findViewById<View>(R.id.ivLoyaltyRewardPackageFavourite)!!.performClick()
        // Each count is fetched again from the list endpoint until it matches, rather than read
        // once.
        await { favouriteCount().takeIf { it == 0 } }
        sheet.findViewById<View>(R.id.ivLoyaltyRewardPackageFavourite)!!.performClick()
        await { favouriteCount().takeIf { it == 1 } }
    }

    @Test
    fun theRewardCatalogueListsTheFirstTypesRewardsAndAnotherTabAsksForItsOwn() {
        // Nothing in the first commit opens the catalogue (see the README); the test opens it.
        backend.signIn("0968901237")
        val screen = Robolectric.buildActivity(LoyaltyRewardActivity::class.java).setup().get()
        val rewards = screen.findViewById<RecyclerView>(R.id.rvRewardPackage)!!
        await { firstRowTexts(rewards).takeIf { "Coffee voucher" in it } }
        // The tier tab at index 1 is clicked once the tier list has laid it out, and the catalogue
        // must then list that tab's rewards.
        await { screen.findViewById<RecyclerView>(R.id.rvRewardTier)!!.getChildAt(1) }.performClick()
        await { firstRowTexts(rewards).takeIf { "Data 500MB" in it } }
    }
}
