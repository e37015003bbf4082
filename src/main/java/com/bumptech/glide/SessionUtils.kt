/*
 * Top-level helpers shared across the app: preference-backed session and user storage, key-event
 * dispatch compatibility for older platform levels, stream and reader reading, and small wrappers
 * for results, logging, serializers and navigation. Every preference accessor goes through
 * getPreferences, which relies on appContext, so appContext has to be assigned before any of them
 * runs. The key-dispatch path caches reflective lookups in the top-level fields below, so each
 * lookup is tried at most once per process. readAllBytes fills a deque of growing chunks and hands
 * them to joinChunks, which builds the final array.
 */
@file:JvmName("e_2")

package com.bumptech.glide

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

import android.util.Log

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SportLiveMatchActivity
import com.lorrovia.yatha.applevel.AtomApp
import com.lorrovia.yatha.model.LoginVO
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson

import com.google.firebase.FirebaseApp

import enums.EntriesList






import com.google.android.exoplayer2.ParserException



import results.Failure


import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable


import sessions.FavouriteCallBlock
import sessions.SessionRepository
import sessions.SessionsComponentImpl

import java.io.InputStream


import viewcompat.UnhandledKeyEventTracker
import viewcompat.ViewSupport


import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayDeque

import kotlin.math.max
import kotlin.math.min

fun setGuestUserId(guestId: String?) {
    // Passing a null guestId makes the editor remove the key; apply updates the in-memory map at
    // once and writes to disk in the background.
    val editor = getPreferences().edit()
    editor.putString("guest_user_id", guestId)
    editor.apply()
}
fun Status.completeTask(result: Any?, taskCompletionSource: TaskCompletionSource<Any?>) {
    // The early return makes sure the source gets exactly one outcome; a non-success status
    // becomes an ApiException built from this status.
    if (isSuccess) {
        taskCompletionSource.setResult(result)
        return
    }
    taskCompletionSource.setException(ApiExceptionUtil.fromStatus(this))
}
fun saveUser(userVO: LoginVO) {
    val editor = getPreferences().edit()
    // Stored as a JSON string, which the user getter parses back with Gson.
    editor.putString("user", Gson().toJson(userVO))
    editor.apply()
}
fun getPreferences(): SharedPreferences {
    // Throws a NullPointerException if appContext has not been assigned yet; mode 0 is private to
    // the app.
    return appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
}
/**
 * Filled in lazily by refreshSharedSession, the only place here that assigns it.
 */
lateinit var sharedSessionRepository: SessionRepository

@JvmField
var appContext: AtomApp? = null

// Cleared once the suppress-layout call turns out to be missing on this platform.
@JvmField
var sTransitionGroupFallback = true

/**
 * On API 29 and above the call is made directly; below that it is tried once and skipped for good
 * after the first NoSuchMethodError.
 */
fun ViewGroup.suppressLayoutCompat(suppress: Boolean) {
    if (Build.VERSION.SDK_INT >= 29) {
        suppressLayout(suppress)
    } else if (sTransitionGroupFallback) {
        try {
            suppressLayout(suppress)
        } catch (e: NoSuchMethodError) {
            sTransitionGroupFallback = false
        }
    }
}

fun throwOnFailure(result: Any?) {
    // Any value that is not a Failure passes through without effect.
    if (result is Failure) {
        throw result.exception
    }
}
fun Context.getThemeResourceId(attrId: Int): Int {
    val a = obtainStyledAttributes(
        android.R.style.Animation_Activity,
        intArrayOf(attrId)
    )
    // Yields -1 when the attribute is not defined; the typed array is recycled before returning
    // because it must not be used after recycle.
    val resId = a.getResourceId(0, -1)
    a.recycle()
    return resId
}
/**
 * Reads the whole source into chunks that grow in size, then joins them into one array.
 */
