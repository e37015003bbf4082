/*
 * Builds list-row view holders for many screens from one adapter class whose layout is fixed per
 * instance. A constructor stores an integer type and an untyped delegate. onCreateViewHolder then
 * switches on that stored type, not on the row's itemViewType. Each branch inflates the matching
 * layout, verifies its child views and hands the binding, plus the delegate cast to the listener
 * or screen it expects, to one of several holder classes. Callers must pair each type with a
 * delegate of the right class, or the cast fails when the first row is created.
 */
package app.adapter

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.RecentListActivity
import com.lorrovia.yatha.activities.RelatedMoreActivity
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.fragment.SportsFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.adapter2.MultiTypeViewHolder
import app.adapter2.MultiTypeViewHolder2
import app.adapter2.MultiTypeViewHolder3
import app.adapter2.MultiTypeViewHolder4
import app.adapter2.WatchListHolder
import app.binding.BannerItemBinding
import app.binding.ConstraintTextBinding
import app.binding.HomePartnerBinding
import app.binding.ImageCardBinding
import app.binding.LinearTextBinding
import app.binding.LoyaltyHistoryBinding
import app.binding.PackageHistoryBinding
import app.binding.RecentItemBinding
import app.binding.SectionBinding
import app.binding.ViewHolderMoviePortraitBinding
import listeners.CategoryClickListener
import listeners.ListDelegate
import listeners.MovieItemListener
import app.delegate.SearchCallback
import app.listener.LoyaltyHistoryListener
import app.adapter2.BaseViewHolder
import app.ui2.BaseActivity
import app.util.PreferencesHelper

/**
 * Extends ItemAdapter; every holder an instance creates comes from the same branch, chosen once by
 * viewType.
 */
class MultiViewTypeAdapter : ItemAdapter {

    /**
     * Selects the onCreateViewHolder branch; 0 to 14 each have their own branch, and any other
     * value, including negatives, falls through to the watch-list layout.
     */
    val viewType: Int
    /**
     * Holds whatever the chosen branch casts it to: a click callback, a listener interface, an
     * activity or fragment, or, after branch 1 runs, that branch's own binding. Typed as Any? so
     * one field serves every constructor.
     */
    var delegate: Any? = null

    /**
     * Leaves delegate null; every branch except 1 casts delegate to a non-null type and would
     * throw on null, so this constructor only fits viewType 1, which fills delegate itself.
     */
    constructor(viewType: Int) : super() {
        this.viewType = viewType
    }

    /**
     * Stores the activity as delegate for branches that cast to a screen class, such as 4 with
     * MovieListByArtistActivity or 6 with PackagePurchaseHistoryActivity.
     */
    constructor(delegate: BaseActivity, flag: Boolean, viewType: Int) : super() {
        this.viewType = viewType
        this.delegate = delegate
    }

    /**
     * General form: the caller picks both the type and the delegate, for example 13 with a
     * SportsFragment, and must keep the two matched.
     */
    constructor(delegate: Any?, viewType: Int) : super() {
        this.viewType = viewType
        this.delegate = delegate
    }

    /**
     * A plain callback maps to type 0, the banner row, whose holder receives this function.
     */
    constructor(onClick: Function1<Any?, Any?>) : super() {
        viewType = 0
        delegate = onClick
    }

    /**
     * Typed constructors fix the type from the listener's class; a CategoryClickListener selects
     * 2, the genre row.
     */
    constructor(delegate: CategoryClickListener) : super() {
        viewType = 2
        this.delegate = delegate
    }

    /**
     * SearchCallback selects 9, the search keyword row.
     */
    constructor(delegate: SearchCallback) : super() {
        viewType = 9
        this.delegate = delegate
    }

    /**
     * LoyaltyHistoryListener selects 3, the loyalty history row.
     */
    constructor(delegate: LoyaltyHistoryListener) : super() {
        viewType = 3
        this.delegate = delegate
    }

    /**
     * MovieItemListener selects 14, the portrait movie layout that branch 4 also uses, here paired
     * with a listener instead of an activity.
     */
    constructor(listener: MovieItemListener) : super() {
        viewType = 14
        delegate = listener
    }

