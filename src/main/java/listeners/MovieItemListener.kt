package listeners

import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PlayListVO

/**
 * Clicks on the home sections' items: one callback per movie section, plus playlists and live
 * channels.
 */
interface MovieItemListener {
    fun onMovieClickRecommended(data: MovieVO)
    fun onMovieClickLatest(data: MovieVO)
    fun onMovieClickLatestSeries(data: MovieVO)
    fun onMovieClickPopular(data: MovieVO)
    fun onMovieClickAlt(data: MovieVO)
    fun onPlaylistClick(data: PlayListVO)
    fun onLiveChannelClick(data: LiveChannelVO)
}
