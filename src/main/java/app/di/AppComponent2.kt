/*
 * Acts as the app-wide dependency component: it holds one value source per injectable service, and
 * each source wraps a ServiceProvider built from this component and an integer id. Most sources go
 * through ProviderWrapper.scoped, four helper sources go through ProviderWrapper.wrap, and some
 * are exposed as typed sources. A static pair of functions reads the video DAO out of the database
 * source.
 */
package app.di

import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoDatabase
import components.ComponentBinder
import components.ComponentFactory
import modules.AppModule
import generated.MarkerComponent
import inject.ProviderWrapper
import inject.ValueSource
import app.util.PreferencesHelper
import locator.ServiceLocator
import dagger.internal.Preconditions

/**
 * The class implements several component and locator interfaces at once, so the same instance can
 * be handed to any code that expects one of those roles.
 */
class AppComponent2(val module: AppModule) : AppSingletonComponent, ServiceLocator, ComponentFactory, ComponentBinder, MarkerComponent,
    dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** No flag disables the fragments' getContext fix, as in an app that sets none. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()


    val self: AppComponent2 = this
    /**
     * The second ServiceProvider argument is an id that differs for every field here: ids 0 to 26
     * each appear once across the 27 fields, but not in declaration order (for example 7 is
     * declared before 6). The third argument is 1 in every field.
     */
    val loggingInterceptorProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 4, 1))
    val chuckerInterceptorProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 5, 1))
    /**
     * TypedSource puts a typed view over the scoped source, so callers get a RequestSigner
     * directly instead of casting an untyped value.
     */
    @JvmField val securityUtilsProvider: inject.TypedSource<app.core.RequestSigner> = inject.TypedSource(ProviderWrapper.scoped(ServiceProvider(this, 7, 1)))
    val headerInterceptorProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 6, 1))
    @JvmField val tlsHelperProvider: inject.TypedSource<interceptors.LanguageStore> = inject.TypedSource(ProviderWrapper.scoped(ServiceProvider(this, 9, 1)))
    val tlsFailureInterceptorProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 8, 1))
    val okHttpClientProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 3, 1))
    val retrofitProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 2, 1))
    @JvmField val apiServiceProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 1, 1))
    /**
     * These four helpers, with ids 0, 10, 11 and 12, are the only sources built with wrap rather
     * than scoped.
     */
    val helperZeroProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 0, 1))
    val helperOneProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 10, 1))
    val helperTwoProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 11, 1))
    val helperThreeProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 12, 1))
    val downloadVideoDatabaseProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 13, 1))
    @JvmField val datastoreHelperProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 14, 1))
    @JvmField val datastoreRepositoryProvider: inject.TypedSource<app.core.TopicSubscriptionManager> = inject.TypedSource(ProviderWrapper.scoped(ServiceProvider(this, 15, 1)))
    @JvmField val ketchProvider: inject.TypedSource<downloader.DownloadRepository> = inject.TypedSource(ProviderWrapper.scoped(ServiceProvider(this, 16, 1)))
    val firebaseAnalyticsProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 17, 1))
    val downloadRepositoryProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 19, 1))
    @JvmField val downloadServiceProvider: inject.TypedSource<app.download3.DownloadManagerHelper> = inject.TypedSource(ProviderWrapper.scoped(ServiceProvider(this, 18, 1)))
    val plainOkHttpClientProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 22, 1))
    val baseUrlProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 23, 1))
    val dynamicRetrofitProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 21, 1))
    val dynamicApiServiceProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 20, 1))
    val yathaHeRetrofitProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 25, 1))
    val yathaHeApiServiceProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 24, 1))
    val accountServiceProvider: ValueSource = ProviderWrapper.scoped(ServiceProvider(this, 26, 1))

    /**
     * These functions take the component as a parameter, so callers do not need to hold the
     * component themselves.
     */
    companion object {
        /** Same as [provideVideoDao]; the name the members injector calls. */
        @JvmStatic
        fun videoDao(component: AppComponent2): DownloadVideoDAO = provideVideoDao(component)

        // The DAO is not stored here; every call asks the database source again and reads its
        // videoDao.
        @JvmStatic
        fun provideVideoDao(component: AppComponent2): DownloadVideoDAO {
            // If the source returns any other type, this cast throws ClassCastException.
            val db = component.downloadVideoDatabaseProvider.get() as DownloadVideoDatabase
            // checkNotNullFromProvides throws NullPointerException when videoDao is null, so
            // callers never receive null.
            return db.videoDao.let { Preconditions.checkNotNullFromProvides(it); it }
        }
    }
}