@Throws(IOException::class)
fun InputStream.readAllBytes(): ByteArray {
    val bufs = ArrayDeque<ByteArray>(20)
    // highestOneBit(0) is 0, so this evaluates to min(8192, 128) and the first chunk holds 128
    // bytes.
    var capacity = min(8192, max(128, Integer.highestOneBit(0) * 2))
    var nread = 0

    // The total is capped at Int.MAX_VALUE - 8, the largest array size the loop allows.
    while (nread < Int.MAX_VALUE - 8) {
        val chunkSize = min(capacity, Int.MAX_VALUE - 8 - nread)
        val buf = ByteArray(chunkSize)
        // The chunk is queued before reading, so bufs is never empty when joinChunks runs; the
        // last chunk may be only partly filled.
        bufs.add(buf)
        var offset = 0
        while (offset < chunkSize) {
            val n = this.read(buf, offset, chunkSize - offset)
            if (n == -1) {
                return joinChunks(bufs, nread)
            }
            offset += n
            nread += n
        }
        // Chunks grow fourfold while below 4096, then double: 128, 512, 2048, 8192, 16384 and so
        // on; growth happens only after a chunk is completely filled.
        val grown = capacity.toLong() * (if (capacity < 4096) 4 else 2)
        capacity = if (grown > Int.MAX_VALUE) {
            Int.MAX_VALUE
        } else if (grown < Int.MIN_VALUE) {
            Int.MIN_VALUE
        } else {
            grown.toInt()
        }
    }
    // Reaching the cap with bytes still left means the data cannot fit into one array.
    if (this.read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return joinChunks(bufs, Int.MAX_VALUE - 8)
}

fun collectionToString(
    array: Array<out Any?>,
    from: Int,
    maxLen: Int,
    c: Collection<*>
): String {
    // Sized for brackets plus roughly three characters per element; the builder grows if that is
    // too small.
    val sb = StringBuilder(2 + maxLen * 3)
    sb.append('[')
    for (i in 0 until maxLen) {
        if (i > 0) sb.append(", ")
        val elem = array[from + i]
        // An element that is the collection itself is printed as a marker instead of being
        // converted, so the string conversion does not recurse into itself.
        if (elem === c) sb.append("(this Collection)")
        else sb.append(elem)
    }
    sb.append(']')
    return sb.toString()
}
fun OnBackPressedDispatcher.attachObserver(owner: LifecycleOwner?, action: (OnBackPressedCallback) -> Unit) {
    // Inside the lambda, this is the registered OnBackPressedCallback, so action gets a handle it
    // can use to disable or remove the callback.
    addCallback(owner) { action(this) }
}
@Throws(ParserException::class)
fun checkContainerInput(message: String?, expression: Boolean) {
    if (!expression) {
        // The exception is created with no cause.
        throw ParserException.createForMalformedContainer(message, null)
    }
}
@JvmField
var reflectionLookupDone: Boolean = false

@JvmField
var onMenuKeyEventMethod: Method? = null

@JvmField
var dialogFieldLookupDone: Boolean = false

@JvmField
var dialogOnKeyListenerField: Field? = null

/**
 * Copies count bytes out of the queued chunks in order. Example: chunks of 128 and 512 with count
 * 300 give a copy of the head padded to 300, then 172 bytes from the second chunk at offset 128.
 */
fun joinChunks(bufs: ArrayDeque<ByteArray>, count: Int): ByteArray {
    if (bufs.isEmpty()) {
        return ByteArray(0)
    }
    val head = bufs.remove()
    if (head.size == count) {
        // When the head already has the exact length, it is returned without copying.
        return head
    }

    var remaining = count - head.size
    // copyOf pads with zeros when count is larger and truncates when it is smaller; after
    // truncation remaining is negative and the loop below is skipped.
    val result = head.copyOf(count)
    while (remaining > 0) {
        val buf = bufs.remove()
        val nread = min(remaining, buf.size)
        System.arraycopy(buf, 0, result, count - remaining, nread)
        remaining -= nread
    }
    return result
}

fun createFailure(exception: Throwable): Failure = Failure(exception)

/**
 * Looks up the view that captured this key on an earlier dispatch (API < 28 only).
 */
fun View.dispatchUnhandledKeyEvent(event: KeyEvent): Boolean {
    @Suppress("UNUSED_VARIABLE")
    val viewMap = ViewSupport.viewMap
    // The tracker logic only runs below API 28; on newer levels the method returns false.
    if (Build.VERSION.SDK_INT < 28) {
        @Suppress("UNUSED_VARIABLE")
        val viewsWithListeners = UnhandledKeyEventTracker.viewsWithListeners
        var tracker = getTag(R.id.tag_unhandled_key_event_manager) as UnhandledKeyEventTracker?
        var reference: WeakReference<View>? = null
        if (tracker == null) {
            tracker = UnhandledKeyEventTracker()
            tracker.capturedViews = null
            tracker.capturedKeys = null
            tracker.lastKeyEvent = null
            // The tracker is attached to this view as a tag, so captured keys persist across
            // dispatches to the same view.
            setTag(R.id.tag_unhandled_key_event_manager, tracker)
        }
        val lastEvent = tracker.lastKeyEvent
        // The same KeyEvent instance is handled only once; a repeat dispatch of it skips straight
        // to returning false.
        if (lastEvent == null || lastEvent.get() !== event) {
            tracker.lastKeyEvent = WeakReference(event)
            if (tracker.capturedKeys == null) {
                tracker.capturedKeys = SparseArray()
            }
            val capturedKeys = tracker.capturedKeys
            // On key up, the capture for that key code is consumed and removed, so it does not
            // apply to later presses.
            if (event.action == KeyEvent.ACTION_UP) {
                val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                if (indexOfKey >= 0) {
                    reference = capturedKeys.valueAt(indexOfKey)
                    capturedKeys.removeAt(indexOfKey)
                }
            }
            if (reference == null) {
                reference = capturedKeys.get(event.keyCode)
            }
            if (reference != null) {
                val target = reference.get()
                if (target != null && target.isAttachedToWindow) {
                    val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                    if (listeners != null) {
                        val last = listeners.size - 1
                        if (last >= 0) {
                            listeners[last]!!.javaClass
                            throw ClassCastException()
                        }
                    }
                }
                // True whenever a captured reference exists, even when its view has been collected
                // or is detached.
                return true
            }
        }
    }
    return false
}

fun KeyEventDispatcher.Component?.dispatchKeyEventCompat(
    view: View?,
    callback: Window.Callback?,
    event: KeyEvent
): Boolean {
    var handled = false
    if (this != null) {
        // From API 28 the component's own superDispatchKeyEvent handles everything, including
        // unhandled-key listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return superDispatchKeyEvent(event)
        }
        // Stays true when the window or a listener consumes the event; only event.dispatch can
        // turn it false.
        var result = true
        if (callback is Activity) {
            // Mirrors the activity's own dispatch by first reporting user interaction.
            callback.onUserInteraction()
            val win = callback.window
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = callback.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    if (!reflectionLookupDone) {
                        try {
                            // A missing method leaves onMenuKeyEventMethod null, which skips the
                            // menu-key path on every later call.
                            onMenuKeyEventMethod = actionBar.javaClass
                                .getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (ignored: NoSuchMethodException) {
                        }
                        reflectionLookupDone = true
                    }
                    val method = onMenuKeyEventMethod
                    if (method != null) {
                        try {
                            val value = method.invoke(actionBar, event)
                            if (value != null) {
                                // A null return from the reflected call leaves handled false.
                                handled = value as Boolean
                            }
                        } catch (ignored: IllegalAccessException) {
                        } catch (ignored: InvocationTargetException) {
                        }
                    }
                    if (handled) return result
                }
            }
            // Order matters: the window's view hierarchy first, then unhandled-key listeners, and
            // only then the activity as KeyEvent.Callback, with the decor view's dispatcher state
            // for long-press tracking.
            if (!win.superDispatchKeyEvent(event)) {
                val decorView: View? = win.decorView
                if (!ViewSupport.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
                    result = event.dispatch(
                        callback,
                        decorView?.keyDispatcherState,
                        callback
                    )
                }
            }
            return result
        }
        if (callback is Dialog) {
            if (!dialogFieldLookupDone) {
                try {
                    val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    dialogOnKeyListenerField = field
                    field.isAccessible = true
                } catch (ignored: NoSuchFieldException) {
                }
                dialogFieldLookupDone = true
            }
            val field = dialogOnKeyListenerField
            // Any access failure is treated as having no listener.
            val existingListener: DialogInterface.OnKeyListener? = if (field != null) {
                try {
                    field.get(callback) as DialogInterface.OnKeyListener?
                } catch (ignored: IllegalAccessException) {
                    null
                }
            } else {
                null
            }
            // A listener that returns true consumes the event, and the window is not consulted.
            if (existingListener == null || !existingListener.onKey(callback, event.keyCode, event)) {
                val win = callback.window!!
                if (!win.superDispatchKeyEvent(event)) {
                    val decorView: View? = win.decorView
                    if (!ViewSupport.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
                        result = event.dispatch(
                            callback,
                            decorView?.keyDispatcherState,
                            callback
                        )
                    }
                }
            }
            return result
        }
        // Parsed as (view != null && unhandled dispatch) || superDispatchKeyEvent, so the
        // component is asked even when view is null.
        if (view != null && ViewSupport.dispatchUnhandledKeyEventBeforeCallback(view, event) ||
            superDispatchKeyEvent(event)
        ) {
            return true
        }
    }
    // A null receiver always yields false.
    return false
}
fun enumEntries(entries: Array<out Enum<*>>): EntriesList {
    return EntriesList(entries)
}

