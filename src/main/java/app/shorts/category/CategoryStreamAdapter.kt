package app.shorts.category

import app.shorts.FeedUiState
import app.shorts.FollowEvent
import app.shorts.LikeEvent
import app.shorts.SearchEvent
import app.shorts.SearchUiState
import app.shorts.ShortsDetailState
import app.shorts.ShortsReactionEvent
import app.shorts.ShortsSaveEvent
import app.shorts.ShortsWatchEvent
import app.shorts2.ShortsPageResult
import app.shorts2.ShortsSearchPageResult
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.HELoginResponse

/**
 * ShortsViewModel2 posts event types (FeedUiState, LikeEvent, FollowEvent, SearchEvent,
 * ShortsDetailState, ShortsWatchEvent), while [ShortsCategoryResultObserver] reads NetworkResults
 * and picks its branch by kind. [adapt] turns one posted value into the branch that handles it and
 * the NetworkResult that branch expects.
 */
object CategoryStreamAdapter {

    /** Kinds of [ShortsCategoryResultObserver]. */
    const val KIND_REACTION = 0
    const val KIND_SAVE = 1
    const val KIND_WATCH_COUNT = 2
    const val KIND_PAGE = 3
    const val KIND_HE_LOGIN = 4
    const val KIND_REFRESH = 5

    /**
     * Returns the kind and NetworkResult for [value], or null when [value] is already a
     * NetworkResult (or of no known type) and goes to the observer's own kind unchanged.
     */
    fun adapt(value: Any?): Pair<Int, NetworkResult<*>>? = when (value) {
        null, is NetworkResult<*> -> null

        // A like: the result values are the confirmed ones (or the previous ones after an error).
        is LikeEvent -> KIND_REACTION to NetworkResult.Success(
            ShortsReactionEvent(
                value.itemId,
                value.position,
                value.reaction,
                value.previousIsLiked,
                value.previousLikeCount,
                value.resultIsLiked,
                value.resultLikeCount,
            )
        )

        // A watch-later save; the observer shows its message, if any, as a toast.
        is FollowEvent -> KIND_SAVE to NetworkResult.Success(
            ShortsSaveEvent(
                value.itemId,
                value.position,
                value.resultIsAlreadySave,
                value.previousIsAlreadySave,
                value.resultIsAlreadySave,
                value.message,
            )
        )

        is ShortsWatchEvent -> KIND_WATCH_COUNT to NetworkResult.Success(value)

        is FeedUiState -> KIND_PAGE to when (value.type) {
            FeedUiState.Type.LOADING, FeedUiState.Type.LOADING_NEXT -> NetworkResult.Loading<ShortsSearchPageResult>(true)
            FeedUiState.Type.SUCCESS, FeedUiState.Type.SUCCESS_NEXT -> when (val data = value.data) {
                is ShortsSearchPageResult -> NetworkResult.Success(data)
                is ShortsPageResult -> NetworkResult.Success(pageOf(data))
                else -> NetworkResult.Success(pageOf(null))
            }
            FeedUiState.Type.ERROR, FeedUiState.Type.ERROR_NEXT -> NetworkResult.NetworkError<ShortsSearchPageResult>(value.data as? String ?: "network_error")
        }

        is SearchEvent -> KIND_PAGE to when (value.state.type) {
            SearchUiState.Type.LOADING -> NetworkResult.Loading<ShortsSearchPageResult>(true)
            SearchUiState.Type.SUCCESS -> NetworkResult.Success(
                ShortsSearchPageResult(null, null, ArrayList(value.state.results), false, null, null)
            )
            SearchUiState.Type.ERROR -> NetworkResult.NetworkError<ShortsSearchPageResult>(value.state.message ?: "network_error")
        }

        // Fresh details of an item: its watch count when that is what came back, otherwise every
        // page is rebound.
        is ShortsDetailState -> when (val data = value.data) {
            is ShortsWatchEvent -> KIND_WATCH_COUNT to NetworkResult.Success(data)
            else -> KIND_REFRESH to NetworkResult.Success(true)
        }

        is Boolean -> KIND_REFRESH to NetworkResult.Success(value)
        is HELoginResponse -> KIND_HE_LOGIN to NetworkResult.Success(value)
        else -> null
    }

    /** A search page holding the items of a feed page; the feed's token is not a page number. */
    private fun pageOf(page: ShortsPageResult?): ShortsSearchPageResult = ShortsSearchPageResult(
        page?.guestPopupMessageTitle,
        page?.guestPopupMessageDescription,
        page?.items ?: ArrayList(),
        page?.hasMore ?: false,
        page?.nextPageToken?.toIntOrNull(),
        null,
    )
}
