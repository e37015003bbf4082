package app.shorts2

data class ShortEpisodesSheetData(
    val title: String?,
    val totalEpisodeDisplayText: String?,
    val totalViewCountDisplayText: String?,
    val shortsSellingPriceDisplayText: String?,
    val isLockShorts: Boolean,
    val selectedPageNo: Int?,
    val segments: List<ShortEpisodesSheetSegment>
) {
    // Items of all segments in segment order, each segment's items in their own order.
    fun flattenItems(): ArrayList<ShortEpisodesSheetItem> {
        val list = ArrayList<ShortEpisodesSheetItem>()
        // Sorting makes the input list order irrelevant, except between equal keys, which keep
        // their input order.
        for (segment in segments.sortedBy { it.pageNo }) {
            list.addAll(segment.items.sortedBy { it.positionInSegment })
        }
        return list
    }
}
