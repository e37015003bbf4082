/*
 * Routes a click on an episode row to the holder's originator as a ListActionListener. Codes 0 and
 * 1 call onDownloadClick; in ItemViewHolder these are the download icon and its progress text.
 * Code 2 and any other code call onEpisodeClick.
 */
package app.adapter2

import android.view.View
import com.lorrovia.yatha.model.EpisodeVO
import callback.ListActionListener

class EpisodeClickListener : View.OnClickListener {
    val interceptor: Int
    val originator: ItemViewHolder
    /**
     * Captured when the row binds; each bind installs new listeners with the current episode.
     */
    val data: EpisodeVO

    constructor(originator: ItemViewHolder, data: EpisodeVO, interceptor: Int) {
        this.interceptor = interceptor
        this.originator = originator
        this.data = data
    }

    override fun onClick(v: View) {
        when (interceptor) {
            0 -> { (originator.originator as ListActionListener).onDownloadClick(data) }
            1 -> { (originator.originator as ListActionListener).onDownloadClick(data) }
            2 -> { (originator.originator as ListActionListener).onEpisodeClick(data) }
            else -> { (originator.originator as ListActionListener).onEpisodeClick(data) }
        }
    }
}
