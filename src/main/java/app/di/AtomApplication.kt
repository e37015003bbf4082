package app.di

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.lorrovia.yatha.workmanager.DeleteLastWatchWorker
import com.lorrovia.yatha.workmanager.LastWatchWorker
import com.lorrovia.yatha.workmanager.LiveChannelWorker
import com.lorrovia.yatha.workmanager.SpendTimeWorker
import eh.ComponentManagerHolder
import modules.AppModule

/**
 * Base of the application class (AtomApp): the application-level component that the app's
 * hand-written providers (ServiceProvider, AppComponent2) serve from.
 */
abstract class AtomApplication : Application(), ComponentManagerHolder,
    dagger.hilt.internal.GeneratedComponentManager<Any>, Configuration.Provider {

    /** Built on first use, after the application context exists. */
    private val component: AppComponent2 by lazy { AppComponent2(AppModule(this)) }

    override fun generatedComponent(): Any = component

    /** WorkManager builds the app's workers through the component's worker factories (IndexedProvider). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setWorkerFactory(object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
            val factory = when (workerClassName) {
                DeleteLastWatchWorker::class.java.name -> component.helperZeroProvider
                LastWatchWorker::class.java.name -> component.helperOneProvider
                LiveChannelWorker::class.java.name -> component.helperTwoProvider
                SpendTimeWorker::class.java.name -> component.helperThreeProvider
                else -> return null
            }
            return (factory.get() as IndexedProvider).create(appContext, workerParameters)
        }
    }).build()
}
