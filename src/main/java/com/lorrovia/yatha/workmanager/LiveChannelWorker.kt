/*
 * Uploads a LiveChannelLastWatchRequest taken from the "dataToUpload" JSON input and returns
 * success as soon as liveChannelLastWatch completes without throwing.
 */
package com.lorrovia.yatha.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.LiveChannelLastWatchRequest
import com.google.gson.Gson

class LiveChannelWorker(
    context: Context,
    params: WorkerParameters,
    private val apiService: APIService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val jsonString = inputData.getString("dataToUpload")
        val request = Gson().fromJson(jsonString, LiveChannelLastWatchRequest::class.java)!!
        // The returned value is ignored, so the server's answer never changes the result; only an
        // exception from the call does.
        apiService.liveChannelLastWatch(request)
        return Result.success()
    }
}
