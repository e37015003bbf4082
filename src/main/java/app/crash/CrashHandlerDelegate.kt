/*
 * Wraps one value, and that value's role decides which methods work. A list makes the object a
 * track with one cue. Type 5 makes it an initializer registry and type 7 a concurrent map. Any
 * other number gives an accessibility node provider. A CrashController value lets it handle
 * uncaught exceptions. Every method casts value to the type it needs, so calling a method meant
 * for another role throws ClassCastException. In a registry, all addInitializer calls must come
 * before build.
 */
package app.crash

import com.bumptech.glide.refreshSharedSession

import accessibility.Api26NodeProvider
import accessibility.BaseNodeProvider
import accessibility.NodeInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import factories.InitializerFactory
import initializers.ClassInitializer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import reports.CrashController
import reports.TaskAwaiter
import reports.UncaughtCrashCallable
import settings.SettingsSource
import subtitles.CueTrack
import tasks.ContinuationAdapter
import util.Checks

// Holds a single value whose meaning depends on the constructor that created it.
class CrashHandlerDelegate : CueTrack {
    val value: Any?

    constructor(value: Any?) {
        this.value = value
    }

    constructor(list: ArrayList<*>) {
        // A read-only view, so callers of cuesAt cannot change the list, but later changes made to
        // the passed list still show through.
        value = Collections.unmodifiableList(list)
    }

    constructor(type: Int) {
        value =
            when (type) {
                5 -> LinkedHashMap<Any?, Any?>()
                7 -> ConcurrentHashMap<Any, Any>(16)
                else -> if (Build.VERSION.SDK_INT >= 26) {
                    Api26NodeProvider(this)
                } else {
                    BaseNodeProvider(this)
                }
            }
    }

    fun addInitializer(clazz: kotlin.reflect.KClass<*>, initializer: (Any?) -> Any?) {
        val initializers = value as LinkedHashMap<Any?, Any?>
        // Each class can be registered only once. A second addInitializer for the same class
        // throws IllegalArgumentException and the first entry stays.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: " + clazz.qualifiedName + "."
        }
        initializers[clazz] = ClassInitializer(clazz, initializer)
    }

    /**
     * An AbsoluteElement passes through unchanged. Any other element is wrapped with the negated
     * offset, so an offset of 5 gives a shift of -5.
     */
    fun shift(element: Element): Element {
        if (element is AbsoluteElement) {
            return element
        }
        return ShiftedElement(-(value as OffsetSource).offset(), element)
    }

    fun build(): InitializerFactory {
        // LinkedHashMap keeps insertion order, so the factory gets the initializers in the order
        // they were added.
        val initializers = (value as LinkedHashMap<Any?, ClassInitializer>).values
        return InitializerFactory(*initializers.toTypedArray())
    }

    /**
     * The track has one event, at time 0. A negative time gives index 0 as the next event, and any
     * time from 0 on gives -1 because no event is left.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    fun findFocus(focus: Int): NodeInfo? = null

    fun handleUncaughtException(settingsSource: SettingsSource, thread: Thread, ex: Throwable) {
        val controller = value as CrashController
        // Locking on the controller means only one thread at a time handles a crash through this
        // path.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            refreshSharedSession()
            val timestamp = System.currentTimeMillis()
            val worker = controller.workers.common
            val callable = UncaughtCrashCallable(controller, timestamp, ex, thread, settingsSource)
            // Chain the crash handling after the work already queued on the worker.
            val task = synchronized(worker.lock) {
                // The tail is read and replaced under the worker lock, so crash work submitted at
                // the same time still chains in order.
                worker.tail = worker.tail.continueWithTask(worker.executor, ContinuationAdapter(callable, 16))
                worker.tail
            }
            try {
                // Blocks the crashing thread until the report task ends. A timeout or any other
                // failure is logged and swallowed so that the handler returns.
                TaskAwaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun eventTime(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0L
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * Before time 0 no cue is active. From 0 on, the single wrapped list is the active cue set.
     */
    override fun cuesAt(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return value as List<*>
        }
        return Collections.EMPTY_LIST
    }

    override fun eventCount(): Int = 1
}
