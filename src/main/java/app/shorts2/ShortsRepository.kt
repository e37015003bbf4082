/*
 * Declares the shorts data calls in two shapes: session calls that take plain ids and return a
 * Flow, and suspend calls that take one request object and return a NetworkResult. Every result is
 * typed Any?, so the interface does not fix the payload type.
 */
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
    /**
     * Implementations must expose the API client they use.
     */
    val apiService: APIService

    fun fetchSessionFeed(partnerId: Int, shortsId: Int, videoId: Int): Flow<Any?>

    fun fetchSessionEpisodes(videoId: Int, shortsEpisodeId: Int): Flow<Any?>

    fun fetchSessionWatchHistory(videoId: Int, episodeId: Int, shortsId: Int): Flow<Any?>

    /**
     * The episode id may be null.
     */
    fun shareShortFlow(shortsId: Int, shortsEpisodeId: Int?): Flow<Any?>

    /**
     * Episode id, watch duration and session id may each be null.
     */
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
}
