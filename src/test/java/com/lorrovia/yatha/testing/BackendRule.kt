package com.lorrovia.yatha.testing

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer

/** Starts the backend stand-in on a free port for one test and points the app's clients at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("yatha.backend.url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        System.clearProperty("yatha.backend.url")
    }

    /** One of the stand-in's test hooks (/__stub/otp, paid, account, loyalty, unavailable), read as the test's own call. */
    fun hook(name: String, phone: String = "", query: String = ""): JsonObject = JsonParser.parseString(
        java.net.URL("http://127.0.0.1:${server.port()}/__stub/$name?phone=$phone$query").readText()).asJsonObject

    fun post(path: String, body: JsonObject): JsonObject {
        val connection = java.net.URL("http://127.0.0.1:${server.port()}/$path").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /**
     * Registers the phone with the stand-in (phone check, issued OTP, register) and stores the
     * returned login as the app's user, as the OTP screen does, so a test starts signed in; returns
     * that login.
     */
    fun signIn(phone: String): JsonObject {
        val body = JsonObject().apply { addProperty("phoneNo", phone) }
        post("yatha-user/api/auth/validate-phone-before-login", body)
        val otp = hook("otp", phone)
        body.addProperty("otpCode", otp["otp"].asString)
        body.addProperty("securityKey", otp["securityKey"].asString)
        val login = post("yatha-user/api/customer/register", body)["data"]
        org.robolectric.RuntimeEnvironment.getApplication()
            .getSharedPreferences("@Tom!@#Y@Th@", 0).edit().putString("user", login.toString()).commit()
        return login.asJsonObject
    }

    /**
     * Leaves the title midway for the signed-in phone, as LastWatchWorker reports it
     * (ContinueToWatchListActivityTest), so the home tab lists it in continue watching.
     */
    fun leaveMidway(phone: String, movieId: Int) = post("yatha-user/api/customer/lastWatch", JsonObject().apply {
        addProperty("movieId", movieId)
        addProperty("lastWatchTimeStamps", 1_000)
        addProperty("sessionId", hook("account", phone)["sessionId"].asString)
    })

    /** Builds the live player that [from] started and checks it plays the stand-in's stream of content [id]. */
    fun assertLivePlayerPlays(from: android.app.Activity, id: Int) {
        val player = org.robolectric.Robolectric.buildActivity(com.lorrovia.yatha.activities.SportLiveMatchActivity::class.java,
            await { shadowOf(from).nextStartedActivity }).setup().get()
        val stream = (player.binding.playerView as com.google.android.exoplayer2.ui.PlayerView).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        org.junit.Assert.assertEquals("http://127.0.0.1:${server.port()}/media/video/content-$id.mp4", stream)
    }
}

/** Runs the main looper until the condition holds; the calls themselves run on OkHttp's threads. */
fun <T> await(what: () -> T?): T {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        what()?.let { return it }
        Thread.sleep(25)
    }
    error("timed out")
}

/** Types [otp] into the six digit fields of an OTP screen or sheet, which [field] finds by id. */
fun typeOtp(otp: String, field: (Int) -> android.widget.EditText) =
    listOf(com.lorrovia.yatha.R.id.etOtp1, com.lorrovia.yatha.R.id.etOtp2, com.lorrovia.yatha.R.id.etOtp3,
        com.lorrovia.yatha.R.id.etOtp4, com.lorrovia.yatha.R.id.etOtp5, com.lorrovia.yatha.R.id.etOtp6)
        .forEachIndexed { i, id -> field(id).setText(otp.substring(i, i + 1)) }

/** The last dialog on screen that holds a view with this id (loading dialogs come and go around it). */
fun shownDialogWith(id: Int): android.app.Dialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<android.view.View>(id) != null }

/**
 * Gives the default network the internet capability, which the main screen checks before it loads
 * its settings, and marks it validated, which WorkManager's network constraint waits for.
 */
