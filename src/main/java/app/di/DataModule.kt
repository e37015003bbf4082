/*
 * Maps each view model of an activity to a Provider of the repository it is built with. Every
 * property comes from the one private helper, which on each get builds a ServiceProvider for the
 * application component with a fixed index and a zero third argument, then casts the result to the
 * declared repository type. This class caches nothing, so whether repeated calls share one
 * repository depends only on ServiceProvider. Several properties share an index: 22 serves the
 * Watch, Result/Logout and Player providers, and 11, 4, 9 and 38 each serve two. Those properties'
 * declared types must agree with what that index yields.
 */
package app.di

import app.network.flows.*
import app.shorts2.ShortsRepositoryImpl
import componentmanager.ViewModelEntryPoint
import eh.ComponentMarker
import javax.inject.Provider

/**
 * An activity's retained component: the repository providers its view models are built from
 * (see ComponentProvider). Each provider asks the application component's ServiceProvider for a
 * new repository over the shared API service.
 */
class DataModule(
    /** The application component. */
    @JvmField val appModule: AppComponent2
) : ComponentMarker, ViewModelEntryPoint {

    /**
     * The same object as this, so code that reads a component through a field reaches this module.
     */
    @JvmField
    val self: DataModule = this

    /**
     * The returned Provider does no work until get is called. Each get then builds a
     * ServiceProvider with this index and 0 and casts its result to T. T is erased, so the cast
     * checks nothing here. A wrong index shows up as a ClassCastException only where the caller
     * uses the value as its declared repository type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> repository(index: Int): Provider<T> =
        Provider { ServiceProvider(appModule, index, 0).get() as T }

    /** SettingsViewModel. */
    val assetCatalogProvider: Provider<ApiServiceHolder2> = repository(1)

    /** ContentViewModel. */
    val networkClientProvider: Provider<ContentRepository> = repository(4)

    /** ReferralViewModel. */
    val remoteDataSourceProvider: Provider<VersionRepository> = repository(3)

    /** ContentRequestViewModel. */
    val trackingRepositoryProvider: Provider<ContentRepository> = repository(4)

    /** FavouriteViewModel. */
    val sessionStoreProvider: Provider<FavouriteRepository> = repository(5)

    /** WatchViewModel. */
    val localDataSourceProvider: Provider<ApiRepository3> = repository(22)

    /** WatchHistoryViewModel. */
    val homeContentRegistryProvider: Provider<HomeRepository> = repository(7)

    /** LastWatchViewModel. */
    val lastWatchRepositoryProvider: Provider<LastWatchRepository> = repository(8)

    /** ProfileViewModel2. */
    val paymentRepositoryProvider: Provider<LiveChannelRepository> = repository(9)

    /** SettingsViewModel2. */
    val miniRegionProvider: Provider<DualApiRepository> = repository(11)

    /** AccountViewModel. */
    val demoPinStoreProvider: Provider<DualApiRepository> = repository(11)

    /** ResultViewModel, LogoutViewModel. */
    val contentRepositoryProvider: Provider<ApiRepository3> = repository(22)

    /** Pages/Loyalty/LoyaltyReward/LoyaltyInit view models. */
    val comboRepositoryProvider: Provider<FavouriteRedeemRepository> = repository(13)

    /** LogoutViewModel, WalletRepositoryViewModel. */
    val walletRepositoryProvider: Provider<ApiRepository2> = repository(12)

    /** ContentViewModel2. */
    val networkCallbackProvider: Provider<LiveChannelRepository> = repository(9)

    /** MovieShareViewModel. */
    val bundleStoreProvider: Provider<ApiServiceRepositoryOne> = repository(16)

    /** HomeViewModel. */
    val paymentApiCoreProvider: Provider<ChangePhoneRepository> = repository(17)

    /** NotificationDetailViewModel. */
    val tabRegistryProvider: Provider<RewardRepository> = repository(18)

    /** OtpViewModel. */
    val imageLoaderProvider: Provider<ApiServiceCarrier> = repository(19)

    /** PackageViewModel, PurchaseViewModel. */
    val contentConsumerProvider: Provider<ApiServiceRepositoryTwo> = repository(20)

    /** PartnerSearchViewModel, PartnerViewModel. */
    val catalogApiCoreProvider: Provider<ApiRepository> = repository(21)

    /** PlayerViewModel. */
    val payloadProvider: Provider<ApiRepository3> = repository(22)

    /** ProfileViewModel. */
    val contentIdProvider: Provider<TownshipRepository> = repository(2)

    /** LoyaltyFlowViewModel. */
    val registryProvider: Provider<SessionRepository> = repository(24)

    /** WalletViewModel. */
    val reviewRepositoryProvider: Provider<ConfigRepository2> = repository(25)

    /** RegisterViewModel. */
    val trackingSourceProvider: Provider<AccountServiceHolder> = repository(26)

    /** ListViewModel. */
    val launcherProvider: Provider<RelatedApiRepository> = repository(27)

    /** BannerViewModel. */
    val detailProvider: Provider<BannerServiceHolder> = repository(28)

    /** PopupViewModel. */
    val miniContainerProvider: Provider<ApiServiceGateway> = repository(29)

    /** SearchViewModel. */
    val metaProvider: Provider<SearchRepository> = repository(30)

    /** StatusViewModel. */
    val eventsProvider: Provider<SeriesDetailRepository> = repository(31)

    /** LiveDataViewModel. */
    val configRepositoryProvider: Provider<EmptyRequestRepository> = repository(10)

    /** ContentViewModel3. */
    val assetAdapterProvider: Provider<ApiServiceHolderB> = repository(33)

    /** shorts view models. */
    val shortRepositoryProvider: Provider<ShortsRepositoryImpl> = repository(34)

    /** SplashViewModel. */
    val vpnRepositoryProvider: Provider<SplashRepository> = repository(35)

    /** SplashViewModel. */
    val promoStoreProvider: Provider<PreloadRepository> = repository(36)

    /** ProfileViewModel3. */
    val contractProvider: Provider<UnsubscribePackageRepository> = repository(38)

    /** PurchaseViewModel. */
    val contentTokenManagerProvider: Provider<UnsubscribePackageRepository> = repository(38)

    /** ChannelApiViewModel. */
    val channelApiCoreProvider: Provider<HomeApiRepository> = repository(15)

    /** OffersViewModel. */
    val channelRepositoryProvider: Provider<ChannelRepository> = repository(40)

    /** PolicyViewModel. */
    val policyProvider: Provider<ApiServiceHolder> = repository(39)

    /** WatchLaterViewModel. */
    val watchLaterRepositoryProvider: Provider<WatchLaterRepository> = repository(42)
}
