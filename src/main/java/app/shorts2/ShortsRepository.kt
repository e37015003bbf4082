package app.shorts2

import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import kotlinx.coroutines.flow.Flow

/**
 * Shorts data source. [ShortsRepositoryImpl] is the implementation; the session flows each emit
 * one result and complete.
 */
interface ShortsRepository {
    val apiService: APIService

    fun fetchSessionFeed(partnerId: Int, shortsId: Int, videoId: Int): Flow<Any?>

    fun fetchSessionEpisodes(videoId: Int, shortsEpisodeId: Int): Flow<Any?>

    fun fetchSessionWatchHistory(videoId: Int, episodeId: Int, shortsId: Int): Flow<Any?>

    fun shareShortFlow(shortsId: Int, shortsEpisodeId: Int?): Flow<Any?>

    fun saveWatchHistoryFlow(
        shortsId: Int,
        shortsEpisodeId: Int?,
        watchDuration: String?,
        sessionId: String?,
    ): Flow<Any?>

    suspend fun fetchFeed(request: ShortsFeedRequest): NetworkResult<Any?>

    suspend fun postReaction(request: ShortsReactionRequest): NetworkResult<Any?>

    suspend fun addWatchLater(request: ShortsWatchLaterRequest): NetworkResult<Any?>

    suspend fun fetchDetailsByPartner(request: ShortsDetailsByPartnerRequest): NetworkResult<Any?>

    /** The first feed page with no start item; a Success carries a ShortsPageResult. */
    suspend fun fetchShorts(): NetworkResult<Any?>

    /** One page of the search player feed; failures throw IOException with the server's text. */
    suspend fun searchVideos(search: String?, pageNumber: Int?, searchString: String): ShortsListResponse

    /** One page of the saved shorts list in the given direction; failures throw IOException. */
    suspend fun fetchHistory(direction: app.shorts.ShortHistoryDirection, pageNumber: Int, pageSize: Int): ShortsListResponse

    /** Sends a reaction; failures throw IOException. */
    suspend fun likeShort(shortsId: Int, request: app.shorts.ShortReactionRequest): NetworkResult<Any?>

    /** Adds or removes the short from watch later; failures throw IOException. */
    suspend fun followShort(shortsId: Int, request: app.shorts.ShortFollowRequest): NetworkResult<Any?>

    /** The API has no feedback endpoint, so this always fails with IOException. */
    suspend fun submitFeedback(shortsId: Int, request: app.shorts.ShortFeedbackRequest): NetworkResult<Any?>

    /** Shares the short (type) with its episode (action, empty for none). */
    suspend fun sendRequest(type: String, action: String): NetworkResult<Any?>

    /** Saves a watch-history entry; message and selection are the start and end watch times. */
    suspend fun saveSelection(
        shortsId: Int,
        itemId: String,
        position: Int,
        message: String?,
        selection: String?,
    ): NetworkResult<app.shorts.ShortsWatchEvent>

    /** Removes the short from watch later. */
    suspend fun removeItem(shortsId: Int, itemId: String): NetworkResult<Any?>
}

/**
 * Items of one list page plus the raw result; collecting it as a flow emits that result once.
 */
class ShortsListResponse(
    val results: List<ShortVideoItem>,
    val result: NetworkResult<Any?>,
) : Flow<Any?> by kotlinx.coroutines.flow.flowOf(result)
