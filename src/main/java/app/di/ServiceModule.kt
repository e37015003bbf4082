package app.di

import analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import inject.ValueSource

/**
 * Fragment-level component handed to the hand-written Hilt fragments and bottom sheets. It gives
 * them the application component (appModule) and provides the per-fragment objects.
 */
open class ServiceModule(
    @JvmField val appModule: AppComponent2,
    private val retained: DataModule
) : dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, app.ui3.DownloadOptionSheetInjector, app.ui3.FavouriteRepository, app.ui3.CoroutineContextHolder,
    app.callbacks2.ExclusivePaymentSheetInjector, app.callbacks2.ClickListener, app.callbacks2.HomeFragmentInjector,
    app.callbacks2.ProfileFragmentInjector, app.callbacks2.LoginRepository, app.callbacks2.EditFavouriteRedeemBlock,
    app.home.PartnerDetailInjector, app.home.ShortsGridInjector, app.ui3.FollowEvent, app.ui3.PackageCheckListener,
    app.ui3.FavouriteRepository2, app.ui3.AppComponent, app.ui3.ItemCollector, app.ui3.RootComponent,
    app.ui3.SubmitFeedbackCoroutine {
    /** The component that provides fragment-scoped objects; this module itself. */
    @JvmField
    val component: ServiceModule = this

    /** The fragment's own view models come from its activity's retained component. */
    override fun getHiltInternalFactoryFactory() = ViewModelComponentImpl.factoryFactory(appModule, retained)

    fun provideAnalyticsTracker(): AnalyticsTracker =
        AnalyticsTracker(appModule.firebaseAnalyticsProvider.get() as FirebaseAnalytics)
}

/** The data store repository doubles as the topic subscription manager. */
val AppComponent2.topicManagerProvider: ValueSource
    get() = datastoreRepositoryProvider

val AppComponent2.topicSubscriptionManagerProvider: ValueSource
    get() = datastoreRepositoryProvider
