/*
 * Builds one view model per call, choosing which one by the index fixed at construction. get()
 * switches on that index and pulls each constructor argument from a provider on the data module;
 * for indexes 4, 16 and 20 some arguments come from the component instead. Because the class
 * implements javax.inject.Provider<Any>, callers receive Any and must cast the result to the view
 * model type they expect. An out-of-range index is not rejected at construction; it only fails
 * when get() is called.
 */
package app.di

import com.lorrovia.yatha.network.APIService
import app.api.ApiServiceClient
import app.livedata.EventLiveData
import app.viewmodel.SettingsViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.ReferralViewModel
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.DownloadViewModel
import app.viewmodel.FavouriteViewModel
import app.viewmodel.WatchViewModel
import app.viewmodel.WatchHistoryViewModel
import app.viewmodel.LastWatchViewModel
import app.viewmodel.ProfileViewModel2
import app.viewmodel.SettingsViewModel2
import app.viewmodel.AccountViewModel
import app.viewmodel.ResultViewModel
import app.viewmodel.PagesViewModel
import app.viewmodel.LoyaltyViewModel
import app.viewmodel.LoyaltyRewardViewModel
import app.viewmodel.LogoutViewModel
import app.viewmodel.ContentViewModel2
import app.viewmodel.MovieShareViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.NotificationDetailViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PlayerViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.LoyaltyFlowViewModel
import app.viewmodel.WalletViewModel
import app.viewmodel.RegisterViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.PopupViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.LiveDataViewModel
import app.viewmodel.ContentViewModel3
import app.viewmodel.SplashViewModel
import app.viewmodel.ProfileViewModel3
import app.viewmodel.PurchaseViewModel
import app.viewmodel.LoyaltyInitViewModel
import app.viewmodel.WalletRepositoryViewModel
import app.viewmodel.ChannelApiViewModel
import app.viewmodel.OffersViewModel
import app.viewmodel.PolicyViewModel
import app.viewmodel.WatchLaterViewModel
import app.viewmodel.PartnerViewModel
import app.home.RepositoryViewModel
import app.shorts.ShortsViewModel
import app.shorts.ShortsViewModel2
import app.shorts.category.ShortsCategoryViewModel
import app.partner.PartnerSearchViewModel

