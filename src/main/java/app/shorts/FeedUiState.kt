package app.shorts

/**
 * One state of the shorts feed. The *_NEXT types belong to paging; [direction] tells a next page
 * from a previous one, and [data] carries the loaded items.
 */
data class FeedUiState(
    val type: Type,
    val direction: ShortHistoryDirection? = null,
    val data: Any? = null,
) {
    enum class Type {
        LOADING,
        SUCCESS,
        ERROR,
        LOADING_NEXT,
        SUCCESS_NEXT,
        ERROR_NEXT,
    }
}
