package tracking

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.logInfoWithTag
import com.google.gson.Gson
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.workmanager.DeleteLastWatchWorker
import com.lorrovia.yatha.workmanager.SpendTimeWorker
import events.ScreenEvent
import java.util.concurrent.TimeUnit

/**
 * Background reports of a playback screen, sent through WorkManager so they survive the screen:
 * the screen-time START/END records (SpendTimeWorker, saveSpendTime) and the removal of a
 * "continue watching" entry once its content was watched to the end (DeleteLastWatchWorker).
 */
object ContentTracker {

    private val networkConstraints: Constraints
        get() = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** [movieId] is sent only when known (null is sent as -1). [trigger] names the caller, for the log. */
    @JvmStatic
    fun sendSpendTime(context: Context, event: ScreenEvent, trigger: String, movieId: Int?) {
        ("sendSpendTime type=${event.type} trigger=$trigger movieId=$movieId").logInfoWithTag("SPEND_TIME")
        val request = OneTimeWorkRequestBuilder<SpendTimeWorker>()
            .setInputData(workDataOf("movie_id" to (movieId ?: -1), "spendTimeType" to event.type))
            .setConstraints(networkConstraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueue(request)
    }

    @JvmStatic
    fun deleteLastWatch(context: Context, lastWatchId: Int, contentPerformanceId: Int) {
        val payload = Gson().toJson(DeleteLastWatchRequest(lastWatchId, contentPerformanceId))
        val request = OneTimeWorkRequestBuilder<DeleteLastWatchWorker>()
            .setInputData(workDataOf("dataToUpload" to payload))
            .setConstraints(networkConstraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context.applicationContext).enqueue(request)
    }
}
