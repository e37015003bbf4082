/*
 * Steps playback one episode forward or back through episodeVOList on click. The view and the
 * index come in shared Ref holders, so changes made to them after the listener is built are seen
 * at click time. A click does nothing unless that view is VISIBLE and the index is not -1.
 */
package app.ui2

import android.view.View
import com.lorrovia.yatha.activities.SeriesDetailActivity
import kotlin.jvm.internal.Ref

// kind 0 plays the next episode, any other kind the previous one
class EpisodeNavClickListener(
    val visibleViewRef: Ref.ObjectRef<View>,
    val indexRef: Ref.IntRef,
    val activity: SeriesDetailActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val view: View = visibleViewRef.element
                if (view.visibility == View.VISIBLE) {
                    val index = indexRef.element
                    // -1 means no current episode; with index 4, kind 0 plays element 5 and any
                    // other kind plays element 3.
                    if (index != -1) {
                        activity.episodeVOList[index + 1].let { episode ->
                            activity.playEpisode(episode)
                        }
                    }
                }
            }
            else -> {
                val view: View = visibleViewRef.element
                if (view.visibility == View.VISIBLE) {
                    val index = indexRef.element
                    if (index != -1) {
                        activity.episodeVOList[index - 1].let { episode ->
                            activity.playEpisode(episode)
                        }
                    }
                }
            }
        }
    }
}
