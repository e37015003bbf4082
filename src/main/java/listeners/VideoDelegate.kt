package listeners

import com.lorrovia.yatha.model.LiveChannelVO

/** A live channel tapped on the videos tab. */
interface VideoDelegate {
    fun onLiveChannelClick(data: LiveChannelVO)
}
