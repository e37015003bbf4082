/*
 * IntentFactory bundles unrelated callbacks behind one integer, arity. It feeds asset file
 * descriptors to MediaExtractor and MediaMetadataRetriever, builds HLS playlist parsers, answers
 * Loader errors by never retrying, and in get() returns one value chosen by arity. The companion
 * holds preset instances for arities 16 through 29 and static helpers that build Intents for app
 * screens. Several helpers write a static field on the target activity before returning, so that
 * state changes as soon as the Intent is built, whether or not it is started. The main-screen
 * aliases funnel into createMainIntent and most login and listing helpers into MediaIntentHelper,
 * so a change there reaches every alias.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Looper
import com.lorrovia.yatha.activities.PlayOfflineVideoActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.activities.ViberWebViewActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.MovieVO
import zf.zzpc
import zf.zzpi
import zf.zzpo
import zf.zzqa
import zf.zzqp
import zf.zzqy
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.Gson
import components.RegisteredComponent
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.ParsingLoadable
import measurement.FlagReader
import media.MetadataSetter
import streaming.StreamSource
import wrappers.ComponentFactoryWrapper
import java.io.IOException

/**
 * Each instance serves every implemented interface; arity affects only get(), while the media, HLS
 * and loader methods behave the same for all instances.
 */
class IntentFactory(val arity: Int) : MetadataSetter, HlsPlaylistParserFactory, Loader.Callback<Loader.Loadable>, FlagReader {

    /**
     * The source is ignored and arity is fixed at 14, which no case in get() matches, so get() on
     * such an instance takes the else branch.
     */
    constructor(source: StreamSource) : this(14)

    override fun setExtractorSource(mExtractor: MediaExtractor, p1: Any?) {
        // The cast throws ClassCastException if p1 is not an AssetFileDescriptor, null included;
        // startOffset and length limit extraction to that asset's region of the underlying file
        // rather than the whole file.
        val mDescriptor = p1 as AssetFileDescriptor

        mExtractor.setDataSource(
            mDescriptor.fileDescriptor,
            mDescriptor.startOffset,
            mDescriptor.length
        )
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, filePath: Any?) {
        // Same descriptor handling as setExtractorSource but for metadata retrieval; filePath must
        // actually hold an AssetFileDescriptor despite its name.
        val mDescriptor = filePath as AssetFileDescriptor

        retriever.setDataSource(
            mDescriptor.fileDescriptor,
            mDescriptor.startOffset,
            mDescriptor.length
        )
    }

