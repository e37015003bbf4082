/*
 * Suspending action that requests a share flow from the owner's repository for the given id and
 * the item's shortsEpisodeId, then collects it into the ShareResultCollector that matches the
 * owner's type.
 */
package app.shorts

import androidx.lifecycle.ViewModel
import app.shorts2.ShortVideoItem
import app.shorts2.ShortsRepositoryImpl

// variant 0 runs for ShortsViewModel2, any other variant for ShortsViewModel
internal class ItemCollectLambda(
    private val owner: ViewModel,
    private val itemId: Int,
    private val item: ShortVideoItem,
    private val variant: Int
) {
    suspend fun invoke() {
        when (variant) {
            // Both casts throw ClassCastException when the owner or its repository is not the
            // expected class, so the variant must match the owner passed in.
            0 -> ((owner as ShortsViewModel2).repository as ShortsRepositoryImpl)
                .shareShortFlow(itemId, item.shortsEpisodeId)
                .collect(ShareResultCollector.forShortsViewModel2)
            else -> ((owner as ShortsViewModel).repository as ShortsRepositoryImpl)
                .shareShortFlow(itemId, item.shortsEpisodeId)
                .collect(ShareResultCollector.forShortsViewModel)
        }
    }
}
