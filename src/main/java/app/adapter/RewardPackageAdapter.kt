package app.adapter

import adapters.CodeItemAdapter
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.model.CasterVO
import player.CloseClickListener

/**
 * The cast row of the series player: photo and name of each artist; a tap goes to the screen's
 * onCasterClicked.
 */
class RewardPackageAdapter(private val listener: CloseClickListener) : CodeItemAdapter() {
    /** The series detail screen's form: only the cast tap is used, and goes to onCasterClick. */
    constructor(activity: com.lorrovia.yatha.activities.SeriesDetailActivity) : this(object : CloseClickListener {
        override fun onAdsBannerLoaded(data: com.lorrovia.yatha.model.AdsBannerVO) {}
        override fun onMovieLoaded(data: com.lorrovia.yatha.model.MovieVO) {}
        override fun onEpisodeSelected(ep: com.lorrovia.yatha.model.EpisodeVO) {}
        override fun onEpisodePlay(data: com.lorrovia.yatha.model.EpisodeVO) {}
        override fun onCasterClicked(caster: CasterVO) = activity.onCasterClick(caster)
        override fun onEmpty() {}
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        PosterHolder(posterView(parent, 80, 80), { holder, item ->
            val artist = item as CasterVO
            loadImage(holder.image, artist.imagePath)
            holder.title.text = artist.name ?: ""
        }) { listener.onCasterClicked(it as CasterVO) }
}
