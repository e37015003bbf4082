package callback

import com.lorrovia.yatha.model.EpisodeVO

/** An episode row of a series: its download control, or the row itself, tapped. */
interface ListActionListener {
    fun onDownloadClick(data: EpisodeVO)
    fun onEpisodeClick(data: EpisodeVO)
}
