/*
 * Sends a LastWatchRequest, parsed from the "dataToUpload" JSON input, to the server, and returns
 * success once the call returns without throwing.
 */
package com.lorrovia.yatha.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.request.LastWatchRequest
import com.google.gson.Gson

class LastWatchWorker(
    context: Context,
    params: WorkerParameters,
    private val apiService: APIService
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val jsonString = inputData.getString("dataToUpload")
        // The non-null assertion makes a payload that parses to null throw out of doWork instead
        // of sending a null request.
        val request = Gson().fromJson(jsonString, LastWatchRequest::class.java)!!
        apiService.setLastWatch(request)
        return Result.success()
    }
}
