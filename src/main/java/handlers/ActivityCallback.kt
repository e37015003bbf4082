package handlers

import androidx.lifecycle.Observer

/**
 * LiveData observer that hands every value to a screen's callback. [id] names the screen the
 * callback belongs to (29: the sport detail screen); the value is passed on unchanged.
 */
class ActivityCallback(private val callback: (Any?) -> Unit, val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
