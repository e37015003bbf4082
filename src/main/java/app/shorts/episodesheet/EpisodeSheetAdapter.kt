/*
 * Feeds the episode rows of a sheet into a RecyclerView. setItems replaces the whole list.
 * onCreateViewHolder inflates one row layout, checks its required children in a fixed order and
 * wraps them in an EpisodeViewHolder that carries currentEpisodeId and the SheetCallbacks.
 * onBindViewHolder reduces each item's subscription fields and that id to an EpisodeState. The
 * state picks the row background, the status icon and whether a price is shown, and a click
 * listener is then built from the holder and the wrapper item.
 */
package app.shorts.episodesheet

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemShortEpisodeOptionBinding
import app.callbacks2.ActionClickListener
import app.shorts2.EpisodeState
import app.shorts2.ShortEpisodesSheetItem
import com.lorrovia.yatha.R
import com.google.android.material.card.MaterialCardView

/**
 * When currentEpisodeId is null, no row can reach CURRENT_PLAYING, because that state needs a
 * non-null shortsEpisodeId equal to it.
 */
class EpisodeSheetAdapter(
    val currentEpisodeId: Int?,
    val onEpisodeClick: SheetCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<ShortEpisodesSheetItem>()

    /**
     * Replaces rather than merges, and the full-range notify redraws every row; passing items
     * itself would leave it empty, since clear runs before addAll reads it.
     */
    fun setItems(newItems: List<ShortEpisodesSheetItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_short_episode_option, parent, false)
        // Id of the required child view that is reported when it is missing
        var missingId = R.id.actionContainer
        // run is inline, so the return at the end of this block leaves onCreateViewHolder with the
        // holder, while each return@bind only leaves the block and falls through to the throw
        // below.
        run bind@{
            // missingId is advanced before each lookup, so a failed lookup reports its own id;
            // actionContainer, episodeLabelRow, infoRow and ivEpisode are only checked for
            // presence and do not go into the binding.
            if (ViewBindings.findChildViewById(view, R.id.actionContainer) as FrameLayout? == null) return@bind
            missingId = R.id.episodeLabelRow
            if (ViewBindings.findChildViewById(view, R.id.episodeLabelRow) as LinearLayout? == null) return@bind
            missingId = R.id.infoRow
            if (ViewBindings.findChildViewById(view, R.id.infoRow) as LinearLayout? == null) return@bind
            missingId = R.id.ivAction
            val ivAction = ViewBindings.findChildViewById(view, R.id.ivAction) as AppCompatImageView? ?: return@bind
            missingId = R.id.ivEpisode
            if (ViewBindings.findChildViewById(view, R.id.ivEpisode) as AppCompatImageView? == null) return@bind
            missingId = R.id.ivPoster
            val ivPoster = ViewBindings.findChildViewById(view, R.id.ivPoster) as AppCompatImageView? ?: return@bind
            missingId = R.id.rowContainer
            val rowContainer = ViewBindings.findChildViewById(view, R.id.rowContainer) as ConstraintLayout? ?: return@bind
            missingId = R.id.tvDuration
            val tvDuration = ViewBindings.findChildViewById(view, R.id.tvDuration) as TextView? ?: return@bind
            missingId = R.id.tvEpisodeLabel
            val tvEpisodeLabel = ViewBindings.findChildViewById(view, R.id.tvEpisodeLabel) as TextView? ?: return@bind
            missingId = R.id.tvEpisodeTitle
            val tvEpisodeTitle = ViewBindings.findChildViewById(view, R.id.tvEpisodeTitle) as TextView? ?: return@bind
            missingId = R.id.tvPrice
            val tvPrice = ViewBindings.findChildViewById(view, R.id.tvPrice) as TextView? ?: return@bind
            missingId = R.id.tvViews
            val tvViews = ViewBindings.findChildViewById(view, R.id.tvViews) as TextView? ?: return@bind
            // The root itself is cast to MaterialCardView, so a layout with a different root type
            // fails here with a ClassCastException instead of the missing-view message.
            val binding = ItemShortEpisodeOptionBinding(
                view as MaterialCardView,
                ivAction,
                ivPoster,
                rowContainer,
                tvDuration,
                tvEpisodeLabel,
                tvEpisodeTitle,
                tvPrice,
                tvViews
            )
            return EpisodeViewHolder(binding, currentEpisodeId, onEpisodeClick)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episodeViewHolder = holder as EpisodeViewHolder
        val wrapper = items[position]
        val item = wrapper.item
        // Inside run, bare names such as shortsEpisodeId, subscriptionType and thumbUrl are
        // properties of item, the payload carried by the wrapper.
        item.run {
            val binding = episodeViewHolder.binding
            val root = binding.root
            val context = root.context

            val crownView = binding.tvPrice
            val statusIconView = binding.ivAction

            // True only for the row of the episode now shown, and only if it is subscribed.
            val isFree = shortsEpisodeId != null &&
                    shortsEpisodeId == episodeViewHolder.currentEpisodeId &&
                    item.isSubscribed
            // Either the numeric code or the description can set a flag, and the text match
            // ignores case, so "FREE" with subscriptionType 0 still counts.
            val isCrown = subscriptionType == 1 ||
                    subscriptionTypeDesc?.equals("Free", true) == true

            val isOneTimePayment = subscriptionType == 2 ||
                    subscriptionTypeDesc?.equals("Premium", true) == true

            val isEps = subscriptionType == 3

            // The branches are tried in order, so a subscribed item of type 1 that is also the
            // current episode becomes CURRENT_PLAYING, not PLAY. Type 3 gives PLAY when subscribed
            // and LOCKED otherwise, and any other unmatched type gives PLAY.
            val episodeState = when {
                isFree ->
                    EpisodeState.CURRENT_PLAYING
                isCrown ->
                    EpisodeState.PLAY
                isOneTimePayment ->
                    EpisodeState.CROWN
                isEps ->
                    if (item.isSubscribed)
                        EpisodeState.PLAY
                    else
                        EpisodeState.LOCKED
                else ->
                    EpisodeState.PLAY
            }




            // Prefers the package flagged default, and otherwise falls back to the first entry of the
            // package list. This is null when there is no subscriptionTypeResponse.
            val episodePrice =
                subscriptionTypeResponse?.subscriptionPackages?.find { it.isDefault == true }
                    ?: subscriptionTypeResponse?.let {
                        it.subscriptionPackages.firstOrNull()
                    }

            com.bumptech.glide.c_2.F(binding.ivPoster, thumbUrl.orEmpty(), 12, R.drawable.portrait_default)

            // A null or blank episodeNumber falls back to the formatted string, fed
            // episodeViewHolder.bindingAdapterPosition plus one.
            val episodeLabelText = item.episodeNumber?.takeUnless { it.isBlank() } ?: context.getString(
                R.string.shorts_episode_sheet_episode_fallback,
                episodeViewHolder.bindingAdapterPosition + 1
            )

            binding.tvEpisodeLabel.text = episodeLabelText
            binding.tvEpisodeTitle.text = item.title.takeUnless { it.isBlank() } ?: item.description.orEmpty()
            binding.tvDuration.text = item.durationDisplayText.orEmpty()
            binding.tvViews.text = item.viewCountText.takeUnless { it.isBlank() } ?: context.getString(R.string.shorts_episode_sheet_unknown_views)

            // This is set on every bind because holders are reused; a row that showed
            // CURRENT_PLAYING must get the default background back once it is rebound to another
            // item.
            binding.rowContainer.setBackgroundResource(
                if (episodeState == EpisodeState.CURRENT_PLAYING) R.drawable.bg_short_episode_row_selected
                else R.drawable.bg_short_episode_row_default
            )

            // Every branch sets the icon and the visibility of both views, so a reused row never
            // keeps the price of a LOCKED item it showed before; only LOCKED can show tvPrice.
            when (episodeState) {
                EpisodeState.CURRENT_PLAYING -> {
                    statusIconView.setImageResource(R.drawable.ic_current_playing)
                    statusIconView.isVisible = true
                    crownView.isGone = true
                }
                EpisodeState.PLAY -> {
                    statusIconView.setImageResource(R.drawable.ic_play_circle)
                    statusIconView.isVisible = true
                    crownView.isGone = true
                }
                EpisodeState.CROWN -> {
                    statusIconView.setImageResource(R.drawable.ic_crown_gold)
                    statusIconView.isVisible = true
                    crownView.isGone = true
                }
                EpisodeState.LOCKED -> {
                    statusIconView.setImageResource(R.drawable.ic_lock_gold)
                    statusIconView.isVisible = true
                    crownView.apply {
                        // Takes the first non-blank of three: the item's own price text, the
                        // chosen package's sellingPriceDesc, then the first package's. For
                        // example, a default package with a blank description and a first package
                        // with a filled one shows the first package's text.
                        text =
                            shortsSellingPriceDisplayText?.takeUnless { it.isBlank() }
                                ?: episodePrice?.sellingPriceDesc?.takeUnless { it.isBlank() }
                                ?: subscriptionTypeResponse?.let { it.subscriptionPackages.firstOrNull() }?.sellingPriceDesc.orEmpty()
                        // When every source is null or blank, the text ends up empty and the price
                        // view is hidden, leaving only the lock icon.
                        isGone = text.isNullOrBlank()
                    }

                }
            }
            // The listener is rebuilt on each bind so it holds the holder and wrapper of the item
            // now shown, not the row's earlier item.
            root.setOnClickListener(ActionClickListener(15, episodeViewHolder, wrapper))
        }
    }

    override fun getItemCount(): Int = items.size
}
