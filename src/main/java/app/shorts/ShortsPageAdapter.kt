package app.shorts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.shorts2.ShortVideoItem
import com.bumptech.glide.Glide
import com.lorrovia.yatha.R
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

/**
 * Vertical pager adapter shared by the shorts players. It keeps the loaded items, works out for
 * each item whether it may play (see [accessAt]) and forwards the page's taps to the hosting
 * screen.
 *
 * ShortViewHolder captures its position once at construction, so every position gets its own view
 * type and therefore its own holder.
 */
class ShortsPageAdapter(
    val context: Context,
    @DrawableRes val arrowIconRes: Int
) : RecyclerView.Adapter<ShortViewHolder>() {

    val items: MutableList<ShortVideoItem> = ArrayList()

    /** Position that shows the end-of-feed marker, or null when none does. */
    var endOfFeedIndex: Int? = null
        private set

    /**
     * Result of the last carrier-network (premium IP) check, which the shorts repository stores
     * as "valid_ip". Premium items that are not subscribed are blocked with BLOCKED_OTHER_NETWORK
     * while this is false.
     */
    val premiumIpValid: Boolean
        get() = context.getSharedPreferences("@Tom!@#Y@Th@", 0).getBoolean("valid_ip", false)

    private val holders = HashMap<Int, WeakReference<ShortViewHolder>>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_video, parent, false)
        return ShortViewHolder(view, eventListener(), viewType)
    }

    override fun onBindViewHolder(holder: ShortViewHolder, position: Int) {
        holders[position] = WeakReference(holder)
        val item = items[position]
        holder.titleText.text = item.title
        holder.authorText.text = item.partnerName ?: item.author
        holder.likeCount.text = item.likeCount.toString()
        holder.viewCount.text = item.viewCountText
        holder.likeButton.isSelected = item.isLiked
        holder.saveButton.isSelected = item.isAlreadySave
        holder.arrowIcon.setImageResource(arrowIconRes)
        val cta = item.ctaLabel ?: item.ctaText
        holder.watchFullButton.visibility = if (cta.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!cta.isNullOrEmpty()) {
            holder.watchFullButton.text = cta
            holder.watchFullEpisodeText.text = cta
        } else holder.watchFullEpisodeText.text = ContentType.EPISODES.label
        val logo = item.partnerLogo
        if (!logo.isNullOrEmpty()) Glide.with(holder.profileImage).load(logo).into(holder.profileImage)
        else Glide.with(holder.profileImage).clear(holder.profileImage)
        val thumb = item.thumbUrl
        if (!thumb.isNullOrEmpty()) {
            Glide.with(holder.otherNetworkThumbnail).load(thumb).into(holder.otherNetworkThumbnail)
            Glide.with(holder.payPerViewThumbnail).load(thumb).into(holder.payPerViewThumbnail)
        } else {
            Glide.with(holder.otherNetworkThumbnail).clear(holder.otherNetworkThumbnail)
            Glide.with(holder.payPerViewThumbnail).clear(holder.payPerViewThumbnail)
        }
        holder.accessState = accessAt(position)
        holder.refreshAccessViews()
        holder.setEndOfFeedVisible(endOfFeedIndex == position)
    }

    override fun onViewRecycled(holder: ShortViewHolder) {
        val position = holder.currentPosition()
        if (position != RecyclerView.NO_POSITION && holders[position]?.get() === holder) {
            holders.remove(position)
        }
        super.onViewRecycled(holder)
    }

    /**
     * Builds the holder's listener: the hosting screen itself when it implements
     * PlaybackEventListener. Otherwise each page event is passed to the screen's public method for
     * it: a method of the event's own name, else the first of its known screen names
     * (see [EVENT_NAMES]) that the screen has. The screen method gets as many of the event's
     * arguments as it takes, starting with the position.
     */
    private fun eventListener(): PlaybackEventListener {
        (context as? PlaybackEventListener)?.let { return it }
        val target = context
        return Proxy.newProxyInstance(
            PlaybackEventListener::class.java.classLoader,
            arrayOf(PlaybackEventListener::class.java)
        ) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.getOrNull(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "ShortsPageAdapter.listener"
                else -> {
                    dispatch(target, method.name, args ?: emptyArray())
                    null
                }
            }
        } as PlaybackEventListener
    }

    private fun dispatch(target: Any, event: String, args: Array<Any?>) {
        val names = listOf(event) + (EVENT_NAMES[event] ?: emptyList())
        val methods = target.javaClass.methods
        for (name in names) {
            val match = methods.firstOrNull { m ->
                m.name == name && m.parameterTypes.size <= args.size &&
                    m.parameterTypes.indices.all { i ->
                        val type = m.parameterTypes[i]
                        val arg = args[i]
                        arg == null || type.isInstance(arg) ||
                            (type == Int::class.javaPrimitiveType && arg is Int)
                    }
            } ?: continue
            match.invoke(target, *args.copyOfRange(0, match.parameterTypes.size))
            return
        }
    }

    fun getItem(position: Int): ShortVideoItem = items[position]

    fun itemAt(position: Int): ShortVideoItem = items[position]

    /** Position of the item with this id, or -1. */
    fun indexOfItem(id: String): Int = items.indexOfFirst { it.id == id }

    /** Whether the item may play: premium items need a subscription and the carrier network. */
    fun accessAt(position: Int): PlaybackAvailability {
        val item = items.getOrNull(position) ?: return PlaybackAvailability.PLAYABLE
        if (item.isSubscribed || item.subscriptionType != 2) return PlaybackAvailability.PLAYABLE
        if (!premiumIpValid) return PlaybackAvailability.BLOCKED_OTHER_NETWORK
        return if (!item.shortsSellingPriceDisplayText.isNullOrEmpty()) {
            PlaybackAvailability.BLOCKED_PAY_PER_VIEW
        } else {
            PlaybackAvailability.BLOCKED_OTHER_NETWORK
        }
    }

    fun getAvailability(position: Int): PlaybackAvailability = accessAt(position)

    fun getAccessState(position: Int): PlaybackAvailability = accessAt(position)

    fun isPlayable(position: Int): Boolean = accessAt(position) == PlaybackAvailability.PLAYABLE

    /** The content type the item's "watch full" button leads to, or null when it leads nowhere. */
    fun getContentType(position: Int): ContentType? {
        val type = items.getOrNull(position)?.contentType ?: return null
        return ContentType.values().firstOrNull { it.value == type }
    }

    fun getBadgeType(position: Int): ContentType? = getContentType(position)

    fun type(position: Int): ContentType? = getContentType(position)

    fun accessStateAt(position: Int): PlaybackAvailability = accessAt(position)

    /** Route of the item's "watch full" link, by its contentType. */
    fun routeAt(position: Int): shorts.ContentRoute? =
        shorts.ContentRoute.of(items.getOrNull(position)?.contentType)

    /**
     * How the item's plan is paid for: SUBSCRIBED once the user holds it, otherwise renting when
     * its package is time-limited and buying when it is not. Null when the item offers no package.
     */
    fun getPaymentType(position: Int): shorts.PaymentType? {
        val item = items.getOrNull(position) ?: return null
        if (item.isSubscribed) return shorts.PaymentType.SUBSCRIBED
        val packages = item.subscriptionTypeResponse?.subscriptionPackages ?: return null
        val chosen = packages.firstOrNull { it.isDefault == true } ?: packages.firstOrNull() ?: return null
        return if (chosen.validityType != null) shorts.PaymentType.AVAILABLE_TO_RENT
        else shorts.PaymentType.AVAILABLE_TO_PURCHASE
    }

    fun holderAt(position: Int): ShortViewHolder? = holders[position]?.get()

    fun findHolder(position: Int): ShortViewHolder? = holderAt(position)

    fun getHolder(position: Int): ShortViewHolder? = holderAt(position)

    fun getViewHolder(position: Int): ShortViewHolder? = holderAt(position)

    /** Same as registerAdapterDataObserver. */
    fun n(observer: RecyclerView.AdapterDataObserver) = registerAdapterDataObserver(observer)

    fun submitItems(newItems: List<ShortVideoItem>) = replaceItems(newItems)

    fun setItems(newItems: List<ShortVideoItem>) = replaceItems(newItems)

    fun addItems(newItems: List<ShortVideoItem>) = appendItems(newItems)

    fun refreshItems() = notifyAllChanged()

    fun replaceItems(newItems: List<ShortVideoItem>) {
        items.clear()
        items.addAll(newItems)
        holders.clear()
        endOfFeedIndex = null
        notifyDataSetChanged()
    }

    fun appendItems(newItems: List<ShortVideoItem>) {
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    /** Drops the trailing item that is still waiting to be confirmed, if any. */
    fun removePendingItem() {
        if (items.isEmpty()) return
        val last = items.size - 1
        items.removeAt(last)
        holders.remove(last)
        notifyItemRemoved(last)
    }

    fun notifyAllChanged() {
        if (items.isNotEmpty()) notifyItemRangeChanged(0, items.size)
    }

    fun updateLikes(position: Int, likeCount: Long, isLiked: Boolean) {
        val item = items.getOrNull(position) ?: return
        items[position] = item.copy(likeCount = likeCount, isLiked = isLiked)
        holderAt(position)?.let {
            it.likeCount.text = likeCount.toString()
            it.likeButton.isSelected = isLiked
        } ?: notifyItemChanged(position)
    }

    fun updateLike(position: Int, likeCount: Long, isLiked: Boolean) = updateLikes(position, likeCount, isLiked)

    fun updateBookmark(position: Int, saved: Boolean) {
        val item = items.getOrNull(position) ?: return
        items[position] = item.copy(isAlreadySave = saved)
        holderAt(position)?.let { it.saveButton.isSelected = saved } ?: notifyItemChanged(position)
    }

    fun updateViewCountText(position: Int, viewCountText: String) {
        val item = items.getOrNull(position) ?: return
        items[position] = item.copy(viewCountText = viewCountText)
        holderAt(position)?.let { it.viewCount.text = viewCountText } ?: notifyItemChanged(position)
    }

    fun updateDescription(position: Int, viewCountText: String) = updateViewCountText(position, viewCountText)

    fun updateVideoUrl(position: Int, viewCountText: String) = updateViewCountText(position, viewCountText)

    fun updateSaved(position: Int, saved: Boolean) = updateBookmark(position, saved)

    /** Shows the end-of-feed marker on [position] only; null hides it everywhere. */
    fun setEndOfFeedIndex(position: Int?) {
        val previous = endOfFeedIndex
        if (previous == position) return
        endOfFeedIndex = position
        previous?.let { old -> holderAt(old)?.setEndOfFeedVisible(false) ?: notifyItemChanged(old) }
        position?.let { new -> holderAt(new)?.setEndOfFeedVisible(true) ?: notifyItemChanged(new) }
    }

    fun setEndPosition(position: Int?) = setEndOfFeedIndex(position)

    fun setEndIndicatorPosition(position: Int?) = setEndOfFeedIndex(position)

    fun setLoopPosition(position: Int?) = setEndOfFeedIndex(position)

    companion object {
        /** Screen method names for each page event, tried in this order. */
        val EVENT_NAMES: Map<String, List<String>> = mapOf(
            "onVideoTapped" to listOf("onVideoTap", "onVideoClick", "onPlayerClick"),
            "onSingleTap" to listOf("onVideoTap", "onVideoClick", "onPlayerClick"),
            "onPlayPauseTapped" to listOf("onPlayPauseClick"),
            "onSeekForwardTapped" to listOf("onForwardClick", "onSeekForwardClick"),
            "onSeekBackwardTapped" to listOf("onRewindClick", "onSeekBackwardClick"),
            "onCloseTapped" to listOf("onExitImmersiveClick", "onExitImmersive"),
            "onLikeTapped" to listOf("onLikeClick"),
            "onDoubleTap" to listOf("onDoubleTapLike"),
            "onShareTapped" to listOf("onShareClick"),
            "onSaveTapped" to listOf("onWatchListClick", "onFavoriteClick", "onFollowClick", "onSaveClick"),
            "onWatchFullTapped" to listOf("onEpisodesClick", "onWatchClick"),
            "onProfileTapped" to listOf("onCreatorClick", "onTitleClick", "onContentInfoClick", "onSeriesClick"),
            "onLongPressAction" to listOf("onImmersiveToggle", "onToggleImmersive")
        )
    }
}
