package app.adapter2

import adapters.VideosSectionAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolderFactory
import app.binding.ConstraintTextBinding
import app.binding.HomeLiveChannelBinding
import app.binding.HomePartnerBinding
import app.binding.ImageCardBinding
import app.binding.ImageTextBinding
import app.binding.ImageTitleSubtitleBinding
import app.binding.RecentItemBinding
import app.binding.SectionBinding
import app.binding.ViewHolderMoviePortraitBinding
import app.callback.SeriesListCallback
import app.delegate.SearchCallback
import app.listener.ItemActionListener
import com.bumptech.glide.c_2
import com.google.gson.Gson
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.RecentListActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.SearchByCategoryActivity
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveMatchesVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.RecentVO
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.model.ShortItem
import listeners.ListDelegate
import listeners.MovieItemListener
import listeners.ShortItemListener

/**
 * The second holder for single-layout lists, for the browse, search and related screens. As in
 * [MultiTypeViewHolder3], the constructor fixes [kind], and bind and onClick cast by it.
 */
class MultiTypeViewHolder4 private constructor(
    itemView: View,
    val kind: Int,
    val binding: Any,
    val delegate: Any?
) : BaseViewHolder(itemView) {

    /** kind 0: a related programme (MovieVO) with its episode count. */
    constructor(binding: ImageTitleSubtitleBinding, delegate: RelatedMoreActivity) :
            this(binding.root, 0, binding, delegate)

    /** kind 1: a search-by-category result (SearchMovieVO). */
    constructor(binding: ImageTitleSubtitleBinding, delegate: SearchByCategoryActivity) :
            this(binding.root, 1, binding, delegate)

    /** kind 2: a live channel found by search (LiveChannelVO). */
    constructor(binding: HomeLiveChannelBinding, delegate: SearchActivity) :
            this(binding.root, 2, binding, delegate)

    /** kind 3: a portrait series card (MovieVO). */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: SeriesListCallback) :
            this(binding.root, 3, binding, delegate)

    /** kind 4: a saved short (ShortItem) with its view count. */
    constructor(binding: ImageTextBinding, delegate: ShortItemListener) :
            this(binding.root, 4, binding, delegate)

    /** kind 5: a recent search keyword (RecentVO) with a delete button. Known as CloseClickListener to the click handlers. */
    constructor(binding: RecentItemBinding, delegate: RecentListActivity) :
            this(binding.rootView, 5, binding, delegate)

    /** kind 6: a search keyword chip (String), or the history chip (RecentVO, whose id is the SearchClickListener kind). */
    constructor(binding: ConstraintTextBinding, delegate: SearchCallback) :
            this(binding.rootView1, 6, binding, delegate)

    /** kind 7: a related sport card (MovieVO). */
    constructor(binding: ImageCardBinding, delegate: RelatedMoreActivity) :
            this(binding.root, 7, binding, delegate)

    /** kind 8: a series section (PlayListVO) holding a horizontal row of series. */
    constructor(binding: SectionBinding, delegate: SeriesListActivity) :
            this(binding.rootView, 8, binding, delegate) {
        val list = find<RecyclerView>(R.id.rvItem)
        list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        list.setHasFixedSize(true)
        list.adapter = ItemViewHolderFactory(delegate as SeriesListCallback)
    }

    /** kind 9: a highlight clip (MovieVO). */
    constructor(binding: HomePartnerBinding, delegate: ListDelegate) :
            this(binding.rootView1, 9, binding, delegate)

    /** kind 10: a live match (LiveMatchesVO) with its start time and live status. */
    constructor(binding: SectionBinding, delegate: SportsFragment) :
            this(binding.rootView, 10, binding, delegate)

    /** kind 11: a portrait movie card (MovieVO) of a generic movie list. */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: MovieItemListener) :
            this(binding.root, 11, binding, delegate)

    /** kind 12: a portrait movie card (MovieVO) of a cast member's movies. */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: ItemActionListener) :
            this(binding.root, 12, binding, delegate)

    /** kind 13: a videos-tab playlist (PlayListVO) holding a horizontal row of its titles. */
    constructor(binding: SectionBinding, delegate: VideosFragment) :
            this(binding.rootView, 13, binding, delegate) {
        val list = find<RecyclerView>(R.id.rvItem)
        list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = VideosSectionAdapter(delegate, 0)
    }

    /** A view of this row by id; the layouts of these kinds always hold it. */
    private fun <T : View> find(id: Int): T = itemView.findViewById<T>(id)!!

    override fun bind(item: Any) {
        data = item
        when (kind) {
            0 -> {
                val movie = item as MovieVO
                val b = binding as ImageTitleSubtitleBinding
                c_2.C(b.image, movie.listingImage.orEmpty(), R.drawable.portrait_default)
                b.title.text = movie.totalEpisodeText
                b.subtitle.text = movie.name
            }
            1 -> {
                val movie = item as SearchMovieVO
                val b = binding as ImageTitleSubtitleBinding
                c_2.C(b.image, movie.listingImage.orEmpty(), R.drawable.portrait_default)
                b.title.text = movie.totalEpisodeText
                b.subtitle.text = movie.movieName
            }
            2 -> {
                val channel = item as LiveChannelVO
                val b = binding as HomeLiveChannelBinding
                c_2.C(b.ivPartner, channel.imagePath, R.drawable.portrait_default)
                b.tvLiveChannel.text = channel.name
                showSubscription(b.tvDisplayStatus, channel.subscriptionType, channel.subscriptionTypeDesc)
            }
            3, 11, 12 -> {
                val movie = item as MovieVO
                val b = binding as ViewHolderMoviePortraitBinding
                c_2.C(b.seriesImage, movie.listingImage.orEmpty(), R.drawable.portrait_default)
                b.nameText.text = movie.name
                b.episodesText.text = movie.totalEpisodeText
                showSubscription(b.statusText, movie.subscriptionType, movie.subscriptionTypeDesc)
            }
            4 -> {
                val short = item as ShortItem
                val b = binding as ImageTextBinding
                c_2.C(b.image, short.thumbnail, R.drawable.portrait_default)
                b.text.text = short.totalViewCountDisplayText
            }
            5 -> {
                val recent = item as RecentVO
                val b = binding as RecentItemBinding
                b.tvRecent.text = recent.searchKey
                // Action 0 records the row on the activity and sends the delete request; the row
                // leaves the list once the server confirms (RecentListActivity.onDeleteResponse).
                b.btnDelete.setOnClickListener(ActionClickListener(0, this, recent))
            }
            6 -> (binding as ConstraintTextBinding).firstTextView.text =
                if (item is RecentVO) item.searchKey else item.toString()
            7 -> {
                val movie = item as MovieVO
                c_2.C((binding as ImageCardBinding).image, movie.listingImage.orEmpty(), R.drawable.landscape_default)
                find<TextView>(R.id.tv_sport)?.text = movie.name
                find<TextView>(R.id.tv_series_episodes)?.text = movie.totalEpisodeText
                find<TextView>(R.id.tvPremium)?.visibility =
                    if (movie.subscriptionType == 1) View.GONE else View.VISIBLE
            }
            8 -> {
                val playList = item as PlayListVO
                find<TextView>(R.id.tv_title).text = playList.title
                val viewAll = find<View>(R.id.btn_view_all)
                viewAll.visibility = if (playList.viewAllVisible) View.VISIBLE else View.GONE
                viewAll.setOnClickListener(ActionClickListener(1, this, playList))
                val list = find<RecyclerView>(R.id.rvItem)
                (list.adapter as ItemViewHolderFactory).setItems(playList.movieList.orEmpty())
            }
            13 -> {
                val playList = item as PlayListVO
                find<TextView>(R.id.tv_title).text = playList.title
                val viewAll = find<View>(R.id.btn_view_all)
                viewAll.visibility = if (playList.viewAllVisible) View.VISIBLE else View.GONE
                // Action 5 opens the playlist's full list for the tab's type.
                viewAll.setOnClickListener(ActionClickListener(5, this, playList))
                (find<RecyclerView>(R.id.rvItem).adapter as VideosSectionAdapter).updateItems(playList.movieList)
            }
            9 -> {
                val movie = item as MovieVO
                val b = binding as HomePartnerBinding
                c_2.C(b.partnerImage, movie.listingImage.orEmpty(), R.drawable.landscape_default)
                b.partnerName.text = movie.name
            }
            10 -> {
                val match = item as LiveMatchesVO
                c_2.C(find<ImageView>(R.id.ivLiveMatches), match.listingImage, R.drawable.landscape_default)
                find<TextView>(R.id.tvSport).text = match.name
                find<TextView>(R.id.tvSportDate).text = match.liveStartTime
                find<TextView>(R.id.tvliveStatus).text = match.watchTypeDesc
            }
        }
    }

    /** subscriptionType 1 is free; every other value is premium. */
    private fun showSubscription(view: TextView, subscriptionType: Int, description: String?) {
        view.text = description.orEmpty()
        view.setCompoundDrawablesWithIntrinsicBounds(
            if (subscriptionType == 1) R.drawable.display_free else R.drawable.display_premium, 0, 0, 0
        )
    }

    override fun onClick(view: View?) {
        val item = data ?: return
        val context = itemView.context
        when (kind) {
            3 -> (item as MovieVO).let { MultiTypeViewHolder3.openDetail(context, it.id, it.type) }
            // A live tile of the related list takes the screen's watch request.
            0, 7 -> (item as MovieVO).let { MultiTypeViewHolder3.openDetail(context, it.id, it.type) { (delegate as RelatedMoreActivity).onLiveClick(it) } }
            // A live tile of the sports tab's playlists takes the tab's live-match path (its row's fields, as JSON).
            9 -> (item as MovieVO).let { MultiTypeViewHolder3.openDetail(context, it.id, it.type) { (delegate as SportsFragment).onLiveMatchClick(Gson().fromJson(Gson().toJson(it), LiveMatchesVO::class.java)) } }
            1 -> (item as SearchMovieVO).let { MultiTypeViewHolder3.openDetail(context, it.movieId, it.type) }
            2 -> context.startActivity(c_2.L(context, item as LiveChannelVO))
            4 -> (delegate as ShortItemListener).onShortClick(item as ShortItem)
            // A picked keyword goes back to the search screen, which searches for it (MultiCallback).
            5 -> (delegate as RecentListActivity).run { setResult(android.app.Activity.RESULT_OK, intent.putExtra("search_data", (item as RecentVO).searchKey)); finish() }
            // A keyword searches for itself; the history chip (a RecentVO) opens the recent list (SearchClickListener kind 1).
            6 -> if (item is RecentVO) SearchClickListener(this, item.id).onClick(itemView) else (delegate as SearchActivity).search(item.toString())
            8 -> Unit // the section is not clickable; its series are
            10 -> (delegate as SportsFragment).onLiveMatchClick(item as LiveMatchesVO)
            11 -> (delegate as MovieItemListener).onMovieClickAlt(item as MovieVO)
            12 -> (delegate as ItemActionListener).onMovieClick(item as MovieVO)
        }
    }
}
