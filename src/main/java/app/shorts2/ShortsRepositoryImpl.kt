/*
 * Turns shorts API calls into NetworkResult values and single-emission flows for the player, feed,
 * episode sheet and saved-list screens. Most fetches follow one pattern: call through safeApiCall,
 * and map the body if it is not flagged as expired. If it is flagged, refresh the CDN token and
 * call exactly once more, mapping that second answer without checking it again. The mapping
 * helpers at the bottom build ShortsPageResult or ShortsSearchPageResult from the responses. As a
 * side effect they store the server's validIp flag in shared preferences, and they choose an error
 * text from message, then shortErrorTitle, then emptyMessage, falling back to "network_error". The
 * adapter methods near the end serve the app.shorts interface and turn error results into
 * IOException through orThrow.
 */
package app.shorts2

import app.network.flows.CdnTokenRepository
import com.lorrovia.yatha.network.APIService
import com.lorrovia.yatha.network.base.BaseApiResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.ShortEpisodesRequest
import com.lorrovia.yatha.network.request.ShortsByCategoryRequest
import com.lorrovia.yatha.network.request.ShortsDetailsByCategoryRequest
import com.lorrovia.yatha.network.request.ShortsDetailsByPartnerRequest
import com.lorrovia.yatha.network.request.ShortsFeedRequest
import com.lorrovia.yatha.network.request.ShortsListByPartnerRequest
import com.lorrovia.yatha.network.request.ShortsReactionRequest
import com.lorrovia.yatha.network.request.ShortsSaveWatchHistoryRequest
import com.lorrovia.yatha.network.request.ShortsSearchPlayerFeedRequest
import com.lorrovia.yatha.network.request.ShortsShareRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterDetailsRequest
import com.lorrovia.yatha.network.request.ShortsWatchLaterRequest
import com.lorrovia.yatha.network.response.ShortEpisodesResponse
import com.lorrovia.yatha.network.response.ShortEpisodesSegmentResponse
import com.lorrovia.yatha.network.response.ShortsByCategoryResponse
import com.lorrovia.yatha.network.response.ShortsFeedItemResponse
import com.lorrovia.yatha.network.response.ShortsFeedResponse
import com.lorrovia.yatha.network.response.ShortsPartnerListResponse
import com.lorrovia.yatha.network.response.ShortsReactionResponse
import com.lorrovia.yatha.network.response.ShortsWatchLaterListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.bumptech.glide.appContext
import com.bumptech.glide.getCdnSessionId
import com.bumptech.glide.getGuestShortsSessionEndTime
import com.bumptech.glide.user
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

/**
 * apiService carries every HTTP call in this class; shortsCdnTokenRefresher is used only on the
 * retry path, after a response comes back flagged as expired.
 */
