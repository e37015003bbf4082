package tracking

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.workmanager.SpendTimeWorker
import events.ScreenEvent

/**
 * Records the start and end of the user's time on screen (app foreground/background, screen
 * on/off while a detail screen plays). Each event is queued as a [SpendTimeWorker] run, which
 * sends it to the server once a network is available; [movieId] ties the event to a title.
 */
object EventTracker {

    @JvmStatic
    fun track(context: Context, event: ScreenEvent, source: String, movieId: Number?) {
        "spend time ${event.name} from $source movieId=$movieId".logInfoWithTag("SPEND_TIME")
        val request = OneTimeWorkRequestBuilder<SpendTimeWorker>()
            .setInputData(workDataOf("movie_id" to (movieId?.toInt() ?: -1), "spendTimeType" to event.type))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("spend_time")
            .build()
        WorkManager.getInstance(context.applicationContext).enqueue(request)
    }

    @JvmStatic
    fun logScreenEvent(context: Context, event: ScreenEvent, source: String, movieId: Number?) =
        track(context, event, source, movieId)
}
