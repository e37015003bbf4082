/*
 * Wraps one value in an ExoPlayer Subtitle that has exactly one event, at time 0, and lets
 * accessibility-style, initializer and element-shifting methods read the same value. Which methods
 * work depends on the constructor: getCues needs a List of Cue, shift needs an OffsetSource, and
 * addInitializer needs the LinkedHashMap made by type 5. build, handleUncaughtException and
 * addInitializer end by throwing IllegalStateException.
 */
package app.crash

import com.bumptech.glide.refreshSharedSession

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfo
import com.google.android.exoplayer2.text.Cue
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import com.google.android.exoplayer2.text.Subtitle as CueTrack
import com.google.android.exoplayer2.util.Assertions as Checks
import zf.AbsoluteElement
import zf.Element
import zf.OffsetSource
import zf.ShiftedElement

// Holds a single value whose meaning depends on the constructor that created it.
class CrashHandlerDelegate : CueTrack {
    val value: Any?

    constructor(value: Any?) {
        this.value = value
    }

    constructor(list: ArrayList<*>) {
        // unmodifiableList is a read-only view, so later changes to the passed list still show
        // through value.
        value = Collections.unmodifiableList(list)
    }

    /**
     * Only 5 and 7 are accepted; any other type throws IllegalStateException, so no instance is
     * created.
     */
    constructor(type: Int) {
        value =
            when (type) {
                5 -> LinkedHashMap<Any?, Any?>()
                7 -> ConcurrentHashMap<Any, Any>(16)
                else -> error("AndroidX Core's own lambda: runs only inside AndroidX Core")
            }
    }

    fun addInitializer(clazz: kotlin.reflect.KClass<*>, initializer: (Any?) -> Any?) {
        val initializers = value as LinkedHashMap<Any?, Any?>
        // A duplicate class fails here with IllegalArgumentException; a new class reaches the next
        // line and still throws, so the map never gains an entry.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: " + clazz.qualifiedName + "."
        }
        error("Lifecycle's own lambda: runs only inside Lifecycle")
    }

    /**
     * Absolute elements pass through unchanged; others are wrapped with the negated offset, so
     * offset 12 gives ShiftedElement(-12, element).
     */
    fun shift(element: Element): Element {
        if (element is AbsoluteElement) {
            return element
        }
        return ShiftedElement(-(value as OffsetSource).offset(), element)
    }

    fun build(): ViewModelProvider.Factory {
        error("Lifecycle's own lambda: runs only inside Lifecycle")
    }

    /**
     * A negative time returns index 0, the single event at time 0; a time of 0 or later returns
     * -1, since no event follows.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    fun findFocus(focus: Int): NodeInfo? = null

    fun handleUncaughtException(settingsSource: Any?, thread: Thread, ex: Throwable) {
        error("Firebase Crashlytics's own lambda: runs only inside Firebase Crashlytics")
    }

    /**
     * Any index other than 0 throws IllegalArgumentException, matching the event count of 1.
     */
    override fun getEventTime(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0L
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * The cast is unchecked, so value must already be a List of Cue, as the ArrayList constructor
     * gives.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        if (timeUs >= 0L) {
            return value as List<Cue>
        }
        return Collections.emptyList()
    }

    override fun getEventTimeCount(): Int = 1
}
