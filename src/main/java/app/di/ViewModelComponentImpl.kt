/*
 * Supplies Hilt's view-model factory with a map from class name to provider for the app's view
 * models. The map has two sources. In VIEW_MODELS, each class's position becomes the index of the
 * ComponentProvider that builds it from the application component and the activity's DataModule.
 * In the written map, each provider constructs a view model directly around a repository from
 * ServiceProvider. factoryFactory gives DefaultViewModelFactories the union of both key sets
 * together with a Builder, whose build call yields the component that serves this map.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.ChannelApiViewModel
import app.viewmodel.ContentRequestViewModel
import app.viewmodel.ContentViewModel
import app.viewmodel.ContentViewModel2
import app.viewmodel.ContentViewModel3
import app.viewmodel.DownloadViewModel
import app.viewmodel.FavouriteViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.LastWatchViewModel
import app.viewmodel.ListViewModel
import app.viewmodel.LiveDataViewModel
import app.viewmodel.LogoutViewModel
import app.viewmodel.LoyaltyFlowViewModel
import app.viewmodel.LoyaltyInitViewModel
import app.viewmodel.LoyaltyRewardViewModel
import app.viewmodel.LoyaltyViewModel
import app.viewmodel.MovieShareViewModel
import app.viewmodel.NotificationDetailViewModel
import app.viewmodel.OffersViewModel
import app.viewmodel.OtpViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PagesViewModel
import app.partner.PartnerSearchViewModel
import app.viewmodel.PartnerViewModel
import app.viewmodel.PlayerViewModel
import app.viewmodel.PolicyViewModel
import app.viewmodel.PopupViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ProfileViewModel2
import app.viewmodel.ProfileViewModel3
import app.viewmodel.PurchaseViewModel
import app.viewmodel.ReferralViewModel
import app.viewmodel.RegisterViewModel
import app.home.RepositoryViewModel
import app.viewmodel.ResultViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.SettingsViewModel2
import app.shorts.category.ShortsCategoryViewModel
import app.shorts.ShortsViewModel
import app.shorts.ShortsViewModel2
import app.viewmodel.SplashViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.WalletRepositoryViewModel
import app.viewmodel.WalletViewModel
import app.viewmodel.WatchHistoryViewModel
import app.viewmodel.WatchLaterViewModel
import app.viewmodel.WatchViewModel

/**
 * The view-model component: Hilt's view-model factory, which the activity and fragment bases reach
 * through DefaultViewModelFactories, builds one for each view model it creates and takes the view
 * model's provider from its map, a ComponentProvider under the view model's index.
 */
