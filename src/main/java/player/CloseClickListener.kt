package player

import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.EpisodeVO
import com.lorrovia.yatha.model.MovieVO

/** Callbacks of the series player screen's lists and loaders. */
interface CloseClickListener {
    fun onAdsBannerLoaded(data: AdsBannerVO)
    fun onMovieLoaded(data: MovieVO)
    fun onEpisodeSelected(ep: EpisodeVO)
    fun onEpisodePlay(data: EpisodeVO)
    fun onCasterClicked(caster: CasterVO)
    /** The list to show turned out empty. */
    fun onEmpty()
}