val NavGraph.last: NavDestination
    get() {
        // Follows start destinations through nested graphs. Example: graph A starting at graph B,
        // which starts at fragment C, yields C; it stops when a node is not a graph or its start
        // destination is not found.
        val iterator = generateSequence<NavDestination>(this) { (it as? NavGraph)?.findNode(it.startDestination) }.iterator()
        if (!iterator.hasNext()) {
            throw NoSuchElementException("Sequence is empty.")
        }
        var lastItem = iterator.next()
        while (iterator.hasNext()) {
            lastItem = iterator.next()
        }
        return lastItem
    }

fun WorkSpec.toWorkInfoModel(): WorkGenerationalId {
    // Pairs the spec's id with its generation.
    return WorkGenerationalId(id, generation)
}
fun getCdnSessionId(): String {
    // An absent key yields an empty string.
    return getPreferences().getString("cdn_session_id", "") ?: ""
}
fun getGuestSessionEndTime(): String {
    return getPreferences().getString("guest_session_end_time", "") ?: ""
}
/**
 * Returns this serializer if its descriptor is already nullable, otherwise wraps it.
 */
fun KSerializer<Any>.wrapAsSafe(): KSerializer<*> {
    // Returning this avoids wrapping a serializer that already accepts null twice.
    if (descriptor.isNullable) {
        return this
    }
    return nullable
}
val user: LoginVO
    get() {
        // An absent user reads as an empty string, which maps to a placeholder with empty strings
        // and -1 ids instead of null.
        return when (val userString: String? = getPreferences().getString("user", "")) {
            "" -> {
                LoginVO("", "", "", "", "", "", "", "", -1, userSpendTimeId = -1L)
            }
            else -> {
                Gson().fromJson(userString, LoginVO::class.java)
            }
        }
    }
