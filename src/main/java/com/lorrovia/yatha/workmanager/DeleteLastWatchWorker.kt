/*
 * Deletes one last-watch entry on the server from a DeleteLastWatchRequest stored as JSON under
 * the "dataToUpload" input key. An absent, empty or unparsable payload ends the work with failure,
 * so it is not retried. A successful HTTP response posts a HomePreloadRefreshEvent on the default
 * EventBus and succeeds, while an unsuccessful status or any thrown exception during the call
 * returns retry.
 */
package com.lorrovia.yatha.workmanager

import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfoWithTag
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lorrovia.yatha.eventbus.HomePreloadRefreshEvent
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.DeleteLastWatchRequest
import com.lorrovia.yatha.network.response.SuccessResponse
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class DeleteLastWatchWorker(
    context: Context,
    params: WorkerParameters,
    private val apiService: APIService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        val jsonString = inputData.getString("dataToUpload")

        if (jsonString.isNullOrEmpty()) {
            "DeleteLastWatchWorker missing request payload".logErrorWithTag("LW_TRACE_WORKER")
            return Result.failure()
        }

        val request = runCatching {
            Gson().fromJson(jsonString, DeleteLastWatchRequest::class.java)
        }.getOrElse { error ->
            ("DeleteLastWatchWorker invalid payload error=${error.message}").logErrorWithTag("LW_TRACE_WORKER")
            // getOrElse is inline, so this return leaves doWork itself rather than only the
            // lambda.
            return Result.failure()
        }

        return try {

            ("DeleteLastWatchWorker start lastWatchId=${request.lastWatchId} contentId=${request.contentPerformanceId}").logInfoWithTag("LW_TRACE_WORKER")

            val response = apiService.deleteLastWatch(request)

            if (response.isSuccessful) {

                // The body is read only for its code in the log line, so a null body still counts
                // as success.
                val body: SuccessResponse? = response.body() as SuccessResponse?
                ("DeleteLastWatchWorker success lastWatchId=${request.lastWatchId} code=${body?.code}").logInfoWithTag("LW_TRACE_WORKER")

                // Ask the home screen data to refresh once the deletion succeeded.
                EventBus.getDefault().post(
                    HomePreloadRefreshEvent("deleteLastWatch.pip")
                )
                Result.success()

            } else {

                ("DeleteLastWatchWorker retry lastWatchId=${request.lastWatchId} http=${response.code()}").logErrorWithTag("LW_TRACE_WORKER")
                // A non-successful HTTP status is treated as temporary and left to WorkManager's
                // retry policy.
                Result.retry()

            }

        } catch (exception: Exception) {
            ("DeleteLastWatchWorker retry lastWatchId=${request.lastWatchId} error=${exception.message}").logErrorWithTag("LW_TRACE_WORKER")
            // Exceptions from the network call, for example an I/O failure, also end in retry
            // rather than failure, unlike a bad payload.
            Result.retry()
        }
    }
}
