package listeners

import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PlayListVO

/**
 * The taps of a partner's content page (PartnerDetailActivity): one callback per section, so the
 * screen can record where a title was opened from before opening it.
 */
interface ContentListener {
    fun onLiveChannelClicked(data: LiveChannelVO)
    fun onPartnerClicked(data: PartnerVO)
    fun onCategoryClicked(data: CategoryVO)
    fun onPopularMovieClicked(data: MovieVO)
    fun onLatestMovieClicked(data: MovieVO)
    fun onLatestSeriesEpisodeClicked(data: MovieVO)
    fun onPlaylistClicked(data: PlayListVO)
    fun onContentClicked(data: MovieVO)
    fun onLastWatchClicked(data: LastWatchContentVO)
    fun onAdsBannerClicked(data: AdsBannerVO)
    fun onPackageBuyClicked(data: PackageDetailVO)
    fun onPurchaseCancelled(data: PackageDetailVO)
    fun onMovieOpened(data: MovieVO)
}
