/*
 * Builds Intents for the app's screens in the companion, and lets each MediaIntentHelper instance
 * act as several callback interfaces whose behaviour depends on kind. Most builders pass their
 * arguments through the target activity's static fields rather than intent extras, so each call
 * overwrites what an earlier call stored. The subscription, package, series and player builders
 * use extras instead. Builders that take a defaultsMask swap each flagged argument for a fixed
 * default before anything is stored. The kind-driven methods branch on values such as 7 and 17 to
 * 28, and the companion holds one shared instance for each of a set of fixed kinds.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.channel.DataChannel
import app.channel.DataChannelFactory
import app.channel.FallbackChannelFactory
import app.channel.LocalDataChannel
import com.google.android.exoplayer2.util.Util as IoUtils
import app.measurement.ConfigReader
import app.measurement.FlagProvider
import app.media.ByteBufferMediaSource
import app.media.DecodeListener
import app.media.SourceInitializer
import app.text.StringResolver
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.PackagesPurchaseActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.TopupWebViewActivity
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.lorrovia.yatha.model.LastWatchContentVO
import com.bumptech.glide.ChannelSpecs
import zf.zzoz
import zf.zzpc
import zf.zzpi
import zf.zzpx
import zf.zzrk
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.gson.Gson
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Builds screen intents and, chosen by [kind], serves as one of several small callbacks.
 */