class ViewModelComponentImpl(appModule: AppComponent2, dependencies: DataModule) :
    ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Keys are fully qualified class names. Each list entry gets a ComponentProvider carrying its
     * position: SettingsViewModel, first, gets index 0, and PartnerSearchViewModel, twenty-fourth,
     * gets 23. When map plus map meets a key present in both, the right-hand written provider
     * wins. The cast only checks that the object is a Provider, not its type argument.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModels: Map<String, Provider<ViewModel>> = VIEW_MODELS.withIndex()
        .associate { (index, type) -> type.name to ComponentProvider(appModule, dependencies, index) as Provider<ViewModel> } +
        // The view models written for names the main screen, home tab and detail screens use.
        written(appModule)

    /**
     * Returns the same map on every call; it is built once, when this component is constructed.
     */
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = viewModels

    /**
     * Holds the two components the view models need until Hilt asks for a build.
     */
    class Builder(private val appModule: AppComponent2, private val dependencies: DataModule) : ViewModelComponentBuilder {
        /**
         * The handle is not kept; returning this only continues the builder chain.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        /**
         * As with the handle, the lifecycle is dropped.
         */
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        /**
         * Each build call constructs a new component, so its provider map is rebuilt each time.
         */
        override fun build(): ViewModelComponent = ViewModelComponentImpl(appModule, dependencies)
    }

    /**
     * The order of VIEW_MODELS is the index contract with ComponentProvider, so inserting,
     * removing or reordering an entry shifts the index of every later class. factoryFactory calls
     * written only to read its keys. That creates providers but no repositories, because each
     * repository lookup sits inside an entry lambda.
     */
    companion object {
        /** The view models of ComponentProvider, in its index order. */
        val VIEW_MODELS: List<Class<out ViewModel>> = listOf(
            SettingsViewModel::class.java,
            ContentViewModel::class.java,
            ReferralViewModel::class.java,
            ContentRequestViewModel::class.java,
            DownloadViewModel::class.java,
            FavouriteViewModel::class.java,
            WatchViewModel::class.java,
            WatchHistoryViewModel::class.java,
            LastWatchViewModel::class.java,
            ProfileViewModel2::class.java,
            SettingsViewModel2::class.java,
            AccountViewModel::class.java,
            ResultViewModel::class.java,
            PagesViewModel::class.java,
            LoyaltyViewModel::class.java,
            LoyaltyRewardViewModel::class.java,
            LogoutViewModel::class.java,
            ContentViewModel2::class.java,
            MovieShareViewModel::class.java,
            HomeViewModel::class.java,
            NotificationDetailViewModel::class.java,
            OtpViewModel::class.java,
            PackageViewModel::class.java,
            PartnerSearchViewModel::class.java,
            PartnerViewModel::class.java,
            PlayerViewModel::class.java,
            ProfileViewModel::class.java,
            LoyaltyFlowViewModel::class.java,
            WalletViewModel::class.java,
            RegisterViewModel::class.java,
            ListViewModel::class.java,
            BannerViewModel::class.java,
            PopupViewModel::class.java,
            SearchViewModel::class.java,
            StatusViewModel::class.java,
            LiveDataViewModel::class.java,
            ContentViewModel3::class.java,
            ShortsCategoryViewModel::class.java,
            RepositoryViewModel::class.java,
            ShortsViewModel2::class.java,
            ShortsViewModel::class.java,
            SplashViewModel::class.java,
            ProfileViewModel3::class.java,
            PurchaseViewModel::class.java,
            LoyaltyInitViewModel::class.java,
            WalletRepositoryViewModel::class.java,
            ChannelApiViewModel::class.java,
            OffersViewModel::class.java,
            PolicyViewModel::class.java,
            WatchLaterViewModel::class.java
        )

        /** The view models written for the code's names, each on ServiceProvider's repository under its index. */
        private fun written(appModule: AppComponent2): Map<String, Provider<ViewModel>> {
            // Each call constructs a ServiceProvider for the given index, with 0 as the third
            // argument, and returns its get result untyped. Each entry casts that result to its
            // constructor's parameter type, so a wrong index surfaces as a ClassCastException when
            // that entry's provider is first used.
            fun repository(index: Int): Any = ServiceProvider(appModule, index, 0).get()
            // Several entries share an index: 15 backs ContentDetailViewModel and
            // MovieDetailViewModel, 22 backs PlayWatchViewModel and SubscriptionViewModel, and 34
            // backs the three shorts view models. For a repeated key, toMap keeps only the last
            // pair.
            return listOf(
                entry { viewmodels.UserViewModel(repository(7) as app.network.flows.HomeRepository) },
                entry { viewmodels.PreferenceViewModel(repository(23) as app.network.flows.TireBenefitRepository) },
                entry { viewmodels.FCMTokenViewModel(repository(14) as app.network.flows.UpdateTokenRepository) },
                entry { viewmodels.AuthViewModel(repository(11) as app.network.flows.DualApiRepository) },
                entry { viewmodels.ContentDetailViewModel(repository(15) as app.network.flows.HomeApiRepository) },
                entry { viewmodels.DeleteLastWatchViewModel(repository(8) as app.network.flows.LastWatchRepository) },
                entry { viewmodels.MovieDetailViewModel(repository(15) as app.network.flows.HomeApiRepository) },
                entry { viewmodels.PlayWatchViewModel(repository(22) as app.network.flows.ApiRepository3) },
                entry { viewmodels.ShareViewModel(repository(16) as app.network.flows.ApiServiceRepositoryOne) },
                entry { viewmodels.SportDetailViewModel(repository(37) as app.network.flows.SportServiceHolder) },
                entry { viewmodels.SubscriptionViewModel(repository(22) as app.network.flows.ApiRepository3) },
                entry { feed.ShortsSearchViewModel(repository(34) as app.shorts2.ShortsRepositoryImpl) },
                entry { shorts.ShortDetailsViewModel(repository(34) as app.shorts2.ShortsRepositoryImpl) },
                entry { shorts.ShortsPartnerViewModel(repository(34) as app.shorts2.ShortsRepositoryImpl) },
                entry { app.viewmodel.PromoCodeViewModel(repository(38) as app.network.flows.UnsubscribePackageRepository) },
            ).toMap()
        }

        /**
         * Reified VM takes the key from the type create returns, so the name always matches the
         * class built. Crossinline is required because create runs inside the Provider lambda.
         * Each get runs create again, producing a new view model per call.
         */
        private inline fun <reified VM : ViewModel> entry(crossinline create: () -> VM): Pair<String, Provider<ViewModel>> =
            VM::class.java.name to Provider<ViewModel> { create() }

        /** What the activity and fragment components hand to DefaultViewModelFactories. */
        fun factoryFactory(appModule: AppComponent2, dependencies: DataModule): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                VIEW_MODELS.map { it.name }.toSet() + written(appModule).keys,
                Builder(appModule, dependencies)
            )
    }
}