class ShortsRepositoryImpl(
    override val apiService: APIService,
    private val shortsCdnTokenRefresher: CdnTokenRepository,
) : BaseApiResponse(), ShortsRepository {

    private companion object {
        /**
         * One shared Gson instance, used only by parseEpisodes, because the episodes endpoint
         * hands back a raw ResponseBody rather than a typed object.
         */
        private val gson = Gson()
    }

    // When the first response is marked as expired, the CDN token is refreshed and the call is made once more.
    override suspend fun fetchFeed(request: ShortsFeedRequest): NetworkResult<Any?> {
        // Only a Success whose data.isExpire is exactly true leaves this when. Errors and Loading
        // return at once, and a non-expired body is mapped and returned.
        when (val result = safeApiCall { apiService.getShortsFeed(request) }) {
            is NetworkResult.Success -> {
                // A null body counts as not expired, since null != true, so it returns here and
                // toFeedResult turns it into NetworkError("network_error") without a retry.
                val body = result.data as ShortsFeedResponse?
                if (body?.data?.isExpire != true) {
                    return body.toFeedResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        // When the token refresh reports false, the call is not repeated and the caller gets a
        // generic network error.
        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        // The second answer is mapped even if it is flagged as expired again, so one fetch sends
        // at most two requests.
        return when (val result = safeApiCall { apiService.getShortsFeed(request) }) {
            is NetworkResult.Success -> (result.data as ShortsFeedResponse?).toFeedResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Builds a first-page request with a limit of 10 for one partner and short. The session id and
     * end time are read when this method is called, not when the flow is collected, so a flow
     * collected later still sends the values captured here.
     */
    override fun fetchSessionFeed(
        partnerId: Int,
        shortsId: Int,
        videoId: Int,
    ): Flow<Any?> {
        // A logged-in session id is used when it is not empty; an empty string falls back to
        // getCdnSessionId.
        val sessionId = user.sessionId.ifEmpty { getCdnSessionId() }
        // The stored end time is sent as text here, while the episode and watch-history flows
        // parse it to a Long.
        val sessionEndTime = user.shortsSessionEndTime.ifEmpty { getGuestShortsSessionEndTime() }
        return flow {
            val request = ShortsDetailsByCategoryRequest(
                pageNo = 1,
                partnerId = partnerId,
                shortsId = shortsId,
                limit = 10,
                totalWatchViewCountTime = -1L,
                sessionId = sessionId,
                sessionEndTime = sessionEndTime,
            )
            // The flow emits one NetworkResult and completes; flowOn moves the request building
            // and the network call onto Dispatchers.IO.
            emit(fetchDetailsByCategory(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same expire-and-retry pattern as fetchFeed, but the body is mapped with toFeedPageResult, so
     * paging goes by page number and seed instead of a cursor string.
     */
    suspend fun fetchDetailsByCategory(request: ShortsDetailsByCategoryRequest): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsDetailsByCategory(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsFeedResponse?
                if (body?.data?.isExpire != true) {
                    return body.toFeedPageResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsDetailsByCategory(request) }) {
            is NetworkResult.Success -> (result.data as ShortsFeedResponse?).toFeedPageResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Same expire-and-retry flow as fetchDetailsByCategory, against the partner endpoint, with the
     * same page-number mapping.
     */
    override suspend fun fetchDetailsByPartner(request: ShortsDetailsByPartnerRequest): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsDetailsByPartnerId(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsFeedResponse?
                if (body?.data?.isExpire != true) {
                    return body.toFeedPageResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsDetailsByPartnerId(request) }) {
            is NetworkResult.Success -> (result.data as ShortsFeedResponse?).toFeedPageResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Asks for the first page of episodes. requestTime is the stored or guest session end time
     * parsed with toLongOrNull, so non-numeric or empty text is sent as null.
     */
    override fun fetchSessionEpisodes(
        videoId: Int,
        shortsEpisodeId: Int,
    ): Flow<Any?> {
        val sessionId = user.sessionId.ifEmpty { getCdnSessionId() }
        val requestTime = user.shortsSessionEndTime.ifEmpty { getGuestShortsSessionEndTime() }.toLongOrNull()
        return flow {
            val request = ShortEpisodesRequest(
                pageNo = 1,
                videoId = videoId,
                shortsEpisodeId = shortsEpisodeId,
                sessionId = sessionId,
                requestTime = requestTime,
            )
            // Emits one result from fetchEpisodes on Dispatchers.IO, then completes.
            emit(fetchEpisodes(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other fetches, expiry here is judged per segment, and the body arrives as raw
     * JSON that parseEpisodes has to decode.
     */
    suspend fun fetchEpisodes(request: ShortEpisodesRequest): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortEpisodes(request) }) {
            is NetworkResult.Success -> {
                // parseEpisodes returns null for an unreadable, blank or malformed body. That null
                // then reaches toEpisodesResult, which reports "network_error".
                val parsed = result.parseEpisodes()
                // The segment is chosen by the same rule the mapper later uses, so only that
                // segment's isExpire triggers a retry. For example, page 2 requested, page 2
                // expired and page 1 fresh still leads to a refresh.
                val segment = findSegmentByPage(request.pageNo, parsed?.data?.episodeSegments.orEmpty())
                // With no segments or an unparsable body, segment is null and counts as not
                // expired, so no refresh is attempted.
                if (segment?.isExpire != true) {
                    return parsed.toEpisodesResult(request.pageNo)
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        // The retried call gets a new response whose body is parsed on its own, because a
        // ResponseBody can only be read once.
        return when (val result = safeApiCall { apiService.getShortEpisodes(request) }) {
            is NetworkResult.Success -> result.parseEpisodes().toEpisodesResult(request.pageNo)
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Builds a first-page watch-later details request. The session end time is parsed with
     * toLongOrNull, so text that is not a number is sent as null.
     */
    override fun fetchSessionWatchHistory(
        videoId: Int,
        episodeId: Int,
        shortsId: Int,
    ): Flow<Any?> {
        val sessionId = user.sessionId.ifEmpty { getCdnSessionId() }
        val sessionEndTime = user.shortsSessionEndTime.ifEmpty { getGuestShortsSessionEndTime() }
        return flow {
            val request = ShortsWatchLaterDetailsRequest(
                pageNo = 1,
                episodeId = episodeId,
                shortsId = shortsId,
                sessionId = sessionId,
                shortsSessionEndTime = sessionEndTime.toLongOrNull(),
            )
            // Emits one result from fetchWatchLaterDetails on Dispatchers.IO, then completes.
            emit(fetchWatchLaterDetails(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Expire-and-retry against the partner list endpoint. On success the response object itself is
     * returned inside Success, not turned into page items.
     */
    suspend fun fetchListByPartner(
        request: ShortsListByPartnerRequest,
    ): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsListByPartnerId(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsPartnerListResponse?
                if (body?.data?.isExpire != true) {
                    return body.toPartnerListResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsListByPartnerId(request) }) {
            is NetworkResult.Success -> (result.data as ShortsPartnerListResponse?).toPartnerListResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Expire-and-retry against the category endpoint. Like the partner list, a successful result
     * carries the whole ShortsByCategoryResponse.
     */
    suspend fun fetchByCategory(
        request: ShortsByCategoryRequest,
    ): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsByCategory(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsByCategoryResponse?
                if (body?.data?.isExpire != true) {
                    return body.toCategoryResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsByCategory(request) }) {
            is NetworkResult.Success -> (result.data as ShortsByCategoryResponse?).toCategoryResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Expire-and-retry against the search player endpoint, mapped with toFeedPageResult like the
     * category and partner detail calls.
     */
    suspend fun fetchSearchPlayerFeed(
        request: ShortsSearchPlayerFeedRequest,
    ): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsSearchPlayerFeed(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsFeedResponse?
                if (body?.data?.isExpire != true) {
                    return body.toFeedPageResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsSearchPlayerFeed(request) }) {
            is NetworkResult.Success -> (result.data as ShortsFeedResponse?).toFeedPageResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * A single call with no expiry check or token refresh. Only a successful envelope updates the
     * stored validIp flag.
     */
    suspend fun checkPremiumIp(): NetworkResult<Any?> {
        return when (val result = safeApiCall { apiService.checkPremiumIp() }) {
            is NetworkResult.Success -> {
                val response = result.data
                // A Success without a body is treated as a plain network error.
                if (response == null) {
                    return NetworkResult.NetworkError("network_error")
                }

                // Error text is taken from the first non-blank of message, shortErrorTitle and
                // emptyMessage, in that order.
                if (!response.isResponseSuccess()) {
                    val errorMessage = when {
                        response.message.isNotBlank() -> response.message
                        response.shortErrorTitle.isNotBlank() -> response.shortErrorTitle
                        response.emptyMessage.isNotBlank() -> response.emptyMessage
                        else -> "network_error"
                    }
                    return NetworkResult.NetworkError(errorMessage)
                }

                // A missing data block or validIp counts as false. It is written to preferences
                // before the Boolean is returned.
                val validIp = response.data?.validIp ?: false
                saveValidIp(validIp)
                NetworkResult.Success(validIp)
            }

            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Expire-and-retry against the watch-later details endpoint, mapped into a page result by
     * toWatchLaterResult.
     */
    suspend fun fetchWatchLaterDetails(
        request: ShortsWatchLaterDetailsRequest,
    ): NetworkResult<Any?> {
        when (val result = safeApiCall { apiService.getShortsWatchLaterDetails(request) }) {
            is NetworkResult.Success -> {
                val body = result.data as ShortsWatchLaterListResponse?
                if (body?.data?.isExpire != true) {
                    return body.toWatchLaterResult()
                }
            }

            is NetworkResult.NetworkError -> return NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> return NetworkResult.Loading(false)
        }

        if (!shortsCdnTokenRefresher.refreshCdnToken()) {
            return NetworkResult.NetworkError("network_error")
        }

        return when (val result = safeApiCall { apiService.getShortsWatchLaterDetails(request) }) {
            is NetworkResult.Success -> (result.data as ShortsWatchLaterListResponse?).toWatchLaterResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Returns a ShortsReactionPayload on success. Failure can come from the envelope or from
     * data.success, and both cases share the error text that reactionErrorMessage picks.
     */
    override suspend fun postReaction(request: ShortsReactionRequest): NetworkResult<Any?> {
        return when (val result = safeApiCall { apiService.reactToShorts(request) }) {
            is NetworkResult.Success -> {
                // A Success with a null body becomes a generic error rather than a null payload.
                val response = result.data ?: return NetworkResult.NetworkError("network_error")
                if (!response.isResponseSuccess()) {
                    return NetworkResult.NetworkError(reactionErrorMessage(response))
                }

                val data = response.data
                // Even with a successful envelope, a missing data block or data.success == false
                // is reported as an error.
                if (data == null || !data.success) {
                    return NetworkResult.NetworkError(reactionErrorMessage(response))
                }

                // likeCount prefers the text count when it parses as a Long ("15" gives 15). Text
                // such as "1.2K" does not parse, so the numeric totalReactionCount is used. liked
                // is true only when reactionStatus equals 1.
                NetworkResult.Success(
                    ShortsReactionPayload(
                        shortsId = data.shortsId,
                        likeCount = data.totalReactionCountText.toLongOrNull() ?: data.totalReactionCount.toLong(),
                        liked = data.reactionStatus == 1,
                    ),
                )
            }

            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * A share call with no expiry handling. On success the result carries the response's
     * emptyMessage string, which may be blank.
     */
    suspend fun postShare(request: ShortsShareRequest): NetworkResult<Any?> {
        return when (val result = safeApiCall { apiService.shareShorts(request) }) {
            is NetworkResult.Success -> result.data.toSuccessResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * The request is built when this method is called, and a null episode id is sent as an empty
     * string. The flow emits one share result on Dispatchers.IO.
     */
    override fun shareShortFlow(
        shortsId: Int,
        shortsEpisodeId: Int?,
    ): Flow<Any?> {
        val request = ShortsShareRequest(
            shortsId = shortsId,
            shortsEpisodeId = shortsEpisodeId ?: "",
        )
        return flow {
            emit(postShare(request))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Saves or removes the short from the watch-later list, depending on the request. The result
     * is shaped by toSuccessResult, so success data is the response's emptyMessage.
     */
    override suspend fun addWatchLater(request: ShortsWatchLaterRequest): NetworkResult<Any?> {
        return when (val result = safeApiCall { apiService.manageShortsWatchLater(request) }) {
            is NetworkResult.Success -> result.data.toSuccessResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Records watch time and returns the updated view counts. Its error text order differs from
     * the feed helpers: message, then the first non-blank entry in errors, then emptyMessage.
     */
    suspend fun saveWatchHistory(
        request: ShortsSaveWatchHistoryRequest,
    ): NetworkResult<Any?> {
        return when (val result = safeApiCall { apiService.saveShortsWatchHistory(request) }) {
            is NetworkResult.Success -> {
                // A Success with no body is reported as a network error rather than an empty
                // history result.
                val response = result.data ?: return NetworkResult.NetworkError("network_error")

                if (!response.isResponseSuccess()) {
                    val errorMessage = when {
                        response.message.isNotBlank() -> response.message
                        else -> response.errors?.firstOrNull()?.message?.takeIf { it.isNotBlank() }
                            ?: response.emptyMessage.takeIf { it.isNotBlank() }
                            ?: "network_error"
                    }
                    return NetworkResult.NetworkError(errorMessage)
                }

                // Both counts are null when the successful response has no data block; callers
                // must accept nulls.
                NetworkResult.Success(
                    ShortsWatchHistoryResult(
                        totalViewCount = response.data?.totalViewCount,
                        totalViewCountDisplayText = response.data?.totalViewCountDisplayText,
                    ),
                )
            }

            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Each null argument becomes an empty string, and the episode id is sent as its decimal text,
     * so 7 becomes "7".
     */
    override fun saveWatchHistoryFlow(
        shortsId: Int,
        shortsEpisodeId: Int?,
        watchDuration: String?,
        sessionId: String?,
    ): Flow<Any?> = flow {
        // The request is built inside the flow, so nothing is sent until the flow is collected,
        // and then only once.
        val request = ShortsSaveWatchHistoryRequest(shortsId, shortsEpisodeId?.toString().orEmpty(), watchDuration.orEmpty(), sessionId.orEmpty())
        emit(saveWatchHistory(request))
    }.flowOn(Dispatchers.IO)

    /**
     * Uses a default-constructed feed request, so it gets the same expire-and-retry behaviour as
     * fetchFeed.
     */
    override suspend fun fetchShorts(): NetworkResult<Any?> = fetchFeed(ShortsFeedRequest())

    override suspend fun searchVideos(
        search: String?,
        pageNumber: Int?,
        searchString: String,
    ): ShortsListResponse {
        // A numeric search is the short to start from; the session fields are the stored ones.
        val request = ShortsSearchPlayerFeedRequest(
            shortsDetailId = search?.toIntOrNull(),
            sessionId = user.sessionId.ifEmpty { getCdnSessionId() },
            shortsSessionEndTime = user.shortsSessionEndTime.ifEmpty { getGuestShortsSessionEndTime() },
            pageNo = pageNumber ?: 1,
            limit = 10,
            searchString = searchString,
        )
        // toListResponse throws IOException on an error result, so searchVideos either returns the
        // page items or throws.
        return fetchSearchPlayerFeed(request).toListResponse()
    }

    override suspend fun fetchHistory(
        direction: app.shorts.ShortHistoryDirection,
        pageNumber: Int,
        pageSize: Int,
    ): ShortsListResponse {
        // The list pages by page number only: NEXT asks for the page after pageNumber, PREVIOUS
        // for the one before it (never below 1). pageSize is fixed by the server.
        val page = when (direction) {
            // FIRST asks for pageNumber unchanged. For example, pageNumber 1 gives 1 for FIRST, 2
            // for NEXT and 1 for PREVIOUS.
            app.shorts.ShortHistoryDirection.FIRST -> pageNumber
            app.shorts.ShortHistoryDirection.NEXT -> pageNumber + 1
            app.shorts.ShortHistoryDirection.PREVIOUS -> (pageNumber - 1).coerceAtLeast(1)
        }
        // This call has no expiry check or token refresh, unlike the other list fetches. An
        // expired body is mapped as it is.
        val result = when (val response = safeApiCall {
            apiService.getShortsWatchLaterList(com.lorrovia.yatha.network.request.WatchLaterListRequest(page))
        }) {
            is NetworkResult.Success -> (response.data as ShortsWatchLaterListResponse?).toWatchLaterResult()
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(response.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
        // An error result becomes an IOException here, so history callers have to catch it rather
        // than inspect a NetworkError.
        return result.toListResponse()
    }

    /**
     * The app-level reaction value is sent as reactionStatus. An error result is rethrown as
     * IOException with the server's text, and success is passed through unchanged.
     */
    override suspend fun likeShort(shortsId: Int, request: app.shorts.ShortReactionRequest): NetworkResult<Any?> =
        postReaction(ShortsReactionRequest(shortsId = shortsId, reactionStatus = request.reaction)).orThrow()

    /**
     * Follow maps to the watch-later endpoint with an empty episode id and the request's saved
     * flag. An error becomes an IOException.
     */
    override suspend fun followShort(shortsId: Int, request: app.shorts.ShortFollowRequest): NetworkResult<Any?> =
        addWatchLater(ShortsWatchLaterRequest(shortsId, "", request.saved)).orThrow()

    /**
     * Always throws, naming the short id, and never sends a request; callers must expect the
     * exception.
     */
    override suspend fun submitFeedback(shortsId: Int, request: app.shorts.ShortFeedbackRequest): NetworkResult<Any?> =
        throw java.io.IOException("feedback is not supported for short $shortsId")

    /**
     * type must parse as an Int short id; otherwise a NetworkError is returned without any
     * request. For example, type "42" with action "7" shares short 42 with episode id "7".
     */
    override suspend fun sendRequest(type: String, action: String): NetworkResult<Any?> {
        val shortsId = type.toIntOrNull() ?: return NetworkResult.NetworkError("network_error")
        return postShare(ShortsShareRequest(shortsId = shortsId, shortsEpisodeId = action))
    }

    /**
     * Saves watch history through saveWatchHistory with an empty episode id. On success it returns
     * itemId and position together with the server's view-count text.
     */
    override suspend fun saveSelection(
        shortsId: Int,
        itemId: String,
        position: Int,
        message: String?,
        selection: String?,
    ): NetworkResult<app.shorts.ShortsWatchEvent> {
        val result = saveWatchHistory(
            ShortsSaveWatchHistoryRequest(shortsId, "", message.orEmpty(), selection.orEmpty()),
        )
        return when (result) {
            is NetworkResult.Success -> {
                // saveWatchHistory puts a ShortsWatchHistoryResult in its Success, and a missing
                // display text becomes an empty string.
                val history = result.data as ShortsWatchHistoryResult?
                NetworkResult.Success(
                    app.shorts.ShortsWatchEvent(itemId, position, history?.totalViewCountDisplayText.orEmpty()),
                )
            }
            is NetworkResult.NetworkError -> NetworkResult.NetworkError(result.message ?: "network_error")
            is NetworkResult.Loading -> NetworkResult.Loading(false)
        }
    }

    /**
     * Removal sends the same watch-later request as followShort with the flag set to false. The
     * result is not passed through orThrow, so errors come back as NetworkError.
     */
    override suspend fun removeItem(shortsId: Int, itemId: String): NetworkResult<Any?> =
        addWatchLater(ShortsWatchLaterRequest(shortsId, "", false))

    /**
     * Any exception while reading the body, a blank body and malformed JSON all end as null, so
     * every decoding failure looks the same to the caller.
     */
    private fun NetworkResult.Success<*>.parseEpisodes(): ShortEpisodesResponse? {
        val bodyString = try {
            (data as ResponseBody?)?.string()
        } catch (e: Exception) {
            null
        }
        val json = bodyString?.takeIf { !it.isBlank() } ?: return null
        return runCatching {
            gson.fromJson(json, ShortEpisodesResponse::class.java)
        }.getOrNull()
    }
}

/**
 * Stores the flag in app-private preferences (mode 0 is Context.MODE_PRIVATE), with null saved as
 * false. apply() writes in the background, and appContext!! throws if no context has been set.
 */
private fun saveValidIp(validIp: Boolean?) {
    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
        .edit().putBoolean("valid_ip", validIp ?: false).apply()
}

/**
 * Picks the first non-blank of message, shortErrorTitle and emptyMessage for a reaction response,
 * and falls back to "network_error".
 */
private fun reactionErrorMessage(response: ShortsReactionResponse): String {
    val message = response.message
    if (!message.isBlank()) return message
    val shortErrorTitle = response.shortErrorTitle
    if (!shortErrorTitle.isBlank()) return shortErrorTitle
    val emptyMessage = response.emptyMessage
    return if (emptyMessage.isBlank()) "network_error" else emptyMessage
}

/**
 * The same fallback order as reactionErrorMessage, for feed responses used by toFeedResult and
 * toFeedPageResult.
 */
private fun feedErrorMessage(response: ShortsFeedResponse): String {
    val message = response.message
    if (!message.isBlank()) return message
    val shortErrorTitle = response.shortErrorTitle
    if (!shortErrorTitle.isBlank()) return shortErrorTitle
    val emptyMessage = response.emptyMessage
    return if (emptyMessage.isBlank()) "network_error" else emptyMessage
}

// Prefers the requested page, then the segment the server marked as selected, then the first one.
private fun findSegmentByPage(
    pageNo: Int?,
    segments: List<ShortEpisodesSegmentResponse?>,
): ShortEpisodesSegmentResponse? =
    segments.firstOrNull { it?.pageNo == pageNo }
        ?: segments.firstOrNull { it?.selected == true }
        ?: segments.firstOrNull()

// ── Mapping helpers ─────────────────────────────────────────────────────────

private fun ShortsFeedResponse?.toFeedResult(): NetworkResult<Any?> {
    // Maps a cursor-paged feed body. A null body or a failed envelope never reaches the validIp
    // side effect.
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        return NetworkResult.NetworkError(feedErrorMessage(this))
    }

    // Runs on every successful feed, so a missing validIp overwrites the stored value with false.
    saveValidIp(data?.validIp)

    // Items without a playable URL are dropped here, so the page can hold fewer items than the
    // server sent.
    val shorts = (data?.shortsList ?: emptyList()).mapNotNull { it.toShortItem() }
    val headerTitle = data?.guestPopupMessageTitle
    val headerBody = data?.guestPopupMessageDescription
    // The cursor joins the last item's shortsId, episode id and segment with "|". Because
    // toShortItem sets segment to "", shortsId 12 with episode 3 gives "12|3|". An empty page
    // gives a null cursor.
    val lastCursor = shorts.lastOrNull()?.let { s ->
        "${s.shortsId?.toString().orEmpty()}|${s.shortsEpisodeId?.toString().orEmpty()}|${s.segment.orEmpty()}"
    }

    // A value inside the data block takes priority, and the envelope's own field is used only when
    // data has none.
    val vpnDetectionEnable = data?.vpnDetectionEnable ?: this.vpnDetectionEnable
    val vpnDetectionSetting = data?.vpnDetectionSetting ?: this.vpnDetectionSetting

    return NetworkResult.Success(
        ShortsPageResult(
            guestPopupMessageTitle = headerTitle,
            guestPopupMessageDescription = headerBody,
            items = ArrayList(shorts),
            nextPageToken = lastCursor,
            hasMore = shorts.isNotEmpty(),
            vpnDetectionEnable = vpnDetectionEnable,
            vpnDetectionSetting = vpnDetectionSetting,
        ),
    )
}

/**
 * Maps a page-number result. A null body or a failed envelope becomes NetworkError, and a missing
 * data block still counts as success.
 */
private fun ShortsFeedResponse?.toFeedPageResult(): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        return NetworkResult.NetworkError(feedErrorMessage(this))
    }

    // With no data block, callers get an empty page with hasMore false, and the stored validIp is
    // reset to false. Blank envelope popup text is turned into null.
    val page = data ?: run {
        saveValidIp(null)
        val shorts = emptyList<ShortVideoItem>()
        return NetworkResult.Success(
            ShortsSearchPageResult(
                guestPopupMessageTitle = guestPopupMessageTitle?.takeIf { it.isNotBlank() },
                guestPopupMessageDescription = guestPopupMessageDescription?.takeIf { it.isNotBlank() },
                items = ArrayList(shorts),
                hasMore = false,
                nextPageNo = null,
                seed = null,
            ),
        )
    }

    // Records the validIp flag from the data block, so a missing value in the page also stores
    // false.
    saveValidIp(page.validIp)

    // Entries without a usable URL are dropped, as in the cursor feed.
    val shorts = page.shortsList.orEmpty().mapNotNull { it.toShortItem() }
    // Only an explicit true counts. A null hasNextPage ends paging, and nextPageNo is then forced
    // to null so a stale page number is never passed on.
    val hasMore = page.hasNextPage == true
    return NetworkResult.Success(
        ShortsSearchPageResult(
            guestPopupMessageTitle = page.guestPopupMessageTitle
                ?: guestPopupMessageTitle?.takeIf { it.isNotBlank() },
            guestPopupMessageDescription = page.guestPopupMessageDescription
                ?: guestPopupMessageDescription?.takeIf { it.isNotBlank() },
            items = ArrayList(shorts),
            hasMore = hasMore,
            nextPageNo = if (hasMore) page.nextPageNo else null,
            seed = page.seed,
        ),
    )
}

/**
 * On failure the error carries the response itself as well as the chosen text. On success the raw
 * response is returned unchanged after the validIp flag is stored.
 */
private fun ShortsByCategoryResponse?.toCategoryResult(): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        val errorMessage = when {
            message.isNotBlank() -> message
            shortErrorTitle.isNotBlank() -> shortErrorTitle
            emptyMessage.isNotBlank() -> emptyMessage
            else -> "network_error"
        }
        return NetworkResult.NetworkError(errorMessage, this)
    }
    saveValidIp(data?.validIp)
    return NetworkResult.Success(this)
}

/**
 * Same shape as toCategoryResult for the partner list. Callers get the whole response, not mapped
 * items.
 */
private fun ShortsPartnerListResponse?.toPartnerListResult(): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        val errorMessage = when {
            message.isNotBlank() -> message
            shortErrorTitle.isNotBlank() -> shortErrorTitle
            emptyMessage.isNotBlank() -> emptyMessage
            else -> "network_error"
        }
        return NetworkResult.NetworkError(errorMessage, this)
    }
    saveValidIp(data?.validIp)
    return NetworkResult.Success(this)
}

/**
 * Unlike toFeedPageResult, a missing data block has no separate branch. The page is simply empty,
 * hasMore is false and validIp is saved as false.
 */
private fun ShortsWatchLaterListResponse?.toWatchLaterResult(): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        val errorMessage = when {
            message.isNotBlank() -> message
            shortErrorTitle.isNotBlank() -> shortErrorTitle
            emptyMessage.isNotBlank() -> emptyMessage
            else -> "network_error"
        }
        return NetworkResult.NetworkError(errorMessage)
    }

    val page = data
    saveValidIp(page?.validIp)
    val shorts = (page?.shortsList ?: emptyList()).mapNotNull { it.toShortItem() }
    // Only an explicit true keeps paging; nextPageNo is passed on only in that case.
    val hasMore = page?.hasNextPage == true
    return NetworkResult.Success(
        ShortsSearchPageResult(
            guestPopupMessageTitle = page?.guestPopupMessageTitle
                ?: guestPopupMessageTitle?.takeIf { it.isNotBlank() },
            guestPopupMessageDescription = page?.guestPopupMessageDescription
                ?: guestPopupMessageDescription?.takeIf { it.isNotBlank() },
            items = ArrayList(shorts),
            hasMore = hasMore,
            nextPageNo = if (hasMore) page?.nextPageNo else null,
            seed = page?.seed,
        ),
    )
}

/**
 * Produces two views from one episodes body. One is the current segment's items for the player;
 * the other is an episode sheet covering every usable segment.
 */
private fun ShortEpisodesResponse?.toEpisodesResult(
    requestedPageNo: Int?,
): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        val errorMessage = when {
            message.isNotBlank() -> message
            shortErrorTitle.isNotBlank() -> shortErrorTitle
            emptyMessage.isNotBlank() -> emptyMessage
            else -> "network_error"
        }
        return NetworkResult.NetworkError(errorMessage)
    }

    // The sheet keeps only segments that have a page number and at least one item with a URL. It
    // is built before the current segment is chosen.
    val episodeSheetData = data?.let { sheetData ->
        val segments = sheetData.episodeSegments.filterNotNull().mapNotNull { segment ->
            val pageNumber = segment.pageNo ?: return@mapNotNull null
            // positionInSegment counts only the items that were kept. If the raw entries at
            // indexes 0 and 2 have URLs and 1 does not, they get positions 0 and 1.
            val items = segment.shortsList.mapNotNull { it.toShortItem() }
                .mapIndexed { index, item ->
                    ShortEpisodesSheetItem(
                        pageNo = pageNumber,
                        positionInSegment = index,
                        item = item,
                    )
                }
            if (items.isEmpty()) return@mapNotNull null
            ShortEpisodesSheetSegment(
                pageNo = pageNumber,
                pageDescription = segment.pageDescription,
                isSelected = segment.selected == true,
                validIp = segment.validIp,
                hasMore = segment.hasNextPage == true,
                nextPageNo = segment.nextPageNo?.takeIf { segment.hasNextPage == true },
                items = items,
            )
        }
        // When no segment survives the filtering, the result carries a null sheet rather than an
        // empty one.
        if (segments.isEmpty()) {
            null
        } else {
            // The same priority as findSegmentByPage (requested page, then selected, then first),
            // but only over the kept segments. It can therefore differ from the segment chosen for
            // the player.
            val safeSelected = segments.firstOrNull { it.pageNo == requestedPageNo }?.pageNo
                ?: segments.firstOrNull { it.isSelected }?.pageNo
                ?: segments.firstOrNull()?.pageNo
            ShortEpisodesSheetData(
                title = sheetData.title,
                totalEpisodeDisplayText = sheetData.totalEpisodeDisplayText,
                totalViewCountDisplayText = sheetData.totalViewCountDisplayText,
                shortsSellingPriceDisplayText = sheetData.shortsSellingPriceDisplayText,
                isLockShorts = sheetData.isLockShorts == true,
                selectedPageNo = safeSelected,
                segments = segments,
            )
        }
    }

    // This lookup runs over the raw segment list, including segments the sheet dropped. Its pageNo
    // wins for currentPageNo, and the sheet's choice is used only when that pageNo is
    // null.
    val segments = data?.episodeSegments.orEmpty()
    val segment = findSegmentByPage(requestedPageNo, segments)
    // The stored validIp comes from the chosen segment alone, and no segment at all stores false.
    saveValidIp(segment?.validIp)

    val shorts = segment?.shortsList.orEmpty().mapNotNull { it.toShortItem() }
    // Paging comes from the chosen segment, so hasMore and nextPageNo describe that segment, not
    // the whole sheet.
    val hasMore = segment?.hasNextPage == true

    return NetworkResult.Success(
        ShortsSearchPageResult(
            guestPopupMessageTitle = guestPopupMessageTitle?.takeIf { it.isNotBlank() },
            guestPopupMessageDescription = guestPopupMessageDescription?.takeIf { it.isNotBlank() },
            items = ArrayList(shorts),
            hasMore = hasMore,
            nextPageNo = if (hasMore) segment?.nextPageNo else null,
            seed = null,
            currentPageNo = segment?.pageNo ?: episodeSheetData?.selectedPageNo,
            episodeSheetData = episodeSheetData,
        ),
    )
}

/**
 * A success result carries only the response's emptyMessage text. Failures use message, then the
 * first non-blank entry in errors, then emptyMessage.
 */
private fun SuccessResponse?.toSuccessResult(): NetworkResult<Any?> {
    if (this == null) return NetworkResult.NetworkError("network_error")
    if (!isResponseSuccess()) {
        val errorMessage = when {
            message.isNotBlank() -> message
            else -> errors?.firstOrNull()?.message?.takeIf { it.isNotBlank() }
                ?: emptyMessage.takeIf { it.isNotBlank() }
                ?: "network_error"
        }
        return NetworkResult.NetworkError(errorMessage)
    }
    return NetworkResult.Success(emptyMessage)
}

/**
 * Returns null for an entry whose streaming URL is missing or blank after trimming, and every
 * mapper drops such entries.
 */
private fun ShortsFeedItemResponse.toShortItem(): ShortVideoItem? {
    val url = streamingUrl?.trim().orEmpty()
    if (url.isBlank()) return null

    // shortsId 12 with episode 3 gives "short-12-ep-3", and shortsId 12 alone gives "short-12".
    // With no shortsId, the id comes from the URL's hashCode, so two such entries with the same
    // URL share an id.
    val id = when {
        shortsId != null && shortsEpisodeId != null -> "short-$shortsId-ep-$shortsEpisodeId"
        shortsId != null -> "short-$shortsId"
        else -> "short-${url.hashCode()}"
    }

    // Missing values get defaults: partnerId becomes -1, the like count falls back from the text
    // count to the numeric one and then to 0, the view text becomes "0", and the flags become
    // false.
    return ShortVideoItem(
        id = id,
        partnerId = partnerId ?: -1,
        title = title.orEmpty(),
        author = partnerName.orEmpty(),
        videoUrl = url,
        playbackToken = playbackToken.orEmpty(),
        thumbUrl = thumbnail?.trim(),
        likeCount = totalReactionCountText?.toLongOrNull()
            ?: totalReactionCount?.toLong() ?: 0L,
        viewCountText = totalViewCountDisplayText ?: "0",
        isLiked = isAlreadyReaction ?: false,
        ctaText = ctaLabel,
        ctaUrl = null,
        shortsId = shortsId,
        shortsEpisodeId = shortsEpisodeId,
        shortsType = shortsType,
        segment = "",
        targetMovieId = targetMovieId,
        targetEpisodeId = targetEpisodeId,
        description = description,
        ctaLabel = ctaLabel,
        subscriptionType = this.subscriptionType,
        subscriptionTypeDesc = subscriptionTypeDesc,
        subscriptionTypeResponse = subscriptionTypeResponse?.let { type ->
            ShortVideoSubscriptionType(
                id = type.id,
                name = type.name,
                logo = type.logo,
                subscriptionPackages = type.subscriptionPackages.mapTo(ArrayList()) { pkg ->
                    ShortVideoSubscriptionPackage(
                        packageId = pkg.packageId,
                        planName = pkg.planName,
                        sellingPrice = pkg.sellingPrice,
                        sellingPriceDesc = pkg.sellingPriceDesc,
                        offerId = pkg.offerId,
                        sequenceNo = pkg.sequenceNo,
                        validityType = pkg.validityType,
                        validityTypeDesc = pkg.validityTypeDesc,
                        startDate = pkg.startDate,
                        endDate = pkg.endDate,
                        promotionStatus = pkg.promotionStatus,
                        promotionStatusDesc = pkg.promotionStatusDesc,
                        promotionType = pkg.promotionType,
                        promotionTypeDesc = pkg.promotionTypeDesc,
                        promotionStartDate = pkg.promotionStartDate,
                        promotionEndDate = pkg.promotionEndDate,
                        originalPriceDesc = pkg.originalPriceDesc,
                        discountDesc = pkg.discountDesc,
                        isDefault = pkg.isDefault,
                        subscriptionTypeId = pkg.subscriptionTypeId,
                        subscriptionTypeName = pkg.subscriptionTypeName,
                        subscriptionTypeLogo = pkg.subscriptionTypeLogo,
                    )
                },
            )
        },
        partnerName = partnerName,
        partnerLogo = partnerLogo,
        episodeNumber = episodeNumber,
        duration = duration,
        durationDisplayText = durationDisplayText,
        shortsSellingPriceDisplayText = shortsSellingPriceDisplayText,
        isSubscribed = isAlreadySubscribe ?: false,
        isAlreadySave = isAlreadySave ?: false,
        contentType = contentType,
        skipped = skipped ?: false,
        shortsShareUrl = shortsShareUrl,
    )
}

/** Throws IOException with the server's text for an error result; returns any other result. */
private fun NetworkResult<Any?>.orThrow(): NetworkResult<Any?> {
    // Turns only NetworkError into an exception; Success and Loading are returned unchanged.
    if (this is NetworkResult.NetworkError) throw java.io.IOException(message ?: "network_error")
    return this
}

/** Items of a page result (feed or saved list); an error result throws IOException. */
private fun NetworkResult<Any?>.toListResponse(): ShortsListResponse {
    // Called only for the exception; its return value is ignored because the receiver is already
    // the result.
    orThrow()
    // Loading, or data that is not one of the two page types, gives an empty item list instead of
    // an error.
    val items = when (val page = (this as? NetworkResult.Success)?.data) {
        is ShortsPageResult -> page.items
        is ShortsSearchPageResult -> page.items
        else -> emptyList()
    }
    // The original result travels with the items, so callers can still read paging fields such as
    // hasMore or nextPageNo.
    return ShortsListResponse(items, this)
}
