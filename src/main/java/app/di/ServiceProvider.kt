/*
 * Builds every object the component hands out, picking what to build by kind and index. Kind 0
 * builds repositories and holders from an APIService; any other kind builds the network stack, the
 * download database, the downloader, analytics and related helpers. get() resolves its own inputs
 * through the component's provider fields, so one request can start a chain: index 1 needs
 * Retrofit (2), which needs the OkHttpClient (3), which needs the interceptors (6 and 8) and their
 * inputs (7 and 9). An index outside a branch's range throws AssertionError.
 */
package app.di

import androidx.room.Room
import app.core.DatastoreHelper
import app.core.RequestSigner
import app.core.TopicSubscriptionManager
import app.download3.DownloadManagerHelper
import app.network.flows.*
import app.shorts2.ShortsRepositoryImpl
import callbacks.IndexedCallback
import com.lorrovia.yatha.R
import com.lorrovia.yatha.localdatabase.DownloadVideoDatabase
import com.lorrovia.yatha.network.APIService
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.internal.Preconditions
import downloader.Downloader
import downloader.DownloaderBuilder
import downloader.NotificationConfig
import downloader.RetryPolicy
import inject.ValueSource
import interceptors.HeaderInterceptor
import interceptors.LanguageStore
import interceptors.TlsFailureInterceptor
import migrations.DownloadMigrations
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import support.ComponentHelper
import java.util.concurrent.TimeUnit