    override fun createPlaylistParser(l1: HlsMultivariantPlaylist, i: HlsMediaPlaylist?): ParsingLoadable.Parser<HlsPlaylist> {
        // Parses media playlists against the given multivariant playlist and the previous media
        // playlist i, which may be null on a first load.
        return HlsPlaylistParser(l1, i)
    }

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        // The default parser starts from HlsMultivariantPlaylist.EMPTY with no media playlist.
        return HlsPlaylistParser(HlsMultivariantPlaylist.EMPTY, null)
    }

    /**
     * DONT_RETRY makes the Loader give up after the first failed load, whatever the error count i
     * is.
     */
    override fun onLoadError(call: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, e: IOException, i: Int): Loader.LoadErrorAction {
        return Loader.DONT_RETRY
    }

    /**
     * Completion and cancellation are ignored; this callback only shapes error handling.
     */
    override fun onLoadCompleted(call: Loader.Loadable, bytesWritten: Long, contentLength: Long) {
    }

    override fun onLoadCanceled(call: Loader.Loadable, bytesRead: Long, contentLength: Long, done: Boolean) {
    }

    /**
     * Arities 16 to 28 each map to their own call, and 22, 23, 24 and the fallback convert with
     * toInt(). Any other arity, such as 14 from the StreamSource constructor or 29 from
     * FOURTH_INT_PROVIDER, lands in else.
     */
    override fun get(): Any? {
        return when (arity) {
            16 -> {
                zzpi.zza()
            }
            17 -> {
                zzpo.zzb()
            }
            18 -> {
                zzqa.zza()
            }
            19 -> {
                zzqp.zzd()
            }
            20 -> {
                zzqy.zza()
            }
            21 -> {
                zzpc.zzl()
            }
            22 -> {
                zzpc.zzal().toInt()
            }
            23 -> {
                zzpc.zzak().toInt()
            }
            24 -> {
                zzpc.zzr().toInt()
            }
            25 -> {
                zzpc.zzn()
            }
            26 -> {
                zzpc.zzN()
            }
            27 -> {
                zzpc.zzA()
            }
            28 -> {
                zzpc.zzJ()
            }
            else -> {
                zzpc.zzK().toInt()
            }
        }
    }

    // Re-creates each named component with a factory wrapped around its name.
    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val componentList = mutableListOf<RegisteredComponent>()
        // The unchecked cast assumes every registrar component is a RegisteredComponent; an
        // element of another type fails with ClassCastException when the loop reads it.
        for (i in registrar.components as List<RegisteredComponent>) {
            var element = i
            val name = element.name

            // A component with a null name is added unchanged; a named one is copied with every
            // field kept except the factory, which is replaced by the wrapper.
            if (name != null) {
                // The wrapper is built from the name and the unmodified component, before element
                // is reassigned to the copy.
                val factory = ComponentFactoryWrapper(12, name, element)
                element = RegisteredComponent(
                    name,
                    element.interfaces,
                    element.dependencies,
                    element.instantiation,
                    element.type,
                    factory,
                    element.events
                )
            }
            // The result keeps the registrar's order and size, one entry per input component.
            componentList += element
        }

        return componentList
    }

    /**
     * Preset instances are created once, when the companion initialises, and JvmField exposes them
     * to Java as plain static fields.
     */
    companion object {
        @JvmField
        val FIRST_BOOLEAN_PROVIDER = IntentFactory(16)
        @JvmField
        val SECOND_BOOLEAN_PROVIDER = IntentFactory(17)
        @JvmField
        val THIRD_BOOLEAN_PROVIDER = IntentFactory(18)
        @JvmField
        val FIRST_VALUE_PROVIDER = IntentFactory(19)
        @JvmField
        val SECOND_VALUE_PROVIDER = IntentFactory(20)
        @JvmField
        val THIRD_VALUE_PROVIDER = IntentFactory(21)
        @JvmField
        val FIRST_INT_PROVIDER = IntentFactory(22)
        @JvmField
        val SECOND_INT_PROVIDER = IntentFactory(23)
        @JvmField
        val THIRD_INT_PROVIDER = IntentFactory(24)
        @JvmField
        val FOURTH_VALUE_PROVIDER = IntentFactory(25)
        @JvmField
        val FIFTH_VALUE_PROVIDER = IntentFactory(26)
        @JvmField
        val SIXTH_VALUE_PROVIDER = IntentFactory(27)
        @JvmField
        val SEVENTH_VALUE_PROVIDER = IntentFactory(28)
        /**
         * 29 has no case of its own in get(), so this instance uses the else branch.
         */
        @JvmField
        val FOURTH_INT_PROVIDER = IntentFactory(29)

        //region intent return functions
        @JvmStatic
        inline fun webViewIntent(
            mContext: Context,
            providerLink: String,
            pageTitle: String?
        ): Intent {
            // Title and URL travel through static fields on WebViewActivity instead of extras, so
            // they are set now, and a later call overwrites them for any launch not yet shown.
            WebViewActivity.title = pageTitle
            WebViewActivity.url = providerLink

            return Intent(mContext, WebViewActivity::class.java)
        }

        @JvmStatic
        inline fun viberWebViewIntent(context: Context, pageUrl: String): Intent {
            // As with webViewIntent, the page URL is a static field, so the latest call wins.
            ViberWebViewActivity.pageUrl = pageUrl
            return Intent(context, ViberWebViewActivity::class.java)
        }

        @JvmStatic
        inline fun sportDetailIntent(
            context: Context,
            data: MovieVO,
            lastWatch: LastWatchContentVO? = null,
            isSearch: Boolean = false
        ): Intent {
            val intent = Intent(context, SportDetailActivity::class.java)
            // Both models are serialised to JSON with a fresh Gson, so the detail screen must
            // parse DETAIL and DETAIL_LAST_WATCH as JSON; without lastWatch that extra is omitted,
            // not stored as null.
            intent.putExtra("DETAIL", Gson().toJson(data))
            if (lastWatch != null) {
                intent.putExtra("DETAIL_LAST_WATCH", Gson().toJson(lastWatch))
            }
            // DETAIL_SEARCH is always written, false unless the caller says otherwise.
            intent.putExtra("DETAIL_SEARCH", isSearch)
            return intent
        }

        @JvmStatic
        inline fun offlinePlayerIntent(
            context: Context,
            filePath: String,
            fileName: String
        ): Intent {

            // Resets the player's static fullscreen flag so each launch built here starts with
            // isFullscreen false.
            PlayOfflineVideoActivity.isFullscreen = false

            val intent = Intent(context, PlayOfflineVideoActivity::class.java)
            // Name and path ride in a Bundle merged into the Intent's extras under the keys
            // fileName and filePath.
            val bundle = Bundle()
            bundle.putString("fileName", fileName)
            bundle.putString("filePath", filePath)
            intent.putExtras(bundle)
            return intent
        }

        @JvmStatic
        inline fun registerIntent(activity: LoginActivity): Intent {
            // Sets the static initial-launch flag before the Intent exists, so RegisterActivity
            // sees true on its next start.
            RegisterActivity.isInitialLaunch = true
            return Intent(activity, RegisterActivity::class.java)
        }

        /** Registration opened from any screen, at its initial step like [registerIntent]. */
        @JvmStatic
        fun registerIntent(context: Context): Intent {
            RegisterActivity.isInitialLaunch = true
            return Intent(context, RegisterActivity::class.java)
        }
        //endregion

        //region app screen intents (main, detail, listing, login and web pages)

        /**
         * The main screen, opened on [destination] (a bottom-navigation id; null keeps the home
         * tab) with [flags] added to the usual clear-top/new-task flags. In [defaultsMask] bit 2
         * drops the destination and bit 4 the extra flags, as Java callers pass (ctx, null, 0, 14).
         */
        @JvmStatic
        fun createMainIntent(context: Context, destination: Int? = null, flags: Int = 0, defaultsMask: Int = 0): Intent {
            // Example: with destination 3, flags FLAG_ACTIVITY_SINGLE_TOP and defaultsMask 4, bit
            // 2 is clear so 3 is kept, while bit 4 is set so the extra flag becomes 0.
            val resolvedDestination = if ((defaultsMask and 2) != 0) null else destination
            val resolvedFlags = if ((defaultsMask and 4) != 0) 0 else flags
            val intent = Intent(context, com.lorrovia.yatha.activities.MainActivity::class.java)
            // Clear-top and new-task are always present; resolvedFlags can only add to them, never
            // remove them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or resolvedFlags)
            if (resolvedDestination != null) intent.putExtra("route_start_destination", resolvedDestination)
            return intent
        }

        /**
         * Same result as createMainIntent for the same arguments, as is create below.
         */
        @JvmStatic
        fun createIntent(context: Context, destination: Int? = null, flags: Int = 0, defaultsMask: Int = 0): Intent =
            createMainIntent(context, destination, flags, defaultsMask)

        @JvmStatic
        fun create(context: Context, destination: Int? = null, flags: Int = 0, defaultsMask: Int = 0): Intent =
            createMainIntent(context, destination, flags, defaultsMask)

        /**
         * No destination and no extra flags, so only clear-top and new-task are set and no route
         * extra is written.
         */
        @JvmStatic
        fun homeIntent(context: Context): Intent = createMainIntent(context)

        /** Back to the main screen (a screen that gives up, e.g. loyalty without a phone number). */
        @JvmStatic
        fun newIntent(context: Context): Intent = createMainIntent(context)

        /** The balance top-up page. */
        @JvmStatic
        fun newIntent(context: Context, topupLink: String): Intent = MediaIntentHelper.createWebViewIntent(context, topupLink)

        /** A series' detail screen, optionally on one episode. */
        @JvmStatic
        fun newIntent(context: Context, seriesId: Int, episodeId: Int? = null): Intent =
            createSeriesDetailIntent(context, seriesId, episodeId)

        @JvmStatic
        fun createWebViewIntent(context: Context, url: String): Intent = MediaIntentHelper.createWebViewIntent(context, url)

        /** Opens [url] in whichever installed app handles it. */
        @JvmStatic
        fun getLaunchIntent(context: Context, url: String): Intent =
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))

        /**
         * Series detail for [seriesId]; [episodeId] preselects an episode and [lastWatch] resumes
         * it. In [defaultsMask] bit 4 drops the episode and bit 8 the last-watch record.
         */
        @JvmStatic
        fun createSeriesDetailIntent(
            context: Context,
            seriesId: Int,
            episodeId: Int? = null,
            lastWatch: LastWatchContentVO? = null,
            defaultsMask: Int = 0,
        ): Intent {
            // Example: defaultsMask 4 drops the episode but keeps lastWatch, while 12 sets both
            // bits and drops both.
            val resolvedEpisode = if ((defaultsMask and 4) != 0) null else episodeId
            val resolvedLastWatch = if ((defaultsMask and 8) != 0) null else lastWatch
            val intent = Intent(context, com.lorrovia.yatha.activities.SeriesDetailActivity::class.java)
            // The series id is always sent under EXTRA_MOVIE_ID; the episode and the JSON
            // last-watch record are added only when they survive masking.
            intent.putExtra(com.lorrovia.yatha.activities.SeriesDetailActivity.EXTRA_MOVIE_ID, seriesId)
            if (resolvedEpisode != null) intent.putExtra("episode_id", resolvedEpisode)
            if (resolvedLastWatch != null) intent.putExtra("DETAIL_LAST_WATCH", Gson().toJson(resolvedLastWatch))
            return intent
        }

        /**
         * The content list of one artist ([artistId]) or one genre ([categoryId], when not -1),
         * titled with the artist's [imagePath] as its logo. [type] is the content type listed.
         */
        @JvmStatic
        fun createListingIntent(
            context: Context,
            artistId: String = "-1",
            languageId: Int = -1,
            categoryId: Int = -1,
            imagePath: String = "",
            type: Int = 1,
        ): Intent {
            // Example: categoryId 5 yields "5" whatever artistId is, while categoryId -1 with
            // artistId "42" yields "42".
            val genre = if (categoryId != -1) categoryId.toString() else artistId
            // The chosen id goes in MediaIntentHelper's genre position alongside type, language
            // and logo; the last three arguments are fixed.
            return MediaIntentHelper.createMovieListIntent(context, genre, type, languageId, imagePath, null, -1, 0)
        }

        /**
         * createLoginIntent and loginIntent below forward all six arguments unchanged to
         * MediaIntentHelper.
         */
        @JvmStatic
        fun createLoginIntent(
            context: Context,
            source: String?,
            logout: Boolean,
            cacheSplashData: Boolean,
            keyFrom: Int,
            defaultsMask: Int,
        ): Intent = MediaIntentHelper.createLoginIntent(context, source, logout, cacheSplashData, keyFrom, defaultsMask)

        @JvmStatic
        fun loginIntent(
            context: Context,
            source: String?,
            logout: Boolean,
            cacheSplashData: Boolean,
            keyFrom: Int,
            defaultsMask: Int,
        ): Intent = MediaIntentHelper.createLoginIntent(context, source, logout, cacheSplashData, keyFrom, defaultsMask)

        /** Login for a header-enrichment user ([isNormalFlow]) coming from the shorts feed. */
        @JvmStatic
        fun loginIntent(context: Context, isNormalFlow: Boolean, fromShorts: Boolean): Intent =
            MediaIntentHelper.createLoginIntent(context, null, isNormalFlow, fromShorts, if (fromShorts) 1 else 0, 0)

        @JvmStatic
        fun createRegisterIntent(context: Context): Intent = MediaIntentHelper.createRegisterIntent(context)
        //endregion

        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()

    }

}
