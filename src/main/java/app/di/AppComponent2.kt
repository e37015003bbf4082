package app.di

import com.lorrovia.yatha.localdatabase.DownloadVideoDAO
import com.lorrovia.yatha.localdatabase.DownloadVideoDatabase
import components.ComponentBinder
import components.ComponentFactory
import modules.AppModule
import generated.MarkerComponent
import inject.ProviderWrapper
import inject.ValueSource
import helpers.PreferencesHelper
import locator.ServiceLocator
import dagger.internal.Preconditions

class AppComponent2(val module: AppModule) : AppSingletonComponent, ServiceLocator, ComponentFactory, ComponentBinder, MarkerComponent {

    val self: AppComponent2 = this
    val loggingInterceptorProvider: ValueSource = PreferencesHelper.createProvider(this, 4)
    val chuckerInterceptorProvider: ValueSource = PreferencesHelper.createProvider(this, 5)
    val securityUtilsProvider: ValueSource = PreferencesHelper.createProvider(this, 7)
    val headerInterceptorProvider: ValueSource = PreferencesHelper.createProvider(this, 6)
    val tlsHelperProvider: ValueSource = PreferencesHelper.createProvider(this, 9)
    val tlsFailureInterceptorProvider: ValueSource = PreferencesHelper.createProvider(this, 8)
    val okHttpClientProvider: ValueSource = PreferencesHelper.createProvider(this, 3)
    val retrofitProvider: ValueSource = PreferencesHelper.createProvider(this, 2)
    val apiServiceProvider: ValueSource = PreferencesHelper.createProvider(this, 1)
    val helperZeroProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 0, 1))
    val helperOneProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 10, 1))
    val helperTwoProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 11, 1))
    val helperThreeProvider: ValueSource = ProviderWrapper.wrap(ServiceProvider(this, 12, 1))
    val downloadVideoDatabaseProvider: ValueSource = PreferencesHelper.createProvider(this, 13)
    val datastoreHelperProvider: ValueSource = PreferencesHelper.createProvider(this, 14)
    val datastoreRepositoryProvider: ValueSource = PreferencesHelper.createProvider(this, 15)
    val ketchProvider: ValueSource = PreferencesHelper.createProvider(this, 16)
    val firebaseAnalyticsProvider: ValueSource = PreferencesHelper.createProvider(this, 17)
    val downloadRepositoryProvider: ValueSource = PreferencesHelper.createProvider(this, 19)
    val downloadServiceProvider: ValueSource = PreferencesHelper.createProvider(this, 18)
    val plainOkHttpClientProvider: ValueSource = PreferencesHelper.createProvider(this, 22)
    val baseUrlProvider: ValueSource = PreferencesHelper.createProvider(this, 23)
    val dynamicRetrofitProvider: ValueSource = PreferencesHelper.createProvider(this, 21)
    val dynamicApiServiceProvider: ValueSource = PreferencesHelper.createProvider(this, 20)
    val yathaHeRetrofitProvider: ValueSource = PreferencesHelper.createProvider(this, 25)
    val yathaHeApiServiceProvider: ValueSource = PreferencesHelper.createProvider(this, 24)
    val accountServiceProvider: ValueSource = PreferencesHelper.createProvider(this, 26)

    companion object {
        @JvmStatic
        fun provideVideoDao(component: AppComponent2): DownloadVideoDAO {
            val db = component.downloadVideoDatabaseProvider.get() as DownloadVideoDatabase
            return db.videoDao.let { Preconditions.checkNotNullFromProvides(it); it }
        }
    }
}
