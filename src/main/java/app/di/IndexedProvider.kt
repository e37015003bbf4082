/*
 * Builds WorkManager workers by a fixed index. On every create call, it takes the API service from
 * the application component's provider and passes it to the selected worker's constructor,
 * together with the context and parameters WorkManager supplied.
 */
package app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.workmanager.DeleteLastWatchWorker
import com.lorrovia.yatha.workmanager.LastWatchWorker
import com.lorrovia.yatha.workmanager.LiveChannelWorker
import com.lorrovia.yatha.workmanager.SpendTimeWorker

/**
 * Creates one kind of the app's workers with the API service they need; [index] selects it:
 * 0 DeleteLastWatchWorker, 1 LastWatchWorker, 2 LiveChannelWorker, 3 SpendTimeWorker.
 */
class IndexedProvider(
    private val source: ServiceProvider,
    private val index: Int
) {
    fun create(context: Context, params: WorkerParameters): ListenableWorker {
        // The service is looked up on each create rather than held by this object. The cast throws
        // ClassCastException if the provider yields something other than an APIService.
        val apiService = source.component.apiServiceProvider.get() as APIService
        // Any index other than 0 to 3 throws IllegalArgumentException instead of returning a
        // worker.
        return when (index) {
            0 -> DeleteLastWatchWorker(context, params, apiService)
            1 -> LastWatchWorker(context, params, apiService)
            2 -> LiveChannelWorker(context, params, apiService)
            3 -> SpendTimeWorker(context, params, apiService)
            else -> throw IllegalArgumentException("Unknown worker $index")
        }
    }
}
