package component

import app.core.DatastoreHelper
import app.di.AppComponent2
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrovia.yatha.network.APIService
import javax.inject.Provider

/**
 * A service's component: typed access to the application singletons services are injected
 * with.
 */
class ServiceComponentImpl(appComponent: AppComponent2) {

    @JvmField
    val singletonComponent = Singletons(appComponent)

    /** The singletons of [appComponent], each cast to its type. */
    class Singletons(private val appComponent: AppComponent2) {
        val firebaseAnalyticsProvider: Provider<FirebaseAnalytics> =
            Provider { appComponent.firebaseAnalyticsProvider.get() as FirebaseAnalytics }
        val datastoreHelperProvider: Provider<DatastoreHelper> =
            Provider { appComponent.datastoreHelperProvider.get() as DatastoreHelper }
        val apiServiceProvider: Provider<APIService> =
            Provider { appComponent.apiServiceProvider.get() as APIService }
    }
}
