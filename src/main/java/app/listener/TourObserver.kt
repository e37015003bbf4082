package app.listener

import androidx.lifecycle.Observer

/** LiveData observer that hands every value to a one-argument function. */
class TourObserver(val callback: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
