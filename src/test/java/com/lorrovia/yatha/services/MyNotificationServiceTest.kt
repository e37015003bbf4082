/*
 * Checks how MyNotificationService turns a push's data into a notification and where a tap on that
 * notification leads. Each test passes onMessageReceived a RemoteMessage carrying a data map,
 * takes the single notification the NotificationManager holds, and follows its content intent into
 * NotificationTapActivity. For a movie push (type 5), the tap must reach MainActivity with the
 * detail id and the type as extras. For a shorts push (type 33), the path goes on from
 * MainActivity to ShortDetailsActivity, which must show the notified short at its episode.
 */
package com.lorrovia.yatha.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.NotificationTapActivity
import com.lorrovia.yatha.shorts.details.ShortDetailsActivity
import com.lorrovia.yatha.testing.BackendRule
import com.lorrovia.yatha.testing.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyNotificationServiceTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMoviePushIsShownAndItsTapOpensTheMainScreenWithTheMovie() {
        backend.signIn("0960123456")
        // The service is only created, and onMessageReceived is called on it directly with a built
        // message.
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        // Only data fields are set, so the service builds the notification from the title, body,
        // type and ids.
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf(
            "title" to "New movie: Paper Kites", "body" to "Rent it once.", "notificationType" to "5",
            "id" to "901", "detailViewId" to "1003", "detailViewName" to "Paper Kites")).build())

        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the push posted no notification or more than one.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("New movie: Paper Kites", shadowOf(shown).contentTitle.toString())
        // savedIntent is the Intent held inside the PendingIntent, read without sending it.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(NotificationTapActivity::class.java.name, tap.component!!.className)
        // The push's id 901 arrives as extra_noti_id.
        assertEquals(901, tap.getIntExtra("extra_noti_id", -1))

        val trampoline = Robolectric.buildActivity(NotificationTapActivity::class.java, tap).setup().get()
        val opened: Intent = await { shadowOf(trampoline).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The detail view id and the type reach MainActivity as the strings "1003" and "5", as
        // they were in the push.
        assertEquals("1003", opened.getStringExtra("noti_detail_view_id"))
        assertEquals("5", opened.getStringExtra("noti_type"))
    }

    @Test
    fun aShortsPushOpensTheNotifiedShortAtItsEpisode() {
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(mapOf(
            "title" to "New episode: The Heir's Secret", "body" to "Episode 2 is out.", "notificationType" to "33",
            "id" to "902", "detailViewId" to "802", "detailEpisodeId" to "80202")).build())

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val trampoline = Robolectric.buildActivity(NotificationTapActivity::class.java, tap).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, await { shadowOf(trampoline).nextStartedActivity }).setup().get()
        // Reads MainActivity's started intents in order until one targets ShortDetailsActivity; if
        // none does, the sequence ends at null and first throws.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ShortDetailsActivity::class.java.name }
        val player = Robolectric.buildActivity(ShortDetailsActivity::class.java, opened).setup().get()
        val first = await { player.pagerAdapter.holderAt(0) }
        assertEquals("The Heir's Secret", first.titleText.text.toString())
        // Only the file name of the video URL is compared, and it names episode 80202 from the
        // push.
        assertEquals("short-80202.mp4", player.pagerAdapter.items.first().videoUrl.substringAfterLast('/'))
    }
}
