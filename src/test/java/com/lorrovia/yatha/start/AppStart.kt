package com.lorrovia.yatha.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.goOnline
import com.lorrovia.yatha.testing.texts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The README's start (not one of the tests; `mvn -B test -Dtest=AppStart` runs it): the backend
 * stand-in, then the launcher under Robolectric, followed screen by screen to the main screen.
 * Each screen's visible texts are printed. No pictures: Robolectric's native graphics, which would
 * draw them, fails here while loading its system font map.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun start() {
        goOnline()
        var intent: Intent? = Intent(RuntimeEnvironment.getApplication(), AppLunchActivity::class.java)
        var screen = 1
        while (intent != null && screen <= 4) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // A screen is shown until it starts the next one (system requests such as the
            // notification permission aside); the main screen, for ten seconds.
            intent = null
            repeat(if (type == AppLunchActivity::class.java) 150 else 100) {
                if (intent == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(20)
                    intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
                }
            }
            report(screen++, activity)
            if (type.simpleName == "MainActivity") intent = null
        }
    }

    private fun report(screen: Int, activity: Activity) {
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.simpleName}")
        texts(root).ifEmpty { listOf("(no text)") }.forEach { println("   $it") }
    }
}
