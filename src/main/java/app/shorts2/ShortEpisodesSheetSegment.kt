/*
 * Holds one page of episode sheet items together with its paging flags.
 */
package app.shorts2

data class ShortEpisodesSheetSegment(
    val pageNo: Int,
    val pageDescription: String?,
    val isSelected: Boolean,
    val validIp: Boolean?,
    val hasMore: Boolean,
    val nextPageNo: Int?,
    val items: List<ShortEpisodesSheetItem>
) {
    /**
     * Returns a copy in which only the item list is replaced; the receiver is left unchanged.
     */
    fun withItems(items: List<ShortEpisodesSheetItem>): ShortEpisodesSheetSegment =
        copy(items = items)
}