fun goOnline() {
    val manager = org.robolectric.RuntimeEnvironment.getApplication()
        .getSystemService(android.net.ConnectivityManager::class.java)!!
    val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The texts of the first row the list has laid out, once it has one. */
fun firstRowTexts(list: androidx.recyclerview.widget.RecyclerView): List<String> = texts(await { list.getChildAt(0) })

/** The non-empty texts shown in [view] and its children, in layout order. */
fun texts(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Sends [points] (window x, y) to the activity's window as one finger's down, moves and up, 10 ms apart. */
fun finger(activity: android.app.Activity, vararg points: Pair<Float, Float>) {
    val looper = shadowOf(android.os.Looper.getMainLooper())
    val down = android.os.SystemClock.uptimeMillis()
    points.forEachIndexed { i, (x, y) ->
        val action = when (i) {
            0 -> android.view.MotionEvent.ACTION_DOWN
            points.lastIndex -> android.view.MotionEvent.ACTION_UP
            else -> android.view.MotionEvent.ACTION_MOVE
        }
        val event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
        looper.idleFor(java.time.Duration.ofMillis(10))
    }
}

/** The window point at ([fx], [fy]) of [view]'s width and height. */
fun at(view: android.view.View, fx: Float, fy: Float): Pair<Float, Float> {
    val location = IntArray(2).also { view.getLocationInWindow(it) }
    return location[0] + view.width * fx to location[1] + view.height * fy
}

/**
 * Drags [column] up with a finger until [view] is inside it, each drag holding still before it
 * lifts so the column doesn't fling past.
 */
fun scrollIntoView(activity: android.app.Activity, column: android.view.View, view: android.view.View) {
    val bottom = at(column, 0.5f, 1f).second
    repeat(10) {
        val by = minOf(at(view, 0.5f, 1f).second - bottom + view.height, column.height * 0.6f)
        val from = at(column, 0.5f, 0.8f)
        if (by > 0) finger(activity, *(0..20).map { from.first to from.second - by * minOf(it, 10) / 10 }.toTypedArray())
    }
}

/** A finger's tap at the centre of [view] as the screen shows it, sent through [activity]'s window. */
fun fingerTap(activity: android.app.Activity, view: android.view.View) {
    await { view.takeIf { it.isShown && it.width > 0 && it.height > 0 } }
    val centre = at(view, 0.5f, 0.5f)
    finger(activity, centre, centre)
}

/** Taps [view] as a user does, which needs it shown and enabled. */
fun tap(view: android.view.View) {
    org.junit.Assert.assertTrue("not shown or not enabled: $view", view.isShown && view.isEnabled)
    view.performClick()
}

/** Starts the main screen, taps its home tab's search field and builds the search screen it starts. */
fun openSearch(): com.lorrovia.yatha.activities.SearchActivity {
    val main = org.robolectric.Robolectric.buildActivity(com.lorrovia.yatha.activities.MainActivity::class.java).setup().get()
    tap(main.supportFragmentManager.findFragmentById(com.lorrovia.yatha.R.id.nav_host_fragment)!!.childFragmentManager.fragments
        .filterIsInstance<com.lorrovia.yatha.fragment.HomeFragment>().single().binding.captionButton)
    return org.robolectric.Robolectric.buildActivity(com.lorrovia.yatha.activities.SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
}

/**
 * Searches [title] from the home tab's search field, taps its row in the result list [list] picks
 * and returns the intent that row starts.
 */
fun openFromSearch(title: String, list: (com.lorrovia.yatha.activities.SearchActivity) -> android.view.View): android.content.Intent {
    val search = openSearch()
    search.binding.etSearch.setText(title)
    search.binding.etSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
    val rows = list(search) as androidx.recyclerview.widget.RecyclerView
    tap(await { rows.getChildAt(0)?.takeIf { title in texts(it) } })
    return shadowOf(search).nextStartedActivity
}

/**
 * Starts the main screen, waits until [ready] holds for it, taps its drawer's menu row named [name]
 * and returns the intent that row starts.
 */
fun openFromTheDrawer(name: String, ready: (com.lorrovia.yatha.activities.MainActivity) -> Any? = { true }): android.content.Intent {
    val main = org.robolectric.Robolectric.buildActivity(com.lorrovia.yatha.activities.MainActivity::class.java).setup().get()
    await { ready(main) }
    shadowOf(main).clearNextStartedActivities()
    main.tapDrawerRow(name)
    return shadowOf(main).nextStartedActivity
}

/**
 * Opens the main screen's drawer with its button and taps the menu row named [name]. Robolectric
 * draws no frames, and DrawerLayout slides its drawer open as it draws, so the slide is stepped here
 * a frame at a time.
 */
fun com.lorrovia.yatha.activities.MainActivity.tapDrawerRow(name: String) {
    tap(binding.btnOpenDrawer)
    val drawer = binding.drawerLayout
    repeat(100) {
        if (!drawer.isDrawerOpen(androidx.core.view.GravityCompat.END)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            drawer.computeScroll()
        }
    }
    val menu = binding.rvMenu
    tap(await {
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(com.lorrovia.yatha.R.id.tvMenu)!!.text.toString() == name }
    })
}

/**
 * Taps the first plan's button on the subscription screen and then the forward button of the
 * review sheet it opens; returns the view of the OTP sheet that then opens.
 */
fun planOtpSheet(shop: com.lorrovia.yatha.activities.SubscriptionActivity): android.view.View {
    val id = com.lorrovia.yatha.R.id.btnDetail
    tap(await { shop.requireBinding().rvSubscriptionList.findViewById<android.view.View>(id) })
    tap(await { shop.supportFragmentManager.fragments.filterIsInstance<app.ui3.ReviewPaymentSheet>().firstOrNull()?.view }.findViewById<android.view.View>(id)!!)
    return await { shop.supportFragmentManager.fragments.filterIsInstance<app.ui3.OtpVerificationSheet>().firstOrNull()?.view }
}
