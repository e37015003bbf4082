/*
 * Ties one ShortVideoItem to its page number and its position within that page.
 */
package app.shorts2

data class ShortEpisodesSheetItem(
    val item: ShortVideoItem,
    val pageNo: Int,
    val positionInSegment: Int
)