    /**
     * ListDelegate selects 12, the highlight row.
     */
    constructor(delegate: ListDelegate) : super() {
        viewType = 12
        this.delegate = delegate
    }

    // Each branch inflates its layout, checks that the required child views exist and wraps them in a holder.
    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): BaseViewHolder {
        // The when is an expression: branches that end without return, such as 2, 4 and 5, yield
        // their last value as the holder. Each lookup branch updates id before checking the next
        // view, so the thrown message names the first view that is missing.
        return when (viewType) {
            0 -> {
                // Example: if cvBanner exists but ivBanner does not, id has already become
                // ivBanner when the check fails, so the message names ivBanner. cvBanner is only
                // checked; the binding keeps just the root and the image.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_banner, parent, false)
                var id = R.id.cvBanner
                if (ViewBindings.findChildViewById(view, R.id.cvBanner) as MaterialCardView? != null) {
                    id = R.id.ivBanner
                    val banner = ViewBindings.findChildViewById(view, R.id.ivBanner) as AppCompatImageView?
                    if (banner != null) {
                        val binding = BannerItemBinding(view as ConstraintLayout, banner)
                        // Throws a cast exception unless delegate is a one-argument function
                        // value, for instance when a listener constructor was used instead.
                        return MultiTypeViewHolder2(binding, delegate as Function1<Any?, Any?>)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> {
                // cvOne and ivOne only need to exist; just the root and tvOne go into the binding.
                val view = PreferencesHelper.inflate(parent, R.layout.view_holder_content_info_list, parent, false)
                var id = R.id.cvOne
                if (ViewBindings.findChildViewById(view, R.id.cvOne) as MaterialCardView? != null) {
                    id = R.id.ivOne
                    if (ViewBindings.findChildViewById(view, R.id.ivOne) as AppCompatImageView? != null) {
                        id = R.id.tvOne
                        val title = ViewBindings.findChildViewById(view, R.id.tvOne) as AppCompatTextView?
                        if (title != null) {
                            // this view type keeps its binding in delegate
                            delegate = ConstraintTextBinding(view as ConstraintLayout, title)
                            // The !! cannot fail because delegate was just given a non-null
                            // binding; every row created here replaces the previous one, so
                            // delegate ends up holding the newest row's binding.
                            return MultiTypeViewHolder((delegate as ConstraintTextBinding?)!!)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            2 -> {
                // Only one view is required, so a missing tvGenre throws at once with its name
                // instead of tracking id.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_genre, parent, false)
                val genre = ViewBindings.findChildViewById(view, R.id.tvGenre) as AppCompatTextView?
                if (genre == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvGenre))
                }
                val binding = LinearTextBinding(view as LinearLayout, genre)
                // Without a return this holder becomes the value of the when; delegate must be a
                // CategoryClickListener.
                MultiTypeViewHolder3(binding, delegate as CategoryClickListener)
            }
            3 -> {
                // Twelve child views are checked in a fixed order; the four icons are verified
                // only, while the button, three layout sections and four texts go into
                // LoyaltyHistoryBinding.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_loyalty_history_item_list, parent, false)
                var id = R.id.btnStatus
                val statusButton = ViewBindings.findChildViewById(view, R.id.btnStatus) as MaterialButton?
                if (statusButton != null) {
                    id = R.id.ivLoyaltyHistoryDataIcon
                    if (ViewBindings.findChildViewById(view, R.id.ivLoyaltyHistoryDataIcon) as AppCompatImageView? != null) {
                        id = R.id.ivLoyaltyHistoryExpiredIcon
                        if (ViewBindings.findChildViewById(view, R.id.ivLoyaltyHistoryExpiredIcon) as AppCompatImageView? != null) {
                            id = R.id.ivLoyaltyHistoryIcon
                            if (ViewBindings.findChildViewById(view, R.id.ivLoyaltyHistoryIcon) as AppCompatImageView? != null) {
                                id = R.id.ivLoyaltyHistoryPointIcon
                                if (ViewBindings.findChildViewById(view, R.id.ivLoyaltyHistoryPointIcon) as AppCompatImageView? != null) {
                                    id = R.id.lyTypeOne
                                    val typeOne = ViewBindings.findChildViewById(view, R.id.lyTypeOne) as ConstraintLayout?
                                    if (typeOne != null) {
                                        id = R.id.lyTypeThree
                                        val typeThree = ViewBindings.findChildViewById(view, R.id.lyTypeThree) as ConstraintLayout?
                                        if (typeThree != null) {
                                            id = R.id.lyTypeTwo
                                            val typeTwo = ViewBindings.findChildViewById(view, R.id.lyTypeTwo) as ConstraintLayout?
                                            if (typeTwo != null) {
                                                id = R.id.tvLoyaltyHistory
                                                val history = ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistory) as AppCompatTextView?
                                                if (history != null) {
                                                    id = R.id.tvLoyaltyHistoryData
                                                    val data = ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistoryData) as AppCompatTextView?
                                                    if (data != null) {
                                                        id = R.id.tvLoyaltyHistoryExpired
                                                        val expired = ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistoryExpired) as AppCompatTextView?
                                                        if (expired != null) {
                                                            id = R.id.tvLoyaltyHistoryPoint
                                                            val point = ViewBindings.findChildViewById(view, R.id.tvLoyaltyHistoryPoint) as AppCompatTextView?
                                                            if (point != null) {
                                                                // Sections are passed as typeOne, typeThree,
                                                                // typeTwo; these are positional arguments, so
                                                                // reordering them would change which binding field
                                                                // each layout fills.
                                                                val binding = LoyaltyHistoryBinding(view as ConstraintLayout, statusButton, typeOne,
                                                                    typeThree, typeTwo, history, data, expired, point)
                                                                // Reached only when all twelve lookups succeed; any
                                                                // null falls through to the throw below, with id
                                                                // naming that view.
                                                                return MultiTypeViewHolder3(binding, delegate as LoyaltyHistoryListener)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            4 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Same portrait binding as branch 14; only the delegate type differs, here the
                // artist movie list activity.
                val binding = ViewHolderMoviePortraitBinding.inflateViewMoreContent(inflater, parent)
                MultiTypeViewHolder3(binding, delegate as MovieListByArtistActivity)
            }
            5 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Inflates layout_movies without attaching it to parent and binds it through
                // SectionBinding.bindSection; branch 11 builds the identical binding for
                // SeriesListActivity.
                val binding = SectionBinding.bindSection(inflater.inflate(R.layout.layout_movies, parent, false))
                MultiTypeViewHolder3(binding, delegate as MovieListActivity)
            }
            6 -> {
                // The root must be a LinearLayout for the cast when the binding is built. icon and
                // ll_info are checked but not bound; eleven child views plus the root reach
                // PackageHistoryBinding.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_package_history, parent, false)
                var id = R.id.btnBuyNow
                val buyNow = ViewBindings.findChildViewById(view, R.id.btnBuyNow) as MaterialButton?
                if (buyNow != null) {
                    id = R.id.cvDot
                    val dot = ViewBindings.findChildViewById(view, R.id.cvDot) as MaterialCardView?
                    if (dot != null) {
                        id = R.id.cvDot1
                        val dot1 = ViewBindings.findChildViewById(view, R.id.cvDot1) as MaterialCardView?
                        if (dot1 != null) {
                            id = R.id.icon
                            if (ViewBindings.findChildViewById(view, R.id.icon) as AppCompatImageView? != null) {
                                id = R.id.ll_info
                                if (ViewBindings.findChildViewById(view, R.id.ll_info) as LinearLayoutCompat? != null) {
                                    id = R.id.tvDiscount
                                    val discount = ViewBindings.findChildViewById(view, R.id.tvDiscount) as AppCompatTextView?
                                    if (discount != null) {
                                        id = R.id.tvName
                                        val name = ViewBindings.findChildViewById(view, R.id.tvName) as AppCompatTextView?
                                        if (name != null) {
                                            id = R.id.tvPoint
                                            val point = ViewBindings.findChildViewById(view, R.id.tvPoint) as AppCompatTextView?
                                            if (point != null) {
                                                id = R.id.tvPrice
                                                val price = ViewBindings.findChildViewById(view, R.id.tvPrice) as AppCompatTextView?
                                                if (price != null) {
                                                    id = R.id.tvTime
                                                    val time = ViewBindings.findChildViewById(view, R.id.tvTime) as AppCompatTextView?
                                                    if (time != null) {
                                                        id = R.id.tvTitle
                                                        val title = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                                                        if (title != null) {
                                                            id = R.id.tvVolume
                                                            val volume = ViewBindings.findChildViewById(view, R.id.tvVolume) as AppCompatTextView?
                                                            if (volume != null) {
                                                                id = R.id.vwLine
                                                                // Looked up with an explicit View type argument, so
                                                                // vwLine needs no narrower class.
                                                                val line = ViewBindings.findChildViewById<View>(view, R.id.vwLine)
                                                                if (line != null) {
                                                                    val binding = PackageHistoryBinding(view as LinearLayout, buyNow, dot,
                                                                        dot1, discount, name, point, price, time, title, volume, line)
                                                                    return MultiTypeViewHolder3(binding, delegate as PackagePurchaseHistoryActivity)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            7 -> {
                // cvPartner is verified only; the image, typed as a plain ImageView, and the name
                // text are bound.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_partner_list, parent, false)
                var id = R.id.cvPartner
                if (ViewBindings.findChildViewById(view, R.id.cvPartner) as MaterialCardView? != null) {
                    id = R.id.ivPartner
                    val partnerImage = ViewBindings.findChildViewById(view, R.id.ivPartner) as ImageView?
                    if (partnerImage != null) {
                        id = R.id.tvPartner
                        val partnerName = ViewBindings.findChildViewById(view, R.id.tvPartner) as AppCompatTextView?
                        if (partnerName != null) {
                            val binding = HomePartnerBinding(view as ConstraintLayout, partnerImage, partnerName)
                            return MultiTypeViewHolder3(binding, delegate as PartnerListActivity)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            8 -> {
                // From here through 14 the holder is MultiTypeViewHolder4, whereas 2 to 7 use
                // MultiTypeViewHolder3; the delete button and the text are both bound.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_recent, parent, false)
                var id = R.id.btnDelete
                val delete = ViewBindings.findChildViewById(view, R.id.btnDelete) as AppCompatImageView?
                if (delete != null) {
                    id = R.id.tvRecent
                    val recent = ViewBindings.findChildViewById(view, R.id.tvRecent) as AppCompatTextView?
                    if (recent != null) {
                        val binding = RecentItemBinding(view as ConstraintLayout, delete, recent)
                        return MultiTypeViewHolder4(binding, delegate as RecentListActivity)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            9 -> {
                // Reuses ConstraintTextBinding, the same binding class as branch 1, with
                // tvRecentKeyword as its text view.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_search_keyword, parent, false)
                val keyword = ViewBindings.findChildViewById(view, R.id.tvRecentKeyword) as AppCompatTextView?
                if (keyword == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvRecentKeyword))
                }
                val binding = ConstraintTextBinding(view as ConstraintLayout, keyword)
                // Returned as the value of the when; delegate must be a SearchCallback, as the
                // type 9 constructor supplies.
                MultiTypeViewHolder4(binding, delegate as SearchCallback)
            }
            10 -> {
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_related_sport, parent, false)
                // Five views are checked but only iv_series goes into ImageCardBinding; a missing
                // mcv_series, tvPremium, tv_series_episodes or tv_sport still aborts creation.
                var id = R.id.iv_series
                val seriesImage = ViewBindings.findChildViewById(view, R.id.iv_series) as ImageView?
                if (seriesImage != null) {
                    id = R.id.mcv_series
                    if (ViewBindings.findChildViewById(view, R.id.mcv_series) as MaterialCardView? != null) {
                        id = R.id.tvPremium
                        if (ViewBindings.findChildViewById(view, R.id.tvPremium) as AppCompatTextView? != null) {
                            id = R.id.tv_series_episodes
                            if (ViewBindings.findChildViewById(view, R.id.tv_series_episodes) as TextView? != null) {
                                id = R.id.tv_sport
                                if (ViewBindings.findChildViewById(view, R.id.tv_sport) as TextView? != null) {
                                    val binding = ImageCardBinding(view as ConstraintLayout, seriesImage)
                                    return MultiTypeViewHolder4(binding, delegate as RelatedMoreActivity)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            11 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = SectionBinding.bindSection(inflater.inflate(R.layout.layout_movies, parent, false))
                // Same layout and binding as branch 5, paired with SeriesListActivity instead of
                // MovieListActivity.
                MultiTypeViewHolder4(binding, delegate as SeriesListActivity)
            }
            12 -> {
                // HomePartnerBinding is reused with ivHighlight and tvSport in the positions
                // branch 7 fills with the partner image and name; mcv_series is checked but not
                // bound.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_highlight, parent, false)
                var id = R.id.ivHighlight
                val highlight = ViewBindings.findChildViewById(view, R.id.ivHighlight) as ImageView?
                if (highlight != null) {
                    id = R.id.mcv_series
                    if (ViewBindings.findChildViewById(view, R.id.mcv_series) as MaterialCardView? != null) {
                        id = R.id.tvSport
                        val sport = ViewBindings.findChildViewById(view, R.id.tvSport) as AppCompatTextView?
                        if (sport != null) {
                            val binding = HomePartnerBinding(view as ConstraintLayout, highlight, sport)
                            return MultiTypeViewHolder4(binding, delegate as ListDelegate)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            13 -> {
                // Four child views plus the root form a SectionBinding through its constructor,
                // unlike branches 5 and 11, which call bindSection on another layout; cvLiveMatch
                // is only checked.
                val view = PreferencesHelper.inflate(parent, "from(...)", R.layout.view_holder_live_matches, parent, false)
                var id = R.id.cvLiveMatch
                if (ViewBindings.findChildViewById(view, R.id.cvLiveMatch) as MaterialCardView? != null) {
                    id = R.id.ivLiveMatches
                    val matchImage = ViewBindings.findChildViewById(view, R.id.ivLiveMatches) as AppCompatImageView?
                    if (matchImage != null) {
                        id = R.id.tvSport
                        val sport = ViewBindings.findChildViewById(view, R.id.tvSport) as AppCompatTextView?
                        if (sport != null) {
                            id = R.id.tvSportDate
                            val sportDate = ViewBindings.findChildViewById(view, R.id.tvSportDate) as AppCompatTextView?
                            if (sportDate != null) {
                                id = R.id.tvliveStatus
                                val liveStatus = ViewBindings.findChildViewById(view, R.id.tvliveStatus) as AppCompatTextView?
                                if (liveStatus != null) {
                                    val binding = SectionBinding(view as ConstraintLayout, matchImage, sport, sportDate, liveStatus)
                                    // delegate must be a SportsFragment, which only the general
                                    // (delegate, viewType) constructor can supply together with
                                    // type 13.
                                    return MultiTypeViewHolder4(binding, delegate as SportsFragment)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            14 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ViewHolderMoviePortraitBinding.inflateViewMoreContent(inflater, parent)
                // Same inflation as branch 4, but the holder receives a MovieItemListener rather
                // than an activity.
                MultiTypeViewHolder4(binding, delegate as MovieItemListener)
            }
            else -> {
                // Any viewType not matched above, including negative values, gets the watch-later
                // layout and a WatchListHolder built with the constant 2; delegate must be a
                // MyWatchListsActivity.
                val inflater = LayoutInflater.from(parent.context)
                val binding = SectionBinding.inflateWatchLater(inflater, parent)
                return WatchListHolder(binding, delegate as MyWatchListsActivity, 2)
            }
        }
    }
}
