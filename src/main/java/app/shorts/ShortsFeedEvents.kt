package app.shorts

import app.livedata.EventLiveData
import app.shorts2.ShortVideoItem

/** Posts an event from any thread; observers get it once on the main thread. */
fun <T> EventLiveData<T>.send(value: T) = postValue(value)

/**
 * Outcome of a like toggle. The result fields hold the optimistic values on success and the
 * item's own values again on failure.
 */
data class LikeEvent(
    val itemId: String,
    val position: Int,
    val reaction: Int,
    val previousIsLiked: Boolean,
    val previousLikeCount: Long,
    val resultIsLiked: Boolean,
    val resultLikeCount: Long,
)

/**
 * Outcome of a save (watch later) toggle; resultIsFollowed mirrors resultIsAlreadySave. message is
 * the server's text for the snackbar, when there is one.
 */
data class FollowEvent(
    val itemId: String,
    val position: Int,
    val resultIsAlreadySave: Boolean,
    val previousIsAlreadySave: Boolean,
    val resultIsFollowed: Boolean,
    val previousIsFollowed: Boolean?,
    val message: String? = null,
) {
    /** Returns a copy carrying the server's message; this event is left unchanged. */
    fun withMessage(message: String?): FollowEvent = copy(message = message)
}

/** The arguments of one search, repeated in each of its events so observers can match them. */
data class SearchRequest(
    val search: String?,
    val pageNumber: Int?,
    val searchString: String,
)

data class SearchUiState(
    val type: Type,
    val message: String?,
    val results: List<ShortVideoItem>,
) {
    enum class Type { LOADING, SUCCESS, ERROR }
}

data class SearchEvent(
    val request: SearchRequest,
    val state: SearchUiState,
)

/** State of the detail loaded for one item: the item, and the raw result when there is one. */
data class ShortsDetailState(
    val item: ShortVideoItem?,
    val data: Any? = null,
)

/** reaction 1 likes the short, any other value removes the like. */
data class ShortReactionRequest(val reaction: Int)

data class ShortFeedbackRequest(val reason: String?, val comment: String?)

/** saved true adds the short to watch later, false removes it. */
data class ShortFollowRequest(val saved: Boolean)

/**
 * App-wide one-shot result of a feedback submission, tagged with the list position it was sent
 * for. Screens observe [events].
 */
object OtpDispatchEvent {
    enum class Type { SUCCESS, ERROR }

    data class Event(val type: Type, val message: String?, val position: Int)

    val events: EventLiveData<Event> = EventLiveData()

    fun send(type: Type, message: String?, position: Int) {
        events.postValue(Event(type, message, position))
    }
}
