/*
 * Tests the shorts feed in ShortsActivity and the episode player in ShortEpisodesActivity: likes
 * and saves, the play/pause icon, touches and swipes, watch history, loading the feed's next page,
 * premium locking and the episodes sheet. State is read from the feed's items and page holders.
 * Many waits first let 100 ms of main-looper time pass, so timed updates can run.
 * episodesCardOf802 returns the intent that short 802's Episodes card starts, and the episode
 * tests build their activity from it. Fixed screen qualifiers give views real sizes, so finger
 * touches land at computed points.
 */
package com.lorrovia.yatha.shorts

import android.view.View
import android.widget.TextView
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.at
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.finger
import com.lorrovia.yatha.testing.fingerTap
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ShortsActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLikedAndSavedShortIsListedInTheWatchList() {
        backend.signIn("0962345678")
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        // The first item as loaded, kept so its like count can be compared after the tap.
        val first = await { feed.itemAt(0) }
        tap(await { feed.getCurrentPageHolder() }.likeButton)
        // The like must set isLiked and raise the count by exactly one; the wait lasts until
        // isLiked is true.
        assertEquals(first.likeCount + 1, await { feed.itemAt(0)!!.takeIf { it.isLiked } }.likeCount)
        val save = await { feed.getCurrentPageHolder() }.saveButton
        // The button must be shown and enabled, so this is a click a user could make.
        assertTrue(save.isShown && save.isEnabled)
        save.performClick()
        await { feed.itemAt(0)!!.takeIf { it.isAlreadySave } }

        // The "saved" message links to the watch lists, which open on their shorts tab.
        val message = await { feed.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.isShown } }
        assertEquals("Saved to your list.", message.text.toString())
        val link = feed.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
        assertTrue(link.isShown && link.isEnabled)
        link.performClick()
        val lists = Robolectric.buildActivity(MyWatchListsActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        // as? gives null until the adapter is the shorts watch-list factory, so the wait covers
        // both the adapter being set and its rows arriving.
        val rows = await { (lists.binding.rvList.adapter as? app.adapter.ShortsWatchListHolderFactory)?.items?.takeIf { it.isNotEmpty() } }
        // single() requires exactly one saved short.
        val saved = rows.single() as com.lorrovia.yatha.model.ShortItem
        assertEquals(801, saved.shortsId)
        // isAlreadyReaction is true, so the earlier like carries over into the saved row.
        assertEquals(true, saved.isAlreadyReaction)
    }

    @Test
    fun thePlayPauseIconShowsPauseWhilePlayingAndPlayOnceATapPausesIt() {
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        val button = await { feed.getCurrentPageHolder() }.playPauseButton
        // The icon follows the player on the screen's 500 ms tick.
        fun shows(icon: Int) = await {
            // Each try lets 100 ms of main-looper time pass, so the screen's tick can run before
            // the icon is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // createdFromResId tells which drawable resource the current icon was made from.
            button.drawable?.takeIf { shadowOf(it).createdFromResId == icon }
        }
        shows(com.lorrovia.yatha.R.drawable.ic_baseline_pause_circle_filled_24)
        // The tap pauses the short, so the icon must turn to play.
        tap(button)
        shows(com.lorrovia.yatha.R.drawable.ic_play_circle)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aFingerOnLikeLikesTheShort() {
        backend.signIn("0962345681")
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        val page = await { feed.getCurrentPageHolder() }
        // Waits until the logo has loaded and finished layout, so the like button no longer moves
        // before the finger lands on it.
        await { page.profileImage.takeIf { it.drawable != null && !it.isLayoutRequested } }
        // The count shown before the tap, parsed as a number; afterwards it must read one more.
        val likes = page.likeCount.text.toString().toLong()
        fingerTap(feed, page.likeButton)
        // Selected marks the like as registered on the button.
        await { page.likeButton.takeIf { it.isSelected } }
        assertEquals((likes + 1).toString(), page.likeCount.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aTouchOnTheFeedPausesTheShortAndASwipeUpPagesToTheNext() {
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        val page = await { feed.getCurrentPageHolder() }
        // The partner's logo, once loaded, keeps its size beside the page.
        await { page.profileImage.takeIf { it.drawable != null && !it.isLayoutRequested } }
        val button = page.playPauseButton
        await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            button.drawable?.takeIf { shadowOf(it).createdFromResId == com.lorrovia.yatha.R.drawable.ic_baseline_pause_circle_filled_24 }
        }
        // A finger's tap on play/pause reaches it through the pull-to-refresh layout over the pager.
        val center = at(button, 0.5f, 0.5f)
        finger(feed, center, center)
        await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            button.drawable?.takeIf { shadowOf(it).createdFromResId == com.lorrovia.yatha.R.drawable.ic_play_circle }
        }
        // Paused, not between two loops of the 2 s clip: it still shows play 1.5 s later.
        repeat(15) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        // Read once after the steps, without waiting, so an icon that had gone back to pause fails
        // here.
        assertEquals(com.lorrovia.yatha.R.drawable.ic_play_circle, shadowOf(button.drawable).createdFromResId)

        // A swipe up, from low on the page to high on it, brings the next short.
        val second = await { feed.itemAt(1) }
        // Eleven points at 0.3 of the page's width, going from 0.6 down to 0.2 of its height (0.6
        // − 10 × 0.04), make the upward drag.
        finger(feed, *(0..10).map { at(page.itemView, 0.3f, 0.6f - it * 0.04f) }.toTypedArray())
        // The next holder counts only once it is shown with its top at 0, meaning the pager has
        // settled on it.
        val next = await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            feed.shortsAdapter.holderAt(1)?.takeIf { it.itemView.isShown && it.itemView.top == 0 }
        }
        assertEquals(second.title, next.titleText.text.toString())
        // currentPosition 1 shows that the activity's own position followed the pager.
        assertEquals(1, feed.currentPosition)
    }

    @Test
    fun pagingToTheNextShortSavesTheWatchHistoryOfTheOneLeft() {
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        // Waits until a second item exists, then reads the first, whose view count starts at 980.
        assertEquals("980 views", await { feed.itemAt(1)?.let { feed.itemAt(0) } }.viewCountText)
        await { feed.getCurrentPageHolder() }
        // Setting the pager's current item directly moves to the second short.
        feed.binding.viewPagerShorts.currentItem = 1
        // The first short's count rising to 981 shows its watch history was saved when it was
        // left.
        await { feed.itemAt(0)!!.viewCountText.takeIf { it == "981 views" } }
        assertEquals(1, feed.currentPosition)
    }

    @Test
    fun swipingToTheEndOfTheFirstPageBringsTheShortsNotYetSeenAndTheLastOnesWatchFullMovieOpensIt() {
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        // Each page's holder is awaited before the pager moves to it, for pages 1 to 9 of the
        // first ten.
        for (page in 1..9) {
            await { feed.shortsAdapter.holderAt(page) }
            feed.binding.viewPagerShorts.currentItem = page
        }
        // More than ten items means the next page has been appended.
        val shown = await { feed.shortsAdapter.items.takeIf { it.size > 10 } }.map { it.shortsEpisodeId }
        // The feed's ten, then the next page's eight: the rest of 802's episodes, 803's and 804's.
        assertEquals(listOf(80101, 80102, 80103) + (80201..80212) + listOf(80301, 80302, 80401), shown)

        // 804 is a cut of movie 1001: its "Watch full movie" opens that movie's detail.
        for (page in 10..17) {
            await { feed.shortsAdapter.holderAt(page) }
            feed.binding.viewPagerShorts.currentItem = page
        }
        // Index 17 is the last of the eighteen, short 804's single item.
        val watchFull = await { feed.shortsAdapter.holderAt(17) }.watchFullButton
        assertEquals("Watch full movie", watchFull.text.toString())
        tap(watchFull)
        // The tap starts MovieDetailActivity, and its title is awaited until the detail has
        // loaded.
        val detail = Robolectric.buildActivity(com.lorrovia.yatha.activities.MovieDetailActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        assertEquals("The Quiet Harbor", await { detail.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } })
    }

    /** Signs [phone] in, pages the feed to series short 802 and taps its Episodes card; returns the intent the card starts. */
    private fun episodesCardOf802(phone: String): android.content.Intent {
        backend.signIn(phone)
        val feed = Robolectric.buildActivity(ShortsActivity::class.java).setup().get()
        // Waits until at least two items are loaded before searching the list.
        await { feed.itemAt(1) }
        // 802 is a series of shorts: its page's episode card opens its episodes.
        val page = feed.shortsAdapter.items.indexOfFirst { it.shortsId == 802 }
        for (at in 1..page) {
            await { feed.shortsAdapter.holderAt(at) }
            feed.binding.viewPagerShorts.currentItem = at
        }
        val card = await { feed.shortsAdapter.holderAt(page) }
        // On 802's page the card must read Episodes.
        assertEquals("Episodes", card.watchFullEpisodeText.text.toString())
        tap(card.watchFullEpisodeCard)
        // The intent the card started, for the caller to build ShortEpisodesActivity from.
        return shadowOf(feed).nextStartedActivity
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aTouchOnAnEpisodesPageOnceItsControlsHidePausesItAndShowsThem() {
        val episodes = Robolectric.buildActivity(com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity::class.java, episodesCardOf802("0962345681"))
            .setup().get()
        val page = await { episodes.getCurrentPageHolder() }
        val button = page.playPauseButton
        // Waits in 20 ms steps until the current player is actually playing, before any tap.
        await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            episodes.playerManager.currentPlayer.player?.takeIf { it.isPlaying }
        }
        // Pausing and playing again hides the controls.
        tap(button)
        tap(button)
        // Right after playing again, the button is hidden.
        assertFalse(button.isShown)
        // A touch at 0.3 of the page's width and height, away from the button, pressed and
        // released at one point.
        val point = at(page.itemView, 0.3f, 0.3f)
        finger(episodes, point, point)
        // The touch must both show the button and leave it showing play, meaning the episode is
        // paused.
        await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            button.drawable?.takeIf { button.isShown && shadowOf(it).createdFromResId == com.lorrovia.yatha.R.drawable.ic_play_circle }
        }
    }

    @Test
    fun aPremiumEpisodeIsLockedUntilTheAccountIsPaid() {
        val intent = episodesCardOf802("0962345679")
        // Each call builds a new activity from the same intent and waits until episode index 3 is
        // loaded, so playability is read only once the list is in place.
        fun episodes() = Robolectric.buildActivity(com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity::class.java, intent)
            .setup().get().also { episodes -> await<Any> { episodes.getEpisodeAt(3) } }
        val unpaid = episodes()
        // Index 2 plays for the unpaid account, but index 3 does not.
        assertTrue(unpaid.isPlayablePosition(2))
        assertFalse(unpaid.isPlayablePosition(3))
        backend.hook("paid", "0962345679")
        // A new activity, built after the paid hook, sees the account's new state, and index 3 is
        // then playable.
        assertTrue(episodes().isPlayablePosition(3))
    }

    @Test
    fun theEpisodesSheetOffersAUserWithoutThePassToUnlockAllEpisodesWithTheirPrice() {
        val episodes = Robolectric.buildActivity(com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity::class.java, episodesCardOf802("0962345682"))
            .setup().get()
        // The tap on shortsClose is what brings up the ShortEpisodesSheet here, so its data is
        // awaited first.
        await { episodes.episodesSheetData }
        tap(episodes.binding.shortsClose)
        val sheet = await { episodes.supportFragmentManager.findFragmentByTag("ShortEpisodesSheet")?.view }
        val card = sheet.findViewById<View>(com.lorrovia.yatha.R.id.cardView)!!
        assertTrue(card.isShown)
        // Destructuring takes the card's first two texts: the label, then the price.
        val (label, price) = texts(card)
        // The label is passed as the assertion message, so a failure shows what the card said.
        assertTrue(label, label.startsWith("Unlock all 12 episodes"))
        assertEquals("500 Ks", price)
    }

    @Test
    fun anEpisodesLikeAndSaveShowOnItAndTheNextEpisodeFollowsOneThatEnds() {
        val episodes = Robolectric.buildActivity(com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity::class.java, episodesCardOf802("0962345680"))
            .setup().get()
        val first = await { episodes.getCurrentPageHolder() }
        // The like count before the tap, which must rise by one.
        val likes = first.likeCount.text.toString().toLong()
        tap(first.likeButton)
        await { first.likeButton.takeIf { it.isSelected } }
        assertEquals((likes + 1).toString(), first.likeCount.text.toString())
        // Save starts unselected for this account.
        assertFalse(first.saveButton.isSelected)
        tap(first.saveButton)
        await { first.saveButton.takeIf { it.isSelected } }

        // The first episode's clip plays to its end, and the pager moves on to the second.
        val second = await {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            episodes.getCurrentPageHolder()?.takeIf { it.currentPosition() == 1 && it.itemView.top == 0 && it.itemView.isShown }
        }
        // The title shown must be that of episode index 1.
        assertEquals(episodes.getEpisodeAt(1)!!.title, second.titleText.text.toString())
    }
}
