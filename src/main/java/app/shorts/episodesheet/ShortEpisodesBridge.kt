/*
 * Two-argument callback for ShortEpisodesActivity: kind 0 takes an item and its chosen
 * subscription package, stores where playback should resume, then forwards the choice to the UI
 * state; other kinds throw.
 */
package app.shorts.episodesheet

import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import kotlinx.serialization.descriptors.SerialDescriptor as FieldDescriptor

class ShortEpisodesBridge(
    val kind: Int,
    private val receiver: Any?,
) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val item = p1 as ShortVideoItem
        val pkg = p2 as ShortVideoSubscriptionPackage
        val activity = receiver as ShortEpisodesActivity
        // A negative index becomes null, so the current position is stored instead.
        val idx = activity.episodesAdapter.indexOfItem(item.id).takeIf { it >= 0 }
        activity.pendingEndPosition = idx ?: activity.currentPosition
        activity.uiState.selectPackage(item, pkg)
        return Unit
      }

      else -> error("kotlinx's own lambda: runs only inside kotlinx")
    }
  }
}
