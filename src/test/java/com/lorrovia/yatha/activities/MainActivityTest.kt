/*
 * Robolectric tests of the main screen, most of them online against the test backend. They tap the
 * bottom navigation, the drawer and home widgets and follow each tap into the fragment or activity
 * it opens. Shared helpers find a bottom-bar item once it is shown, enabled and inside the bar,
 * wait for the fragment a tab makes primary in the navigation host, and build a signed-in sports
 * tab. Tests also check effects on the backend, such as payments, seen banners, closed popups,
 * downloads and logout, through backend.hook and backend.post. Several pin a screen size with
 * @Config qualifiers.
 */
package com.lorrovia.yatha.activities

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui3.VpnDetectionSheet
import androidx.fragment.app.Fragment
import app.dialog.PromotionDialog
import com.google.gson.JsonObject
import com.lorrovia.yatha.R
import com.google.android.material.navigation.NavigationBarMenuView
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.fragment.ProfileFragment
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.fragment.WebViewFragment
import com.lorrovia.yatha.shorts.ShortsActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.at
import com.lorrovia.yatha.testing.await
import com.lorrovia.yatha.testing.fingerTap
import com.lorrovia.yatha.testing.firstRowTexts
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.openFromTheDrawer
import com.lorrovia.yatha.testing.scrollIntoView
import com.lorrovia.yatha.testing.tapDrawerRow
import com.lorrovia.yatha.testing.texts
import com.lorrovia.yatha.testing.tap
import com.lorrovia.yatha.testing.shownDialogWith
import com.google.android.exoplayer2.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun mainScreenStartsOnTheHomeTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
        // Destinations live in the navigation host's child fragment manager, so the home fragment
        // is looked up there.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.fragments.any { it is HomeFragment })
    }

    /** Taps the bottom bar's item for a destination, once shown with its title, enabled and inside the bar. */
    private fun MainActivity.tapTab(id: Int) {
        val bar = binding.bottomNav
        // Polls until the bar's item view exists, is shown and has been laid out with a nonzero
        // width.
        val item = await { (bar.menuView as NavigationBarMenuView).findItemView(id)?.takeIf { it.isShown && it.width > 0 } }
        // An item whose right edge is beyond the bar's width would sit outside the bar, so it
        // fails here.
        assertTrue(item.isEnabled && item.right <= bar.width)
        // The item must show exactly its menu title and no other text.
        assertEquals(listOf(bar.menu.findItem(id).title.toString()), texts(item))
        item.performClick()
    }

    /** Taps a bottom tab and waits for the fragment it shows. */
    private inline fun <reified T : Fragment> MainActivity.openTab(id: Int): T {
        tapTab(id)
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The as? cast gives null while the primary fragment is still another destination, so
        // await keeps polling until T is shown.
        return await { host.childFragmentManager.primaryNavigationFragment as? T }
    }

    /** Starts the main screen online and opens its videos tab with the bottom tab. */
    private fun videosTab(): Pair<MainActivity, VideosFragment> {
        goOnline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to activity.openTab<VideosFragment>(R.id.navigation_videos)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun theVideosTabListsMoviePlaylistsAndAFingerOnLiveSwitchesToLiveChannels() {
        val (activity, videos) = videosTab()
        // Waits for the playlist adapter to hold at least one item before the rows are read.
        await { videos.binding.rvPlaylists.adapter!!.itemCount.takeIf { it > 0 } }
        // The tab has room on screen: its playlist rows are laid out.
        assertTrue(firstRowTexts(videos.binding.rvPlaylists).isNotEmpty())
        // Before the tap, the live channels list is not shown.
        assertFalse(videos.binding.rvLiveChannels.isShown)
        fingerTap(activity, videos.binding.btnLive)
        // The live rows show in place of the movie rows.
        await { videos.binding.rvLiveChannels.takeIf { it.isShown } }
        assertTrue(firstRowTexts(videos.binding.rvLiveChannels).isNotEmpty())
        assertFalse(videos.binding.rvPlaylists.isShown)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aMovieGenreTileOnTheVideosTabListsThatGenresTitles() {
        val (activity, videos) = videosTab()
        // The Movies genre pager's first page: its tiles of the stand-in's categories.
        val page = await { videos.binding.genrePager.getChildAt(0) as RecyclerView? }
        // Picks the first tile on the page whose only text is Drama, polling until such a tile has
        // been laid out.
        val tile = await { (0 until page.childCount).map { page.getChildAt(it) }.firstOrNull { texts(it) == listOf("Drama") } }
        val column = videos.binding.scrollContainer
        scrollIntoView(activity, column, tile)
        assertTrue(tile.isShown && tile.width > 0 && tile.height > 0)
        // Compares the second coordinates that at gives for the tile and the column at 0f and 1f,
        // so the tile must lie within the column's span after scrolling.
        assertTrue(at(tile, 0.5f, 0f).second >= at(column, 0.5f, 0f).second && at(tile, 0.5f, 1f).second <= at(column, 0.5f, 1f).second)
        fingerTap(activity, tile)
        val list = Robolectric.buildActivity(MovieListByArtistActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The stand-in catalogue's Drama movies, and none of its other movies.
        val rows = list.binding.rvMovieList
        // Collects the series-name texts of every laid-out row; ifEmpty { null } keeps await
        // polling until rows appear.
        val names = await { (0 until rows.childCount).flatMap { texts(rows.getChildAt(it).findViewById(R.id.tv_series_name)!!) }.ifEmpty { null } }
        assertTrue(names.containsAll(listOf("Lanterns of Autumn", "The Quiet Harbor")))
        // None of the other three titles may appear, so the list holds only that genre's titles,
        // not the whole catalogue.
        assertFalse(names.any { it in listOf("Paper Kites", "Midnight Courier", "Salt and Thunder") })
    }

    @Test
    fun theSportsTabListsLiveMatchesAndPlaylists() {
        goOnline()
        val sports = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .openTab<SportsFragment>(R.id.navigation_sports)
        await { sports.binding.liveMatchesRecycler.adapter!!.itemCount.takeIf { it > 0 } }
        // Both lists must get at least one item; each is awaited on its own.
        await { sports.binding.playlistRecycler.adapter!!.itemCount.takeIf { it > 0 } }
    }

    /** The sports tab of a signed-in viewer, on a screen tall enough for its lists below the banners. */
    private fun sportsTab(phone: String): Pair<MainActivity, SportsFragment> {
        goOnline()
        backend.signIn(phone)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sports = activity.openTab<SportsFragment>(R.id.navigation_sports)
        shadowOf(activity).clearNextStartedActivities() // the start's permission request
        return activity to sports
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun theSportsTabsLiveMatchIsRefusedUnpaidAndPlaysItsStreamOncePaid() {
        val (activity, sports) = sportsTab("0961234571")
        // getChildAt(0) is null until the list has laid out a row, which keeps await polling.
        val row = await { sports.binding.liveMatchesRecycler.getChildAt(0) }
        assertEquals("Cup Final Live", texts(row)[0])
        tap(row)
        // Unpaid, tapping the match shows a dialog with a close button instead of the player, and
        // after it closes nothing may have been started.
        tap(await { shownDialogWith(R.id.btnClose) }.findViewById<View>(R.id.btnClose)!!)
        assertNull(shadowOf(activity).nextStartedActivity)

        // After the paid hook for this phone, the same row tap must now reach the live player for
        // content 4001.
        backend.hook("paid", "0961234571")
        tap(row)
        backend.assertLivePlayerPlays(activity, 4001)
    }

    @Test
    @Config(qualifiers = "h1600dp")
    fun aSportPlaylistTileOpensTheSportDetailWhoseWatchButtonPlaysTheFullVideo() {
        val (activity, sports) = sportsTab("0961234572")
        // Searches nested lists: each playlist row holds its own rvItem list, and the wanted tile
        // is the one whose only text is the highlight title.
        val tile = await {
            val rows = sports.binding.playlistRecycler
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<RecyclerView>(R.id.rvItem)!! }
                .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { texts(it) == listOf("Weekend Highlights: City Derby") }
        }
        tap(tile)
        val detail = Robolectric.buildActivity(SportDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        fun playing() = (detail.binding.playerView as PlayerView).player?.currentMediaItem?.localConfiguration?.uri?.toString()
        // Media URLs point at the test backend's own port, so the expected trailer and full-video
        // URLs are built from it.
        val media = "http://127.0.0.1:${backend.server.port()}/media/video/"
        // It opens on the trailer; its Watch button asks to watch and plays the full video.
        assertEquals(media + "trailer-3001.mp4", await { playing() })
        val watch = detail.findViewById<TextView>(R.id.btnWatch)!!
        assertEquals("Watch", watch.text.toString())
        tap(watch)
        // The player changes from trailer-3001 to content-3001 once Watch is tapped; the wait ends
        // at that change.
        await { playing()?.takeIf { it == media + "content-3001.mp4" } }
    }

    @Test
    fun theGameTabOpensTheArenaAndTheShortsTabOpensTheFeed() {
        goOnline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val game = activity.openTab<WebViewFragment>(R.id.navigation_let_play)
        // Robolectric's WebView shadow records the last URL, so awaiting it confirms the game tab
        // loaded the arena page.
        assertEquals("https://arena.streaming.example/", await { shadowOf(game.binding.webView).lastLoadedUrl })
        activity.tapTab(R.id.navigation_shorts)
        // The shorts tab starts ShortsActivity rather than showing a fragment in the host.
        assertEquals(ShortsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMusicTabOpensThePortalOnTheStandInsLink() {
        goOnline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home reply turns the music tab on: the bar then shows all seven tabs.
        await { activity.binding.bottomNav.menu.findItem(R.id.navigation_music).takeIf { it.isVisible } }
        activity.tapTab(R.id.navigation_music)
        val music = Robolectric.buildActivity(MusicActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The music screen must load the music page served on the test backend's port.
        assertEquals("http://127.0.0.1:${backend.server.port()}/media/page/music.html", shadowOf(music.binding.webView).lastLoadedUrl)
    }

    @Test
    fun theProfileTabShowsItsMenuAndItsProfileRowOpensTheProfileScreen() {
        goOnline()
        val user = backend.signIn("0911111114")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for the music item means the bar has its full set of tabs before the profile tab
        // is tapped.
        await { activity.binding.bottomNav.menu.findItem(R.id.navigation_music).takeIf { it.isVisible } }
        val profile = activity.openTab<ProfileFragment>(R.id.navigation_profile)
        // The activity's own title view changes to Profile when the tab opens.
        assertEquals("Profile", activity.binding.titleView.text.toString())
        // A signed-in user sees their name and phone, and no log-in button.
        assertTrue(profile.binding.nameText.isShown)
        // The shown name must match the one the sign-in returned.
        assertEquals(user["name"].asString, profile.binding.nameText.text.toString())
        assertEquals("0911111114", profile.binding.phoneText.text.toString())
        assertFalse(profile.binding.loginButton.isShown)
        val row = await {
            val menu = profile.binding.menuList
            (0 until menu.childCount).map { menu.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvMenu)!!.text.toString() == "My profile" }
        }
        assertTrue(row.isShown && row.isEnabled)
        row.performClick()
        val screen = Robolectric.buildActivity(MyProfileActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The profile screen counts as loaded once its phone field is filled in.
        await { screen.binding.etPhone.text.toString().ifEmpty { null } }
    }

    @Test
    fun aGuestsProfileTabOffersLogInWhichOpensTheLogInScreen() {
        goOnline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { activity.binding.bottomNav.menu.findItem(R.id.navigation_music).takeIf { it.isVisible } }
        val profile = activity.openTab<ProfileFragment>(R.id.navigation_profile)
        // As a guest, the name is hidden and the log-in button is offered instead.
        assertFalse(profile.binding.nameText.isShown)
        assertEquals("Log in", profile.binding.loginButton.text.toString())
        tap(profile.binding.loginButton)
        val login = Robolectric.buildActivity(com.lorrovia.yatha.activities.auth.LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The log-in screen must be built from the intent the profile tab started and show its
        // continue button.
        assertTrue(login.binding.continueButton.isShown)
    }

    @Test
    fun theMenusHelpItemShowsTheSupportContacts() {
        goOnline()
        // The help row opens the contacts once the support settings are in.
        val help = Robolectric.buildActivity(HelpAndSupportActivity::class.java, openFromTheDrawer("Help and support") { it.supportInfo }).setup().get()
        // The phone number shown comes from the support settings the drawer waited for.
        assertEquals("+10000000000", help.findViewById<TextView>(R.id.tvPhone)!!.text.toString())
        // The FAQ page shows its own title in the toolbar.
        val faq = help.findViewById<View>(R.id.tvFaq)!!
        assertTrue(faq.isShown && faq.isEnabled)
        faq.performClick()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        assertEquals("FAQs", page.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun theVideosTabsPersonalisedListShowsItsRowsTitles() {
        goOnline()
        // The personalised row shows to signed-in viewers. Only Comedy is chosen, which no series is: the row falls back to popular series.
        val session = backend.signIn("0911111114")["sessionId"].asString
        // Category 203 is saved as the only preference before the main screen is built, so both
        // personalised rows are worked out from it.
        backend.post("yatha-sport/api/preference/save", JsonObject().apply { add("categoryIdList", com.google.gson.JsonArray().apply { add(203) }); addProperty("sessionId", session) })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val videos = activity.openTab<VideosFragment>(R.id.navigation_videos)
        val section = videos.binding.personalizedSection
        // The movies' row first, then the series tab's.
        await { section.tvTitle.text.toString().takeIf { it == "Recommended Movies" } }
        videos.binding.btnSeries.performClick()
        await { section.tvTitle.text.toString().takeIf { it == "Recommended Series" } }
        assertTrue(section.btnViewAll.isShown && section.btnViewAll.isEnabled)
        section.btnViewAll.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(EditPersonalizedActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(EditPersonalizedActivity::class.java, opened).setup().get()
        // Exactly two rows are expected in the full list.
        await { list.binding.list.childCount.takeIf { it == 2 } }
        assertEquals("Recommended Series", list.binding.title.text.toString())
        val shown = (list.binding.list.adapter as app.adapter.MultiViewTypeAdapter).items!!.map { (it as com.lorrovia.yatha.model.MovieVO).name }
        assertEquals(listOf("River Town Stories", "The Glass Orchard"), shown)
        // The full list and the tab's row must show the same series in the same order.
        assertEquals(shown, (section.rvContent.adapter as adapters.VideosSectionAdapter).items.map { (it as com.lorrovia.yatha.model.MovieVO).name })
    }

    @Test
    fun signedInItReportsTheDevicesDownloadsAndLogsOut() {
        goOnline()
        backend.signIn("0911111111")
        val session = backend.hook("account", "0911111111")["sessionId"].asString
        // call posts the given ids with the session and returns the field codes of the reply's
        // errors, so an empty list means the call was accepted.
        fun call(path: String, vararg ids: Pair<String, Int>) = backend.post(path, JsonObject().apply {
            ids.forEach { (name, id) -> addProperty(name, id) }
            addProperty("sessionId", session)
        })["errors"].asJsonArray.map { it.asJsonObject["fieldCode"].asString }
        // The account holds the stand-in's limit of downloads that this device doesn't have.
        for (episode in 2101..2103) call("yatha-content/api/offlineDownload/saveDownload", "movieId" to 2001, "episodeId" to episode)
        assertEquals(listOf("2086"), call("yatha-content/api/movie/validateDownload", "movieId" to 1001))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The signed report of the device's downloads releases them.
        await { call("yatha-content/api/movie/validateDownload", "movieId" to 1001).takeIf { it.isEmpty() } }
        activity.tapDrawerRow("Log out")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Logout is confirmed by the local session id becoming empty and by the account's
        // liveSession flag turning false.
        await { com.bumptech.glide.user.sessionId.takeIf { it.isEmpty() } }
        assertFalse(backend.hook("account", "0911111111")["liveSession"].asBoolean)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun aHomeBannerTakesAFingerAndOpensItsMovieAndAClosedPopupIsRecorded() {
        goOnline()
        backend.signIn("0911111112")
        // seen reads one named object from the account's hook reply, such as its banner or popup
        // records.
        fun seen(kind: String) = backend.hook("account", "0911111112")[kind].asJsonObject
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The first of the stand-in's three banners, laid out inside the window.
        val banner = await { home.binding.bannerPager.getChildAt(0)?.findViewById<View>(R.id.ivBanner)?.takeIf { it.height > 0 } }
        // The banner's corner point at 1f, 1f must lie within the decor view, so the finger tap
        // lands inside the window.
        assertTrue(at(banner, 1f, 1f).let { (x, y) -> x <= activity.window.decorView.width && y <= activity.window.decorView.height })
        // Clears the starts made during setup, so nextStartedActivity below is the banner's.
        shadowOf(activity).clearNextStartedActivities()
        fingerTap(activity, banner)
        // Banner 1 of the stand-in's catalogue: BannerAction.CLICK is event type 2.
        await { seen("bannersSeen")["1"]?.asJsonArray?.map { it.asInt }?.takeIf { 2 in it } }
        // It is a movie banner, so it opens its movie's detail.
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The detail title is awaited until the movie data has filled it in.
        assertEquals("Lanterns of Autumn", await { detail.binding.tvTitle.text.toString().takeIf { it.isNotEmpty() } })

        // The first popup shows after its start delay, and closing it saves PopupStatus.DISMISS (3).
        await { home.popupList.takeIf { it.isNotEmpty() } }
        // Advancing the main looper by popupStartDelay lets the scheduled popup show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(home.popupStartDelay))
        val popup = await { home.childFragmentManager.fragments.filterIsInstance<PromotionDialog>().firstOrNull()?.view }
        popup.findViewById<View>(R.id.cvClose)!!.performClick()
        // The status recorded for popup 31 must become 3 after the close button is pressed.
        await { seen("popupsSeen")["31"]?.asInt?.takeIf { it == 3 } }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    fun theHomeGreetingShowsInsideTheWindowOnceItsIconHasLoaded() {
        goOnline()
        backend.signIn("0911111112")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Waits for the icon drawable, then idles the looper so the layout after loading runs
        // before the greeting's size is read.
        await { home.binding.greetingIcon.drawable }
        shadowOf(Looper.getMainLooper()).idle()
        val greeting = home.binding.greetingText
        assertTrue(texts(greeting).single().startsWith("Good"))
        // The greeting must have a width, and its right edge must not pass the root view's width.
        assertTrue(greeting.width > 0 && at(greeting, 1f, 1f).first <= home.requireView().rootView.width)
    }

    @Test
    fun aPackageBoughtFromTheHomeTabsPackageBannerIsRefusedUnpaidAndShowsItsSuccessOncePaid() {
        goOnline()
        val phone = "0911111115"
        backend.signIn(phone)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The "Top data packs" banner opens its first package's detail sheet, whose Buy button buys it.
        fun buy() {
            // Each buy taps the first package banner, waits for its detail sheet and presses Buy.
            tap(await { home.binding.packageBannerSection.viewPager.getChildAt(0) }.findViewById<View>(R.id.ivBanner)!!)
            tap(await { home.childFragmentManager.fragments.filterIsInstance<app.ui3.PackageDetailSheet>().firstOrNull()?.view }.findViewById<View>(R.id.btnBuy)!!)
        }
        // The billing stand-in answers unpaid: the low-balance sheet, closed with its button.
        buy()
        // The first buy meets an unpaid account and shows the low-balance sheet, found by its
        // remaining-balance view and closed with its okay button.
        tap(await { shownDialogWith(R.id.tvReMainBalance) }.findViewById<View>(R.id.btnOkay)!!)

        // The paid hook returns the balance it set; after a successful purchase, the account's
        // balance must be lower.
        val full = backend.hook("paid", phone).get("balance").asDouble
        buy()
        await { shownDialogWith(R.id.lblSuccessful) }
        assertTrue(backend.hook("account", phone).get("balance").asDouble < full)
    }

    @Test
    fun theMenusLanguageButtonsSwitchItsStringsToMyanmarAndBack() {
        // Signed in, so no guest sheet stands over the drawer.
        backend.signIn("0911111113")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The drawer's language row, once the (recreated) main screen shows it under this name.
        fun languageRow(name: String) = await {
            val menu = controller.get().binding.rvMenu
            (0 until menu.childCount).map { menu.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvMenu)!!.text.toString() == name }
        }
        // Each button must be visible before it is clicked.
        fun button(row: View, id: Int) = row.findViewById<View>(id)!!.also { assertEquals(View.VISIBLE, it.visibility) }
        button(languageRow("Language"), R.id.btnMM).performClick()
        // After switching to Myanmar, the row's title is the Myanmar word for language; switching
        // back must restore Language.
        button(languageRow("ဘာသာစကား"), R.id.btnEn).performClick()
        languageRow("Language")
    }

    @Test
    fun overAVpnTheHomeTabWarnsBeforeItGoesOn() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // The active network gets INTERNET and a VPN transport before the activity is built.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val warning = await { home.childFragmentManager.findFragmentByTag("VpnDetectionBottomSheet") as VpnDetectionSheet? }
        assertEquals("VPN detected", await { warning.view }.let { warning.binding.subtitleText.text.toString() })
        // While the VPN warning is up, the guest sheet must not have been added; it appears only
        // after the warning's button is pressed.
        assertEquals(null, home.childFragmentManager.findFragmentByTag("GuestUserBottomSheet"))
        warning.binding.button.performClick()
        await { home.childFragmentManager.findFragmentByTag("GuestUserBottomSheet") }
    }
}
