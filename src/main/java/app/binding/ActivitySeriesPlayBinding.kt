package app.binding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Views of activity_series_play as SeriesPlayActivity binds them: ads banner, player, cast and
 * episode lists, toolbar and the series texts.
 */
class ActivitySeriesPlayBinding(
    val root: ConstraintLayout,
    val adsBanner: AdsBannerBinding,
    val player: PlayerView,
    val rvCaster: RecyclerView,
    val rvEpisodes: RecyclerView,
    val tlbMoviePlay: HomeSectionBinding,
    val tvEpisodes: AppCompatTextView,
    val tvMovieDesc: AppCompatTextView,
    val tvMovieTitle: AppCompatTextView,
    val tvSeriesEpisode: AppCompatTextView,
)
