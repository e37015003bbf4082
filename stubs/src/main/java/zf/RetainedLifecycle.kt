// Stand-in for library internals (a connectivity monitor with its result callback, and an activity-retained component's lifecycle hook) that the decompiler merged into app.callbacks.DispatchRunnable; only the libraries' own code builds those cases.
package zf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

interface n9 {
    fun isConnected(): Boolean
}

fun interface r9<T> {
    fun onResult(value: T)
}

interface a9 {
    val lifecycle: Lifecycle
}

interface d9

/** Lifecycle observer the retained component registers; kind picks the library's handler. */
class l9(@JvmField val kind: Int, @JvmField val dispatcher: d9, @JvmField val owner: a9) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
}
