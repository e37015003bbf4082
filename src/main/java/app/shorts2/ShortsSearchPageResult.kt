package app.shorts2

import java.util.ArrayList

/**
 * This result pages by page number and seed, not by a token. The last two fields default to null.
 */
data class ShortsSearchPageResult(
    val guestPopupMessageTitle: String?,
    val guestPopupMessageDescription: String?,
    val items: ArrayList<ShortVideoItem>,
    val hasMore: Boolean,
    val nextPageNo: Int?,
    val seed: Long?,
    val currentPageNo: Int? = null,
    val episodeSheetData: ShortEpisodesSheetData? = null
) {
    /** The guest popup texts under the names the watch-list screen uses. */
    val title: String? get() = guestPopupMessageTitle
    val description: String? get() = guestPopupMessageDescription
}