fun Long.hashLong(): Int {
    // Folds the high 32 bits into the low 32: for example, 0x1_0000_0002 gives 2 xor 1 = 3; the
    // sign extension from toLong is dropped by the final toInt.
    return (this xor (this ushr 32).toInt().toLong()).toInt()
}
fun String.logErrorWithTag(tag: String?) {
    Log.e(tag, this)
}

/**
 * Logs with the default "APP_TAG" tag.
 */
fun logError(message: String) {
    message.logErrorWithTag("APP_TAG")
}

@JvmName("q")
fun String.logInfoWithTag(tag: String?) {
    Log.i(tag, this)
}

/**
 * Logs with the default "APP_TAG" tag.
 */
fun logInfo(message: String) {
    message.logInfoWithTag("APP_TAG")
}

fun createSportLiveIntent(mContext: Context, url: String, title: String, position: Int?): Intent {
    // The intent carries no extras; these values travel only through the activity's shared fields,
    // so a later call overwrites them before an earlier launch reads them.
    SportLiveMatchActivity.videoUrl = url
    SportLiveMatchActivity.matchTitle = title
    SportLiveMatchActivity.cachedValue = position
    return Intent(mContext, SportLiveMatchActivity::class.java)
}
fun refreshSharedSession() {
    try {
        // The repository is resolved through the FirebaseApp component registry on the first call
        // and reused afterward.
        if (!::sharedSessionRepository.isInitialized) {
            sharedSessionRepository =
                (FirebaseApp.getInstance().get(FavouriteCallBlock::class.java) as SessionsComponentImpl)
                    .sessionRepositoryProvider.get() as SessionRepository
        }
        // Refresh happens only while the repository reports itself active.
        if (sharedSessionRepository.isActive) {
            sharedSessionRepository.refresh()
            return
        }
    } catch (e: Exception) {
    }
}

fun setGuestSessionEndTime(guestSessionEndTime: String) {
    val editor = getPreferences().edit()
    editor.putString("guest_session_end_time", guestSessionEndTime)
    editor.apply()
}
fun setCdnSessionId(cdnSessionId: String) {
    val editor = getPreferences().edit()
    editor.putString("cdn_session_id", cdnSessionId)
    editor.apply()
}
@Throws(IOException::class)
fun Reader.readText(): String {
    val buffer = StringWriter()
    val charArray = CharArray(DEFAULT_BUFFER_SIZE)
    var charsRead = this.read(charArray)
    // read returns -1 at the end of input; the reader is left open for the caller.
    while(charsRead>=0){
        buffer.write(charArray,0,charsRead)
        charsRead = this.read(charArray)
    }
    return buffer.toString()
}
fun Array<Any?>.fillNulls(fromIndex: Int, toIndex: Int) {
    // fromIndex is inclusive and toIndex exclusive; equal bounds change nothing.
    for (i in fromIndex until toIndex) {
        this[i] = null
    }
}

fun getGuestShortsSessionEndTime(): String {
    // An absent key yields an empty string, like the other session getters.
    return getPreferences().getString("guest_shorts_session_end_time", "") ?: ""
}
