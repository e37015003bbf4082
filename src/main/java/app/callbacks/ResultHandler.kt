/*
 * Dispatches a one-argument callback by the kind fixed at construction, casting the argument to
 * the type that kind expects and returning a derived value or Unit. Kinds cover unwrapping a
 * Context, walking view parents and navigation graphs, creating ViewModels from CreationExtras,
 * hex-formatting a byte, logging NetworkResult outcomes and picking from a Pair. Kinds 2, 3, 4, 12
 * and 14 throw IllegalStateException, and an argument of the wrong type fails at its cast with
 * ClassCastException.
 */
package app.callbacks

import com.bumptech.glide.logInfo
import com.bumptech.glide.logInfoWithTag

import android.content.Context
import android.content.ContextWrapper
import android.text.InputFilter
import android.util.Log
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.shorts2.ShortVideoSubscriptionPackage
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.PartnerDetailWebViewActivity
import com.lorrovia.yatha.localdatabase.DownloadVideoDAO_Impl
import com.lorrovia.yatha.network.base.NetworkResult
import kotlin.jvm.functions.Function1
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlin.coroutines.CoroutineContext
import zf.f9 as DefaultViewModel
import zf.u9 as ScopeImpl
import zf.j9 as ViewModelFactoryHolder
import zf.m9 as ViewModelFactoryImpl

/**
 * Any kind outside 0 to 28 falls to the last branch and returns the first element of a Pair.
 */
class ResultHandler : Function1<Any?, Any?> {

    private val kind:Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * activity is ignored; kind is fixed to 26, so invoke hands strings to handle3 and returns
     * Unit.
     */
    constructor(
        activity: PartnerDetailWebViewActivity
    ){
        kind = 26
    }
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> handle2((p1 as String))
            // True only for a length filter; a non-InputFilter argument throws at the cast rather
            // than returning false.
            1 -> (p1 as InputFilter) is InputFilter.LengthFilter
            2-> error("Room's own lambda: runs only inside Room")
            3-> error("Room's own lambda: runs only inside Room")
            4-> error("Room's own lambda: runs only inside Room")
            5 -> {
                val x = (p1 as Context)
                // Unwraps a single level per call; a Context that is not a wrapper yields null,
                // which ends any walk up the wrapper chain.
                if (x is ContextWrapper) x.baseContext else null
            }
            6 -> {
                val x = (p1 as Context)
                if (x is ContextWrapper) x.baseContext else null
            }
            7 -> {
                p1 as CreationExtras
                DefaultViewModel()
            }
            8 -> {
                val x = p1 as NavDestination
                x.parent
            }
            9 -> {
                val x = (p1 as NavDestination)
                // A graph yields its start destination node, or null if findNode finds none; a
                // plain destination yields null.
                if (x is NavGraph) x.findNode(x.startDestination) else null
            }
            10 -> {
                val x = (p1 as View)
                val parent = x.parent
                // The parent can be a ViewParent that is not a View, such as the top of the
                // hierarchy, and then null is returned.
                if (parent is View) parent else null
            }
            11 -> {
                val x = (p1 as View)
                val tag = x.getTag(R.id.nav_controller_view_tag)
                // The controller may be tagged directly or through a WeakReference; a cleared
                // reference or any other tag gives null.
                if (tag is WeakReference<*>) (tag.get() as NavController?) else if (tag is NavController) tag else null
            }
            12 -> error("Room's own lambda: runs only inside Room")
            13 -> {
                p1 as CreationExtras
                ViewModelFactoryHolder.HolderViewModel()
            }
            14-> handle((p1 as CorruptionException))
            15-> (p1 == null)
            16 -> {
                val x = (p1 as CreationExtras)
                ViewModelFactoryImpl(x.createSavedStateHandle())
            }
            17 -> {
                val x = (p1 as NavDestination)
                val c = x.parent
                // Returns the parent only when x is its start destination: a destination with id 5
                // inside a graph whose startDestination is 5 yields that graph, otherwise null.
                if (c != null && c.startDestination == x.id) c else null
            }
            18 -> {
                val x = (p1 as NavDestination)
                val c = x.parent
                if (c != null && c.startDestination == x.id) c else null
            }
            19 -> {
                val x = p1 as NavDestination
                x.id
            }
            20 -> {
                val x = (p1 as CoroutineContext.Element)
                if (x is ScopeImpl) x else null
            }
            21 -> handle4(p1 as Byte)
            22 -> logWatchTimeResult((p1 as NetworkResult<*>))
            23 -> logMovieWatchTimeResult((p1 as NetworkResult<*>))
            24 -> logWatchTimeResult((p1 as NetworkResult<*>))
            25 -> logSaveDownloadResult((p1 as NetworkResult<*>))
            26 -> handle3((p1 as String))
            27 -> checkSearchResult((p1 as NetworkResult<*>))
            28 -> {
            // A null sequenceNo becomes Int.MAX_VALUE, no lower than any real sequence number.
            val x = p1 as Pair<*, *>
            (x.second as ShortVideoSubscriptionPackage).sequenceNo ?: Int.MAX_VALUE
            }

            else -> {
            val x = p1 as Pair<*, *>
            x.first
            }
        }
    }

     /**
      * Logs the corruption, then always throws through error, so nothing is ever returned.
      */
     fun handle(
        ex: CorruptionException,
    ): Any? {
        Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
        val configs = error("Firebase's own lambda: runs only inside Firebase")
        return configs
    }

    fun handle2(p0: String?) {

    }
    fun handle3(p0: String?) {
    }
    /**
     * Formats as at least two lowercase hex digits: byte 10 gives "0a", and a negative byte is
     * taken as unsigned by the formatter, so -1 gives "ff".
     */
    fun handle4(p0: Byte): String {
        return java.lang.String.format("%02x", *Arrays.copyOf(arrayOf(p0), 1))
    }

    private fun logSaveDownloadResult(it: NetworkResult<*>) {
        logInfo("Save Download API CALL $it")
    }

    /**
     * Shared by kinds 22 and 24; Loading logs nothing, so only finished calls leave a log line.
     */
    private fun logWatchTimeResult(it: NetworkResult<*>) {
        when (it) {
            is NetworkResult.Success -> {
                "UpdateLastWatchTime Success".logInfoWithTag("APP_TAG")
            }
            is NetworkResult.NetworkError -> {
                "UpdateLastWatchTime Fail".logInfoWithTag("APP_TAG")
            }
            is NetworkResult.Loading -> {}
        }
    }


    /**
     * Used by kind 23 and logs the same messages as logWatchTimeResult.
     */
    private fun logMovieWatchTimeResult(it: NetworkResult<*>) {
        when (it) {
            is NetworkResult.Success -> {
                "UpdateLastWatchTime Success".logInfoWithTag("APP_TAG")
            }
            is NetworkResult.NetworkError -> {
                "UpdateLastWatchTime Fail".logInfoWithTag("APP_TAG")
            }
            is NetworkResult.Loading -> {
            }
        }
    }

    private fun checkSearchResult(it: NetworkResult<*>) {
        when (it) {
            is NetworkResult.Success -> {}
            is NetworkResult.NetworkError -> {}
            is NetworkResult.Loading -> {}
        }
    }

}