/** Creates dependency-injected ViewModel instances from one generated component. */
internal class ComponentProvider(
    private val component: AppComponent2,
    private val dependencies: DataModule,
    private val index: Int
) : javax.inject.Provider<Any> {

    /**
     * Each call returns a new view model. The matching branch calls get() on the providers it
     * needs at that moment, so dependencies are resolved per call rather than when this provider
     * is created.
     */
    override fun get(): Any {
        // Valid indexes run from 0 to 49. For example, index 14 reads comboRepositoryProvider and
        // returns a LoyaltyViewModel. Index 50 or -1 falls to the else branch and throws an
        // AssertionError that holds that index.
        return when (index) {
            0 -> SettingsViewModel(dependencies.assetCatalogProvider.get())
            1 -> ContentViewModel(dependencies.networkClientProvider.get())
            2 -> ReferralViewModel(dependencies.remoteDataSourceProvider.get())
            3 -> ContentRequestViewModel(dependencies.trackingRepositoryProvider.get())
            // The component's download repository is cast to ApiServiceRepository. If the provider
            // yields another type, the cast throws ClassCastException and no view model is
            // created.
            4 -> DownloadViewModel(component.downloadRepositoryProvider.get() as app.network.flows.ApiServiceRepository)
            5 -> FavouriteViewModel(dependencies.sessionStoreProvider.get())
            6 -> WatchViewModel(dependencies.localDataSourceProvider.get())
            7 -> WatchHistoryViewModel(dependencies.homeContentRegistryProvider.get())
            8 -> LastWatchViewModel(dependencies.lastWatchRepositoryProvider.get())
            9 -> ProfileViewModel2(dependencies.paymentRepositoryProvider.get())
            10 -> SettingsViewModel2(dependencies.miniRegionProvider.get())
            11 -> AccountViewModel(dependencies.demoPinStoreProvider.get())
            12 -> {
                dependencies.contentRepositoryProvider.get()
                val viewModel = ResultViewModel()
                EventLiveData<Any>()
                viewModel
            }
            // Indexes 13, 14, 15 and 44 all take their argument from comboRepositoryProvider.
            // Whether they receive one shared instance depends on that provider.
            13 -> PagesViewModel(dependencies.comboRepositoryProvider.get())
            14 -> LoyaltyViewModel(dependencies.comboRepositoryProvider.get())
            15 -> LoyaltyRewardViewModel(dependencies.comboRepositoryProvider.get())
            // Arguments are evaluated in constructor order: content repository, then wallet
            // repository, then the component's datastore helper. Each provider's get() runs in
            // that sequence.
            16 -> LogoutViewModel(
                dependencies.contentRepositoryProvider.get(),
                dependencies.walletRepositoryProvider.get(),
                component.datastoreHelperProvider.get()
            )
            17 -> ContentViewModel2(dependencies.networkCallbackProvider.get())
            18 -> MovieShareViewModel(dependencies.bundleStoreProvider.get())
            19 -> HomeViewModel(dependencies.paymentApiCoreProvider.get())
            // A new ApiServiceClient wraps the component's API service on every call. The cast to
            // APIService throws ClassCastException if the provider returns another type.
            20 -> NotificationDetailViewModel(dependencies.tabRegistryProvider.get(), ApiServiceClient(component.apiServiceProvider.get() as APIService))
            21 -> OtpViewModel(dependencies.imageLoaderProvider.get())
            22 -> PackageViewModel(dependencies.contentConsumerProvider.get())
            // Indexes 23 and 24 read the same catalogApiCoreProvider.
            23 -> PartnerSearchViewModel(dependencies.catalogApiCoreProvider.get())
            24 -> PartnerViewModel(dependencies.catalogApiCoreProvider.get())
            25 -> PlayerViewModel(dependencies.payloadProvider.get())
            26 -> ProfileViewModel(dependencies.contentIdProvider.get())
            27 -> LoyaltyFlowViewModel(dependencies.registryProvider.get())
            28 -> WalletViewModel(dependencies.reviewRepositoryProvider.get())
            29 -> RegisterViewModel(dependencies.trackingSourceProvider.get())
            30 -> ListViewModel(dependencies.launcherProvider.get())
            31 -> BannerViewModel(dependencies.detailProvider.get())
            32 -> PopupViewModel(dependencies.miniContainerProvider.get())
            33 -> SearchViewModel(dependencies.metaProvider.get())
            34 -> StatusViewModel(dependencies.eventsProvider.get())
            35 -> LiveDataViewModel(dependencies.configRepositoryProvider.get())
            36 -> ContentViewModel3(dependencies.assetAdapterProvider.get())
            // Indexes 37 to 40 all take shortRepositoryProvider.
            37 -> ShortsCategoryViewModel(dependencies.shortRepositoryProvider.get())
            38 -> RepositoryViewModel(dependencies.shortRepositoryProvider.get())
            39 -> ShortsViewModel2(dependencies.shortRepositoryProvider.get())
            40 -> ShortsViewModel(dependencies.shortRepositoryProvider.get())
            // Two providers are read here: the VPN repository first, then the promo store.
            41 -> SplashViewModel(dependencies.vpnRepositoryProvider.get(), dependencies.promoStoreProvider.get())
            42 -> ProfileViewModel3(dependencies.contractProvider.get())
            // Shares contentConsumerProvider with index 22 and reads it after the token manager.
            43 -> PurchaseViewModel(dependencies.contentTokenManagerProvider.get(), dependencies.contentConsumerProvider.get())
            44 -> LoyaltyInitViewModel(dependencies.comboRepositoryProvider.get())
            45 -> {
                dependencies.walletRepositoryProvider.get()
                val viewModel = WalletRepositoryViewModel()
                EventLiveData<Any>()
                viewModel
            }
            46 -> {
                dependencies.channelApiCoreProvider.get()
                val viewModel = ChannelApiViewModel()
                EventLiveData<Any>()
                viewModel
            }
            47 -> OffersViewModel(dependencies.channelRepositoryProvider.get())
            48 -> PolicyViewModel(dependencies.policyProvider.get())
            49 -> WatchLaterViewModel(dependencies.watchLaterRepositoryProvider.get())
            else -> throw AssertionError(index)
        }
    }
}
