/*
 * Kind 0 opens a tapped episode and closes the sheet; any other kind switches to a tapped segment
 * and reloads the tab and episode lists.
 */
package app.shorts.episodesheet

import app.shorts2.ShortEpisodesSheetItem
import app.shorts2.ShortEpisodesSheetSegment

class SheetCallbacks(
    val kind: Int,
    val owner: ShortEpisodesSheet
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                owner.onEpisodeClick(p1 as ShortEpisodesSheetItem)
                owner.dismissAllowingStateLoss()
            }
            else -> {
                val segment = p1 as ShortEpisodesSheetSegment
                val index = segment.pageNo

                // Tapping the segment that is already selected does nothing, so no reload happens.
                if (index != owner.selectedSegment) {
                    owner.selectedSegment = index
                    owner.episodes = segment.items

                    owner.tabAdapter.run {
                        // The tab adapter's list is refilled from the owner's segments so both
                        // stay in step.
                        segments.clear()
                        segments.addAll(owner.segments)
                        selectedIndex = index
                        notifyDataSetChanged()
                    }

                    owner.episodeAdapter.setItems(owner.episodes)
                    owner.refreshEmptyState()
                }
            }
        }
    }
}