class ServiceProvider(
    val component: AppComponent2,
    val index: Int,
    val kind: Int
) : ValueSource {
    /**
     * get() keeps no cached value, so each call builds a new object unless the wrapping
     * ValueSource keeps the first result.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                // Most entries take the main API service; index 3 uses the dynamic base-URL
                // service, and indexes 34 and 42 also need the CdnTokenRepository from index 26,
                // so a mismatched field type fails with ClassCastException.
                when (index) {
                    0 -> ComponentHelper()
                    1 -> ApiServiceHolder2(component.apiServiceProvider.get() as APIService)
                    2 -> TownshipRepository(component.apiServiceProvider.get() as APIService)
                    3 -> VersionRepository(component.dynamicApiServiceProvider.get() as APIService)
                    4 -> ContentRepository(component.apiServiceProvider.get() as APIService)
                    5 -> FavouriteRepository(component.apiServiceProvider.get() as APIService)
                    6 -> RedeemRepository(component.apiServiceProvider.get() as APIService)
                    7 -> HomeRepository(component.apiServiceProvider.get() as APIService)
                    8 -> LastWatchRepository(component.apiServiceProvider.get() as APIService)
                    9 -> LiveChannelRepository(component.apiServiceProvider.get() as APIService)
                    10 -> EmptyRequestRepository(component.apiServiceProvider.get() as APIService)
                    // Gets two APIService clients, the main one and the one created from the
                    // headerLogin base URL at index 24.
                    11 -> DualApiRepository(component.apiServiceProvider.get() as APIService, component.yathaHeApiServiceProvider.get() as APIService)
                    12 -> ApiRepository2(component.apiServiceProvider.get() as APIService)
                    13 -> FavouriteRedeemRepository(component.apiServiceProvider.get() as APIService)
                    14 -> UpdateTokenRepository(component.apiServiceProvider.get() as APIService)
                    15 -> HomeApiRepository(component.apiServiceProvider.get() as APIService)
                    16 -> ApiServiceRepositoryOne(component.apiServiceProvider.get() as APIService)
                    17 -> ChangePhoneRepository(component.apiServiceProvider.get() as APIService)
                    18 -> RewardRepository(component.apiServiceProvider.get() as APIService)
                    19 -> ApiServiceCarrier(component.apiServiceProvider.get() as APIService)
                    20 -> ApiServiceRepositoryTwo(component.apiServiceProvider.get() as APIService)
                    21 -> ApiRepository(component.apiServiceProvider.get() as APIService)
                    22 -> ApiRepository3(component.apiServiceProvider.get() as APIService)
                    23 -> TireBenefitRepository(component.apiServiceProvider.get() as APIService)
                    24 -> SessionRepository(component.apiServiceProvider.get() as APIService)
                    25 -> ConfigRepository2(component.apiServiceProvider.get() as APIService)
                    26 -> AccountServiceHolder(component.apiServiceProvider.get() as APIService)
                    27 -> RelatedApiRepository(component.apiServiceProvider.get() as APIService)
                    28 -> BannerServiceHolder(component.apiServiceProvider.get() as APIService)
                    29 -> ApiServiceGateway(component.apiServiceProvider.get() as APIService)
                    30 -> SearchRepository(component.apiServiceProvider.get() as APIService)
                    31 -> SeriesDetailRepository(component.apiServiceProvider.get() as APIService)
                    32 -> ConfigRepository(component.apiServiceProvider.get() as APIService)
                    33 -> ApiServiceHolderB(component.apiServiceProvider.get() as APIService)
                    34 -> ShortsRepositoryImpl(component.apiServiceProvider.get() as APIService, component.accountServiceProvider.get() as CdnTokenRepository)
                    35 -> SplashRepository(component.apiServiceProvider.get() as APIService)
                    36 -> PreloadRepository(component.apiServiceProvider.get() as APIService)
                    37 -> SportServiceHolder(component.apiServiceProvider.get() as APIService)
                    38 -> UnsubscribePackageRepository(component.apiServiceProvider.get() as APIService)
                    39 -> ApiServiceHolder(component.apiServiceProvider.get() as APIService)
                    40 -> ChannelRepository(component.apiServiceProvider.get() as APIService)
                    41 -> ApiServiceHolder3(component.apiServiceProvider.get() as APIService)
                    42 -> WatchLaterRepository(component.apiServiceProvider.get() as APIService, component.accountServiceProvider.get() as CdnTokenRepository)
                    else -> throw AssertionError(index)
                }
            }
            else -> {
                when (index) {
                    // Indexes 0, 10, 11 and 12 return an IndexedProvider bound to this
                    // ServiceProvider with slots 0 to 3.
                    0 -> IndexedProvider(this, 0)
                    // Retrofit generates the APIService implementation from the Retrofit instance
                    // at index 2.
                    1 -> (component.retrofitProvider.get() as Retrofit).create(APIService::class.java)
                    // Uses BackendUrls.main() as the base URL and the intercepted client from
                    // index 3.
                    2 -> Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(BackendUrls.main()).client(component.okHttpClientProvider.get() as OkHttpClient).build()
                    3 -> {
                        // logging and chucker interceptors are resolved but not attached
                        val loggingInterceptor = component.loggingInterceptorProvider.get() as HttpLoggingInterceptor
                        val chuckerInterceptor = component.chuckerInterceptorProvider.get() as ChuckerInterceptor
                        val headerInterceptor = component.headerInterceptorProvider.get() as HeaderInterceptor
                        val tlsFailureInterceptor = component.tlsFailureInterceptorProvider.get() as TlsFailureInterceptor
                        val builder = OkHttpClient.Builder()
                        // OkHttp runs application interceptors in the order added, so
                        // TlsFailureInterceptor is outermost: it sees each request before
                        // HeaderInterceptor and any failure raised further in.
                        builder.addInterceptor(tlsFailureInterceptor)
                        builder.addInterceptor(headerInterceptor)
                        // Connect and read timeouts are 40 seconds; the write timeout keeps
                        // OkHttp's 10-second default.
                        builder.connectTimeout(40, TimeUnit.SECONDS)
                        builder.readTimeout(40, TimeUnit.SECONDS)
                        builder.build()
                    }
                    // BODY level logs request and response lines, headers and bodies.
                    4 -> { val interceptor = HttpLoggingInterceptor(); interceptor.level = HttpLoggingInterceptor.Level.BODY; interceptor }
                    // Chucker stores at most 250000 bytes of each body and reads response bodies
                    // even when the caller does not consume them.
                    5 -> { val interceptor = ChuckerInterceptor.Builder(component.module.context).collector(ChuckerCollector(component.module.context)).maxContentLength(250000L).alwaysReadResponseBody(true).build(); Preconditions.checkNotNullFromProvides(interceptor); interceptor }
                    // The cast fails with ClassCastException if index 7 yields another type,
                    // before the HeaderInterceptor is built; the interceptor itself takes no
                    // arguments.
                    6 -> { component.securityUtilsProvider.get() as RequestSigner; HeaderInterceptor() }
                    7 -> RequestSigner
                    // The TLS failure interceptor takes the LanguageStore made at index 9.
                    8 -> TlsFailureInterceptor(component.tlsHelperProvider.get() as LanguageStore)
                    9 -> LanguageStore()
                    10 -> IndexedProvider(this, 1)
                    11 -> IndexedProvider(this, 2)
                    12 -> IndexedProvider(this, 3)
                    // Opens the Room database file atom_yatha_download_video; Room applies
                    // DownloadMigrations.migration when the stored schema version differs and
                    // fails to open if no migration path matches. allowMainThreadQueries turns off
                    // Room's check that throws on main-thread queries.
                    13 -> { val db = Room.databaseBuilder(component.module.context, DownloadVideoDatabase::class.java, "atom_yatha_download_video").allowMainThreadQueries().addMigrations(DownloadMigrations.migration).build(); Preconditions.checkNotNullFromProvides(db); db }
                    14 -> DatastoreHelper(component.module.context)
                    // Shares the DatastoreHelper from index 14 through the component field instead
                    // of building its own.
                    15 -> TopicSubscriptionManager(component.datastoreHelperProvider.get() as DatastoreHelper)
                    16 -> {
                        val context = component.module.context
                        val builder = DownloaderBuilder()
                        // Both RetryPolicy arguments are 30000, and notifications use the
                        // notification_logo drawable with 110 as the second argument.
                        builder.callback = IndexedCallback(13)
                        builder.retryPolicy = RetryPolicy(30000L, 30000L)
                        builder.notificationConfig = NotificationConfig(R.drawable.notification_logo, 110)
                        builder.build(context)
                    }
                    17 -> FirebaseAnalytics.getInstance(component.module.context)
                    // Combines the downloader (16), the application context, the DAO from the
                    // index-13 database and the ApiServiceRepository (19).
                    18 -> DownloadManagerHelper(component.ketchProvider.get() as Downloader, component.module.context, AppComponent2.provideVideoDao(component), component.downloadRepositoryProvider.get() as ApiServiceRepository)
                    19 -> ApiServiceRepository(component.apiServiceProvider.get() as APIService)
                    // The dynamic chain runs 20 to 21 to 22 and 23, so this service gets its base
                    // URL from BackendUrls.dynamic() and uses the client without interceptors.
                    20 -> (component.dynamicRetrofitProvider.get() as Retrofit).create(APIService::class.java)
                    // Retrofit throws IllegalArgumentException if the base URL string does not end
                    // in a slash.
                    21 -> Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(component.baseUrlProvider.get() as String).client(component.plainOkHttpClientProvider.get() as OkHttpClient).build()
                    22 -> {
                        // logging and chucker interceptors are resolved but not attached
                        val loggingInterceptor = component.loggingInterceptorProvider.get() as HttpLoggingInterceptor
                        val chuckerInterceptor = component.chuckerInterceptorProvider.get() as ChuckerInterceptor
                        // This client attaches no interceptors, only the same 40-second connect
                        // and read timeouts.
                        val builder = OkHttpClient.Builder()
                        builder.connectTimeout(40, TimeUnit.SECONDS)
                        builder.readTimeout(40, TimeUnit.SECONDS)
                        builder.build()
                    }
                    // base URL for the dynamic API service
                    23 -> { val url = BackendUrls.dynamic(); Preconditions.checkNotNullFromProvides(url); url }
                    24 -> (component.yathaHeRetrofitProvider.get() as Retrofit).create(APIService::class.java)
                    // Reuses the intercepted client from index 3, so these calls get the same TLS
                    // and header handling under the headerLogin base URL.
                    25 -> Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(BackendUrls.headerLogin()).client(component.okHttpClientProvider.get() as OkHttpClient).build()
                    // Built on the main API service; the component exposes it as
                    // accountServiceProvider for kind-0 indexes 34 and 42.
                    26 -> CdnTokenRepository(component.apiServiceProvider.get() as APIService)
                    else -> throw AssertionError(index)
                }
            }
        }
    }
}
