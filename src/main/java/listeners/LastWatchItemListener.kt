package listeners

import com.lorrovia.yatha.model.LastWatchContentVO

/** A continue-watching item tapped. */
interface LastWatchItemListener {
    fun onLastWatchClick(data: LastWatchContentVO)
}
