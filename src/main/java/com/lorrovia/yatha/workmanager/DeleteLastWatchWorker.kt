package com.lorrovia.yatha.workmanager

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

        // A missing or empty payload fails for good, since a retry would get the same input data.
        if (jsonString.isNullOrEmpty()) {
            logErrorWithTag("DeleteLastWatchWorker missing request payload", "LW_TRACE_WORKER")
            return Result.failure()
        }

        // A payload that cannot be parsed also fails without retry. The return inside getOrElse
        // leaves doWork itself.
        val request = runCatching {
            Gson().fromJson(jsonString, DeleteLastWatchRequest::class.java)
        }.getOrElse { error ->
            logErrorWithTag("DeleteLastWatchWorker invalid payload error=${error.message}",
                "LW_TRACE_WORKER")
            return Result.failure()
        }

        // Network exceptions and non-2xx responses both retry. Only a 2xx response posts the
        // refresh event and succeeds.
        return try {

            logInfoWithTag(
                "DeleteLastWatchWorker start lastWatchId=${request.lastWatchId} contentId=${request.contentPerformanceId}",
                "LW_TRACE_WORKER"
            )

            val response = apiService.deleteLastWatch(request)

            if (response.isSuccessful) {

                // The body may be null, in which case the code is logged as null.
                val body: SuccessResponse? = response.body() as SuccessResponse?
                logInfoWithTag(
                    "DeleteLastWatchWorker success lastWatchId=${request.lastWatchId} code=${body?.code}",
                    "LW_TRACE_WORKER"
                )

                // Ask the home screen data to refresh once the deletion succeeded.
                EventBus.getDefault().post(
                    HomePreloadRefreshEvent("deleteLastWatch.pip")
                )
                Result.success()

            } else {

                logErrorWithTag(
                    "DeleteLastWatchWorker retry lastWatchId=${request.lastWatchId} http=${response.code()}",
                    "LW_TRACE_WORKER"
                )
                Result.retry()

            }

        } catch (exception: Exception) {
            logErrorWithTag(
                "DeleteLastWatchWorker retry lastWatchId=${request.lastWatchId} error=${exception.message}",
                "LW_TRACE_WORKER"
            )
            Result.retry()
        }
    }
}