class MediaIntentHelper(@JvmField val kind: Int) :
    SourceInitializer,
    DecodeListener,
    StringResolver,
    ComponentFactory<Any?>,
    DataChannelFactory,
    FlagProvider,
    ConfigReader {

    /**
     * Opens two local channels so that the returned one is on an even port and its pairedChannel
     * is on the next odd port. The first channel opens on spec 0, and its port then decides where
     * the partner opens. Port 5000 puts the partner on 5001 and returns the first channel. Port
     * 5001 puts the partner on 5000 and returns that partner, with the first channel as its pair.
     */
    override fun openDataChannel(trackId: Int): DataChannel {
        val first = LocalDataChannel()
        val second = LocalDataChannel()
        var firstIsEven = false
        try {
            val spec = ChannelSpecs.incomingSpec(0)
            first.dataSource.open(spec)
            val port = first.localPort()
            if (port % 2 == 0) {
                firstIsEven = true
            }
            // The partner channel takes the neighbouring port, so the pair is even/odd
            val pairedSpec = ChannelSpecs.incomingSpec(if (firstIsEven) port + 1 else port - 1)
            second.dataSource.open(pairedSpec)
            if (firstIsEven) {
                first.pairedChannel = second
                return first
            }
            second.pairedChannel = first
            return second
        } catch (e: IOException) {
            IoUtils.closeQuietly(first)
            IoUtils.closeQuietly(second)
            throw e
        }
    }

    /**
     * Returns a new FallbackChannelFactory on every call, not a shared instance.
     */
    override fun fallbackFactory(): DataChannelFactory {
        return FallbackChannelFactory()
    }

    /**
     * Kind 7 expects source to be a ByteBuffer and wraps it in ByteBufferMediaSource. Every other
     * kind expects a ParcelFileDescriptor and passes its file descriptor. A source of the wrong
     * type fails at the cast with ClassCastException, and so does a null source, because both
     * casts are non-nullable.
     */
    override fun initExtractor(extractor: MediaExtractor, source: Any?) {
        when (kind) {
            7 -> {
                val buffer = source as ByteBuffer
                extractor.setDataSource(ByteBufferMediaSource(buffer))
            }
            else -> extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Ignores both arguments and always returns null, whatever the kind.
     */
    override fun resolve(first: String?, second: String?): String? {
        return null
    }

    /**
     * Both decode callbacks do nothing, so the bitmap and pool given to onDecoded are neither kept
     * nor returned to the pool.
     */
    override fun onDecodeStarted() {}

    override fun onDecoded(bitmap: Bitmap?, recycler: BitmapPool?) {}

    /**
     * Never returns, because error throws IllegalStateException on every call, so any container
     * that invokes this factory gets that exception instead of an instance.
     */
    override fun create(container: ComponentContainer): Any? {
        error("Firebase Analytics's own lambda: runs only inside Firebase Analytics")
    }

    /**
     * Follows the same type rule as initExtractor: kind 7 reads from a ByteBuffer, and any other
     * kind reads from a ParcelFileDescriptor's descriptor.
     */
    override fun initRetriever(retriever: MediaMetadataRetriever, source: Any?) {
        when (kind) {
            7 -> {
                val buffer = source as ByteBuffer
                retriever.setDataSource(ByteBufferMediaSource(buffer))
            }
            else -> retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Each kind from 17 to 28 maps to exactly one static getter, and kinds 23 and 24 convert their
     * result with toInt so that an Int is returned. Any other kind, including 29 and the 11, 13
     * and 16 instances, falls through to zzpc.zzL().
     */
    override fun readConfigValue(): Any {
        when (kind) {
            17 -> return zzpi.zzb()
            18 -> return zzpx.zza()
            19 -> return zzpc.zzb()
            20 -> return zzrk.zza()
            21 -> return zzpc.zze()
            22 -> return zzoz.zza()
            23 -> return zzpc.zzao().toInt()
            24 -> return zzpc.zzaq().toInt()
            25 -> return zzpc.zzau()
            26 -> return zzpc.zzM()
            27 -> return zzpc.zzT()
            28 -> return zzpc.zzU()
            else -> return zzpc.zzL()
        }
    }

    // In the builders below, bits of defaultsMask mark arguments that take their default value.
    companion object {
        /**
         * Shared instances, one per kind, that hold no state beyond kind, so callers can reuse
         * them instead of constructing new helpers.
         */
        @JvmField val KIND_11 = MediaIntentHelper(11)
        @JvmField val KIND_13 = MediaIntentHelper(13)
        @JvmField val KIND_16 = MediaIntentHelper(16)
        @JvmField val KIND_17 = MediaIntentHelper(17)
        @JvmField val KIND_18 = MediaIntentHelper(18)
        @JvmField val KIND_19 = MediaIntentHelper(19)
        @JvmField val KIND_20 = MediaIntentHelper(20)
        @JvmField val KIND_21 = MediaIntentHelper(21)
        @JvmField val KIND_22 = MediaIntentHelper(22)
        @JvmField val KIND_23 = MediaIntentHelper(23)
        @JvmField val KIND_24 = MediaIntentHelper(24)
        @JvmField val KIND_25 = MediaIntentHelper(25)
        @JvmField val KIND_26 = MediaIntentHelper(26)
        @JvmField val KIND_27 = MediaIntentHelper(27)
        @JvmField val KIND_28 = MediaIntentHelper(28)
        @JvmField val KIND_29 = MediaIntentHelper(29)

        @JvmStatic
        fun createWebViewIntent(context: Context, url: String?): Intent {
            // The URL travels in a static field rather than as an extra, so the returned intent
            // carries no data and each call replaces the URL a previous call stored.
            TopupWebViewActivity.pageUrl = url
            return Intent(context, TopupWebViewActivity::class.java)
        }

        @JvmStatic
        fun createSubscriptionIntent(
            context: Context,
            categoryId: Int,
            detailsId: Int,
        ): Intent {
            // Both ids are sent as Int extras under the EXTRA_PRESELECT keys, and no mask applies
            // here, so callers pass every value explicitly.
            return Intent(context, SubscriptionActivity::class.java).apply {
                putExtra("EXTRA_PRESELECT_CATEGORY_ID", categoryId)
                putExtra("EXTRA_PRESELECT_DETAILS_ID", detailsId)
            }
        }

        @JvmStatic
        fun createViewMoreIntent(
            context: Context?,
            type: Int,
            id: Int,
            name: Int,
            tag: Int,
            extra: String?,
        ): Intent {
            // All five values go into ViewMoreActivity's static fields, overwriting those from any
            // earlier call, and the intent itself has no extras. Unlike the other builders,
            // context is nullable here and is handed to the Intent constructor as is.
            ViewMoreActivity.viewAllType = type
            ViewMoreActivity.viewAllId = id
            ViewMoreActivity.viewAllName = name
            ViewMoreActivity.viewAllTag = tag
            ViewMoreActivity.viewAllExtra = extra
            return Intent(context, ViewMoreActivity::class.java)
        }

        @JvmStatic
        fun createRegisterIntent(context: Context): Intent {
            return Intent(context, RegisterActivityV2::class.java)
        }

        @JvmStatic
        fun createPackagesPurchaseIntent(
            context: Context,
            categoryId: Int,
            defaultsMask: Int,
        ): Intent {
            // Only bit 2 matters: mask 2 sets the category extra to -1, while mask 0 keeps
            // categoryId. The details extra is always -1.
            val resolvedCategoryId = if ((defaultsMask and 2) != 0) -1 else categoryId
            return Intent(context, PackagesPurchaseActivity::class.java).apply {
                putExtra("EXTRA_CATEGORY_ID", resolvedCategoryId)
                putExtra("EXTRA_DETAILS_ID", -1)
            }
        }

        @JvmStatic
        fun createSeriesDetailIntent(
            context: Context,
            movieId: Int,
            seriesId: Int?,
            lastWatch: LastWatchContentVO?,
            defaultsMask: Int,
        ): Intent {
            // Bits 4 and 8 null out the series id and the last-watch record, while bit 0x10 works
            // the other way round and turns DETAIL_SEARCH off. Mask 0x1C gives a null series, no
            // DETAIL_LAST_WATCH extra and DETAIL_SEARCH false. Mask 0 keeps both arguments and
            // sets DETAIL_SEARCH true.
            val resolvedSeriesId = if ((defaultsMask and 4) != 0) null else seriesId
            val resolvedLastWatch = if ((defaultsMask and 8) != 0) null else lastWatch
            val fromSearch = (defaultsMask and 0x10) == 0
            return Intent(context, SeriesDetailActivity::class.java).apply {
                putExtra("movie_id", movieId)
                putExtra("series_id", resolvedSeriesId)
                // The last-watch record is sent as a Gson JSON string, and the extra is left out
                // entirely when the record is null, so its absence means there was none.
                if (resolvedLastWatch != null) {
                    putExtra(
                        "DETAIL_LAST_WATCH",
                        Gson().toJson(resolvedLastWatch)
                    )
                }
                putExtra("DETAIL_SEARCH", fromSearch)
                // GOING_TO_HOME is fixed at false for every intent built here.
                putExtra("GOING_TO_HOME", false)
            }
        }

        @JvmStatic
        fun createMovieListIntent(
            context: Context,
            genreId: String,
            sortType: Int,
            languageId: Int,
            logoUrl: String?,
            titleText: String?,
            releaseYearId: Int,
            defaultsMask: Int,
        ): Intent {
            // Bits 4, 8, 0x10, 0x20 and 0x40 default sort type, language, logo, title and year.
            // genreId is always used as given. For example, mask 0x24 gives sortType -1 and a null
            // title. A defaulted logo becomes "", not null.
            val resolvedSortType = if ((defaultsMask and 4) != 0) -1 else sortType
            val resolvedLanguageId = if ((defaultsMask and 8) != 0) -1 else languageId
            // A null logoUrl also becomes an empty string even when bit 0x10 is clear, so the
            // stored logo is never null.
            val resolvedLogoUrl = if ((defaultsMask and 0x10) != 0) "" else logoUrl ?: ""
            val resolvedTitleText = if ((defaultsMask and 0x20) != 0) null else titleText
            val resolvedReleaseYearId = if ((defaultsMask and 0x40) != 0) -1 else releaseYearId
            // genreId and the resolved values are stored in MovieListByArtistActivity's static
            // fields, replacing those from any earlier call, and the intent has no extras.
            MovieListByArtistActivity.genreId = genreId
            MovieListByArtistActivity.sortType = resolvedSortType
            MovieListByArtistActivity.languageId = resolvedLanguageId
            MovieListByArtistActivity.logoUrl = resolvedLogoUrl
            MovieListByArtistActivity.titleText = resolvedTitleText
            MovieListByArtistActivity.releaseYearId = resolvedReleaseYearId
            return Intent(context, MovieListByArtistActivity::class.java)
        }

        /**
         * Login intent for a header-enrichment user who must still sign in normally: the login
         * screen starts at its welcome step when [startWelcome], and the current session is
         * marked as pending exit when [markSessionPending].
         */
        /**
         * Login opened from the shorts screens: a header-enrichment user ([isNormalFlowUser]) has
         * the current session marked as pending exit, and a start from the shorts feed or its
         * full-screen player ([fromShorts], [fromFullscreen]) opens at the welcome step.
         */
        @JvmStatic
        fun createLoginIntent(
            context: Context,
            isNormalFlowUser: Boolean = false,
            fromShorts: Boolean = false,
            fromFullscreen: Boolean = false,
        ): Intent = createLoginIntent(context, null, isNormalFlowUser, fromShorts || fromFullscreen, if (fromShorts || fromFullscreen) 1 else 0, 0)

        /**
         * Passes a mask of 0, so nothing is defaulted. startWelcome true gives cacheSplashData
         * true and keyFrom 1, while false gives false and 0. markSessionPending goes straight to
         * logout, and source is always null.
         */
        @JvmStatic
        fun createLoginIntentStartingWelcomeAndMarkingSessionPending(
            context: Context,
            startWelcome: Boolean,
            markSessionPending: Boolean,
        ): Intent = createLoginIntent(context, null, markSessionPending, startWelcome, if (startWelcome) 1 else 0, 0)

        /**
         * Bits 4, 8 and 0x10 force logout false, cacheSplashData true and keyFrom 1; other bits
         * are ignored. For example, logout true, cacheSplashData false and keyFrom 0 with mask
         * 0x0C yield false, true and 0. With mask 0x10 the first two stay true and false, but
         * keyFrom becomes 1.
         */
        @JvmStatic
        fun createLoginIntent(
            context: Context,
            source: String?,
            logout: Boolean,
            cacheSplashData: Boolean,
            keyFrom: Int = 1,
            defaultsMask: Int = 0,
        ): Intent {
            val resolvedLogout = if ((defaultsMask and 4) != 0) false else logout
            val resolvedCacheSplashData = if ((defaultsMask and 8) != 0) true else cacheSplashData
            val resolvedKeyFrom = if ((defaultsMask and 0x10) != 0) 1 else keyFrom
            // The three values are stored in LoginActivity's static fields before the intent is
            // built, and the intent carries no extras. cacheSplashData ends up in
            // showSocialLoginButtons and keyFrom in loginStep.
            LoginActivity.sessionExitPending = resolvedLogout
            LoginActivity.showSocialLoginButtons = resolvedCacheSplashData
            LoginActivity.loginStep = resolvedKeyFrom
            return Intent(context, LoginActivity::class.java)
        }

        /** Login from a promo/profile action: [forceProfile] opens at the welcome step, [fromRegister] marks the session pending exit. */
        @JvmStatic
        fun loginIntent(context: Context, forceProfile: Boolean = false, fromRegister: Boolean = false): Intent =
            createLoginIntentStartingWelcomeAndMarkingSessionPending(context, forceProfile, fromRegister)

        /** Opens the detail/player screen of the movie [movieId]. */
        @JvmStatic
        fun playerIntent(context: Context, movieId: Int): Intent =
            Intent(context, com.lorrovia.yatha.activities.MovieDetailActivity::class.java).putExtra("movie_id", movieId)
    }
}
