/*
 * The per-activity component holds two parts: the application component (appModule) and the
 * activity's retained component (retained). It implements the injector interfaces of many
 * activities, so each one can cast this object to its own injector. getAnalytics wraps the
 * FirebaseAnalytics instance from appModule's provider in a new AnalyticsTracker on each call.
 * View model factories are built from both components. Every fragment component it builds is a
 * ServiceModule over the same appModule and retained, so fragments share the application's and the
 * activity's retained state rather than holding state of their own.
 */
package app.di

import analytics.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import eh.ComponentMarker

/**
 * The per-activity component: injectors read the application component from [appModule]; the
 * activity's retained component ([retained]) creates its view models.
 */
class AppComponent(
    @JvmField val appModule: AppComponent2,
    @JvmField val retained: DataModule
) : ComponentMarker,
    app.ui2.ActivityComponent, app.ui2.ApiResultRepository, app.ui2.AppLunchActivityInjector,
    app.ui2.AppTourActivityInjector, app.ui2.BaseBottomSheetFragment, app.ui2.DownloadRepository,
    app.ui2.EpisodeSheetData, app.ui2.FavouriteRepository, app.ui2.LiveChannelRepository,
    app.auth.handlers.LoginActivityInjector, app.loyalty.ui.LoyaltyActivityInjector,
    app.loyalty.ui.LoyaltyFavouriteActivityInjector, app.loyalty.ui.LoyaltyRewardActivityInjector,
    app.ui2.MovieDetailRepository, app.ui2.MoviePlayActivityInjector,
    app.ui2.MyWatchListsActivityInjector, app.ui2.NotificationListActivityInjector,
    app.ui2.OfflineWatchingActivityInjector, app.ui2.OtpActivityInjector,
    app.ui2.PackagePurchaseHistoryActivityInjector, app.ui2.PackageRepository,
    app.ui2.PartnerListActivityInjector, app.partner.PartnerSearchActivityInjector,
    app.ui2.PlanLoadRequest, app.ui2.PlayOfflineVideoActivityInjector,
    app.ui2.RecentListActivityInjector, app.ui2.RecentSearchRequest,
    app.ui2.ReferralHistoryActivityInjector, app.auth.handlers.RegisterActivityInjector,
    app.auth.handlers.RegisterActivityV2Injector, app.ui2.RelatedMoreActivityInjector,
    app.ui2.SearchActivityInjector, app.ui2.SearchByCategoryActivityInjector,
    app.ui2.SeriesDetailActivityInjector, app.ui2.SeriesListActivityInjector,
    app.ui2.SeriesPlayActivityInjector, app.ui2.ShareAppActivityInjector,
    app.shorts.details.ShortDetailsActivityInjector,
    app.shorts.episodesheet.ShortEpisodesActivityInjector, app.home.ShortProfileActivityInjector,
    shorts.search.callbacks.ShortSearchedActivityInjector,
    app.shorts.category.ShortsCategoryDetailsActivityInjector,
    app.home.ShortsPartnerActivityInjector, app.shorts3.ShortsWatchListActivityInjector,
    app.ui2.SportDetailActivityInjector, app.ui2.SportLiveMatchActivityInjector,
    app.ui2.SubmitFeedbackCoroutine, app.ui2.SubscriptionActivityInjector,
    app.ui2.SubscriptionHistoryActivityInjector, app.ui2.SubscriptionItemBinding,
    app.loyalty.ui.TiersBenefitActivityInjector, app.ui2.ViewMoreActivityInjector,
    app.shorts.ShortsActivityInjector, app.ui2.MarkerInterface, app.ui2.Marker,
    app.ui2.PlaceholderMarkerC, dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    /** A tracker over the application's FirebaseAnalytics instance. */
    fun getAnalytics(): AnalyticsTracker =
        AnalyticsTracker(appModule.firebaseAnalyticsProvider.get() as FirebaseAnalytics)

    /** The activity's view models come from the retained component's providers. */
    override fun getHiltInternalFactoryFactory() = ViewModelComponentImpl.factoryFactory(appModule, retained)

    /** A fragment's component is a ServiceModule over this activity's components. */
    override fun fragmentComponentBuilder(): dagger.hilt.android.internal.builders.FragmentComponentBuilder =
        object : dagger.hilt.android.internal.builders.FragmentComponentBuilder {
            // Ignores the fragment it is given and returns the builder itself. The component that
            // results is therefore the same whichever fragment asks, and the calls can be chained.
            override fun fragment(fragment: androidx.fragment.app.Fragment) = this
            // Each build creates a new ServiceModule. Two fragments get separate instances, but
            // both wrap the same appModule and retained objects.
            override fun build() = ServiceModule(appModule, retained)
        }
}
