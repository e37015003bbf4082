/*
 * Reports a screen-time event for a guest user. It reads the guest id and the last saved
 * spend-time id from private shared preferences and the event type from the input. It sends a
 * SaveSpendTimeRequest and stores any userSpendTimeId that comes back, so the id saved by one call
 * is the one a later END event sends.
 */
package com.lorrovia.yatha.workmanager

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.appContext
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.SaveSpendTimeRequest
import com.lorrovia.yatha.network.response.SpendTimeResponse
import events.ScreenEvent

class SpendTimeWorker(
    context: Context,
    params: WorkerParameters,
    private val apiService: APIService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {

        val guestUserId =
            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getString("guest_user_id", "") ?: ""
        val spendTimeId =
            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getLong("spend_time_id", -1)

        // Missing keys or values that are not Int become -1, and movieId is used only in the log
        // line.
        val movieId = inputData.keyValueMap["movie_id"] as? Int ?: -1
        val type = inputData.keyValueMap["spendTimeType"] as? Int ?: -1
        "SpendTimeWorker start spendTimeId=$spendTimeId movieId=$movieId type=$type".logInfoWithTag(
            "SPEND_TIME"
        )

        // Without a stored guest id no request is made and the work fails without retry.
        if (guestUserId.isNotEmpty()) {

            return try {
                // Only the end event refers back to the stored spend time id
                val id = if (type == ScreenEvent.END.type) spendTimeId else null
                val request = SaveSpendTimeRequest(type, id)
                val response: SpendTimeResponse? = apiService.spendTime(request).body()

                // If the body, its data or userSpendTimeId is null, nothing is stored and the work
                // still succeeds; only a thrown exception leads to retry.
                response?.data?.userSpendTimeId?.let { userSpendTimeId ->
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).edit {
                        putLong("spend_time_id", userSpendTimeId)
                    }
                }
                Result.success()
            } catch (e: Exception) {
                Result.retry()
            }
        } else {
            return Result.failure()
        }
    }
}
