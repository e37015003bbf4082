/*
 * Serves the one-layout rows of many lists through one holder class. Each public constructor
 * stores the row's kind number and, for some kinds, wires extra buttons or a nested list once at
 * creation. After that, bind only refills views. bind stores the item in data and fills the views
 * for that kind. onClick later reads that stored item, so a tap before the first bind does
 * nothing. A tap either goes to the delegate method typed for that kind or starts an activity
 * directly. openDetail chooses the detail screen from the content type, and detailOpener wraps
 * that choice as a MovieItemListener for nested lists.
 */
package app.adapter2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MenuHolderFactory
import app.adapter.MultiViewTypeAdapter
import app.binding.ConstraintTextBinding
import app.binding.EpisodeItemBinding
import app.binding.HomeLiveChannelBinding
import app.binding.HomePartnerBinding
import app.binding.HomeSectionBinding
import app.binding.ImageCardBinding
import app.binding.ImageTextBinding
import app.binding.ImageTitleSubtitleBinding
import app.binding.LinearTextBinding
import app.binding.LoyaltyHistoryBinding
import app.binding.MovieLandscapeBinding
import app.binding.PackageHistoryBinding
import app.binding.PackagesItemBinding
import app.binding.PackagesPurchaseSuccessBinding
import app.binding.SectionBinding
import app.binding.SeriesItemBinding
import app.binding.SubscriptionItemBinding
import app.binding.TitleImageBinding
import app.binding.ViewHolderContinueToWatchBinding
import app.binding.ViewHolderMoviePortraitBinding
import app.binding.ViewHolderSectionBinding
import app.callback.MoviePortraitDelegate
import app.callbacks.NotificationCallbacks
import app.callbacks2.ActionClickListener
import app.crash.AppBridge
import app.listener.ItemActionListener
import app.listener.LoyaltyHistoryListener
import app.listener.LoyaltyListener
import app.listener.LoyaltyPackageDelegate
import app.listener.LoyaltyRewardListener
import app.listener.WeeklyClaimListener
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import com.bumptech.glide.c_2
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.ContinueToWatchListActivity
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.PackagePurchaseHistoryActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.model.CasterVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LoyaltyHistoryListVO
import com.lorrovia.yatha.model.LoyaltyHistoryVO
import com.lorrovia.yatha.model.MenuItemVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.SearchMovieVO
import com.lorrovia.yatha.model.NotificationVO
import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.ShortItem
import com.lorrovia.yatha.model.WeeklyClaimVO
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import listener.MenuItemListener
import listeners.CategoryClickListener
import listeners.LastWatchItemListener
import listeners.MovieItemListener
import listeners.PackageCallbacks
import listeners.PackageGridDelegate
import listeners.PartnerSearchDelegate
import listeners.ShortItemListener

/**
 * One holder for the single-layout lists of the app. Every constructor fixes [kind] from the pair
 * (binding, delegate) it was given; bind and onClick cast binding, delegate and the bound item by
 * that kind, so an item of another type fails with ClassCastException at bind time.
 */
class MultiTypeViewHolder3 private constructor(
    itemView: View,
    val kind: Int,
    val binding: Any,
    val delegate: Any?,
    var payload: Any? = null
) : BaseViewHolder(itemView) {

    /** kind 0: a settings menu row (MenuItemVO); payload is the owning MenuHolderFactory. */
    constructor(binding: SubscriptionItemBinding, delegate: MenuItemListener, adapter: MenuHolderFactory) :
            this(binding.root, 0, binding, delegate, adapter) {
        // The language buttons bypass onClick and pass the language code straight to the listener.
        // A tap elsewhere on the row goes through onClick kind 0 to onMenuItemClick instead.
        binding.btnEn.setOnClickListener { delegate.changeLanguage("en") }
        binding.btnMM.setOnClickListener { delegate.changeLanguage("my") }
    }

    /**
     * kind 1: a continue-to-watch row (LastWatchContentVO). Play and the row resume the title, and
     * delete asks for confirmation first (LastWatchClickListener).
     */
    constructor(binding: ViewHolderContinueToWatchBinding, delegate: ContinueToWatchListActivity) :
            this(binding.rootView, 1, binding, delegate)

    /** kind 2: a live TV tile (LiveChannelVO) with its current programme. */
    constructor(binding: ViewHolderSectionBinding, delegate: PackageGridDelegate) :
            this(binding.rootView, 2, binding, delegate)

    /** kind 3: a portrait movie card (MovieVO). */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: MoviePortraitDelegate) :
            this(binding.root, 3, binding, delegate)

    /** kind 4: a small round live channel tile (LiveChannelVO). */
    constructor(binding: HomeLiveChannelBinding, delegate: PackageGridDelegate) :
            this(binding.root, 4, binding, delegate)

    /** kind 5: a live channel tile with its title (LiveChannelVO). */
    constructor(binding: TitleImageBinding, delegate: PackageGridDelegate) :
            this(binding.rootView, 5, binding, delegate)

    /** kind 6: a genre chip (CategoryVO). The Byte only tells this overload apart. */
    constructor(binding: LinearTextBinding, delegate: CategoryClickListener, marker: Byte) :
            this(binding.viewPager, 6, binding, delegate)

    /** kind 6 as well: the same genre chip built without the marker. */
    constructor(binding: LinearTextBinding, delegate: CategoryClickListener) :
            this(binding.viewPager, 6, binding, delegate)

    /** kind 7: a sport tile (MovieVO). */
    constructor(binding: ImageTextBinding, delegate: MovieItemListener) :
            this(binding.root, 7, binding, delegate)

    /** kind 8: a notification card (NotificationVO). */
    constructor(binding: PackagesPurchaseSuccessBinding, delegate: NotificationCallbacks) :
            this(binding.root, 8, binding, delegate)

    /** kind 9: a package card (PackageVO) with a buy button. */
    constructor(binding: PackagesItemBinding, delegate: PackageCallbacks) :
            this(binding.rootView, 9, binding, delegate) {
        // The buy button reuses the row's onClick, so tapping it reports the same PackageVO to
        // onPackageClicked as tapping the card.
        binding.btnBuyNow.setOnClickListener { onClick(it) }
    }

    /** kind 10: a playlist section (PlayListVO) holding a horizontal row of movies. */
    constructor(binding: SectionBinding, delegate: MovieItemListener) :
            this(binding.rootView, 10, binding, delegate) {
        // The nested horizontal list and its adapter are created once per holder. bind for kinds
        // 10 and 17 only replaces that adapter's items, so a recycled section keeps its layout
        // manager and adapter.
        setUpSectionList(MultiViewTypeAdapter(delegate))
    }

    /** kind 11: a soon-to-expire loyalty entry (LoyaltyHistoryVO). */
    constructor(binding: ConstraintTextBinding, delegate: LoyaltyHistoryListener) :
            this(binding.rootView1, 11, binding, delegate)

    /** kind 12: a cast member (CasterVO): image, role and name. */
    constructor(binding: HomeSectionBinding, delegate: ItemActionListener) :
            this(binding.rootView, 12, binding, delegate)

    /** kind 13: a latest-episode tile (MovieVO). */
    constructor(binding: ImageTitleSubtitleBinding, delegate: MovieItemListener) :
            this(binding.root, 13, binding, delegate)

    /** kind 14: a small home series or channel tile (MovieVO or LiveChannelVO). */
    constructor(binding: HomeLiveChannelBinding, delegate: MovieItemListener) :
            this(binding.root, 14, binding, delegate)

    /** kind 15: a loyalty history entry (LoyaltyHistoryVO). */
    constructor(binding: LoyaltyHistoryBinding, delegate: LoyaltyHistoryListener) :
            this(binding.root, 15, binding, delegate)

    /** kind 16: a movie of an artist (MovieVO). */
    constructor(binding: ViewHolderMoviePortraitBinding, delegate: MovieListByArtistActivity) :
            this(binding.root, 16, binding, delegate)

    /** kind 17: a playlist section of the movie list screen (PlayListVO). */
    constructor(binding: SectionBinding, delegate: MovieListActivity) :
            this(binding.rootView, 17, binding, delegate) {
        // The movie list screen itself is not given to the nested adapter. detailOpener builds a
        // listener from this row's context, so a movie tapped in the section opens its detail
        // screen directly.
        setUpSectionList(MultiViewTypeAdapter(detailOpener(binding.rootView.context)))
    }

    /** kind 18: a purchased package (PackagesHistoryVO) with a buy-again button. */
    constructor(binding: PackageHistoryBinding, delegate: PackagePurchaseHistoryActivity) :
            this(binding.rootView, 18, binding, delegate) {
        // The buy-again button shares the row's onClick and goes to onHistoryItemClicked with the
        // bound PackagesHistoryVO, exactly like a tap on the card.
        binding.btnBuyNow.setOnClickListener { onClick(it) }
    }

    /** kind 19: a partner tile of the partner list screen (PartnerVO). */
    constructor(binding: HomePartnerBinding, delegate: PartnerListActivity) :
            this(binding.rootView1, 19, binding, delegate)

    /** kind 20: a short video tile (ShortItem). */
    constructor(binding: ImageCardBinding, delegate: ShortItemListener) :
            this(binding.root, 20, binding, delegate)

    /** kind 21: a loyalty reward package (BaseRewardVO). */
    constructor(binding: EpisodeItemBinding, delegate: LoyaltyRewardListener) :
            this(binding.root, 21, binding, delegate)

    /**
     * kind 22: a landscape card, a movie (MovieVO) of the banner rows or a continue-watching title
     * (LastWatchContentVO) of the home tab's last-watched row (LastWatchHolderFactory).
     */
    constructor(binding: MovieLandscapeBinding, delegate: MovieItemListener) :
            this(binding.root, 22, binding, delegate)

    /** kind 23: one day of loyalty history (LoyaltyHistoryListVO) with its entries below. */
    constructor(binding: SeriesItemBinding, delegate: LoyaltyListener) :
            this(binding.root, 23, binding, delegate) {
        // Each day row owns a vertical list of its entries. It is set up once here, and bind kind
        // 23 only swaps the items.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        // With nested scrolling off, the inner list does not scroll on its own. Its entries move
        // with the outer history list.
        binding.recyclerView.isNestedScrollingEnabled = false
        // The day row's LoyaltyListener is passed on to the inner adapter, so entry taps reach the
        // same screen as the day rows.
        binding.recyclerView.adapter = MultiViewTypeAdapter(delegate as Any?, 3)
    }

    /** kind 24: a partner tile of the partner search screen (PartnerVO). */
    constructor(binding: HomePartnerBinding, delegate: PartnerSearchDelegate) :
            this(binding.rootView1, 24, binding, delegate)

    /** kind 25: a day of the weekly check-in (WeeklyClaimVO). */
    constructor(binding: SectionBinding, delegate: WeeklyClaimListener) :
            this(binding.rootView, 25, binding, delegate)

    /**
     * Used by kinds 10 and 17. Those kinds are built from SectionBinding, whose layout holds
     * rvItem. Calling it for a layout without that id throws through find's non-null assertion.
     */
    private fun sectionList(): RecyclerView = find(R.id.rvItem)

    /**
     * Called only from constructors, before any bind, so bind for kinds 10 and 17 can cast the
     * list's adapter to MultiViewTypeAdapter.
     */
    private fun setUpSectionList(adapter: RecyclerView.Adapter<*>) {
        val list = sectionList()
        list.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The row's size does not depend on its items, so RecyclerView can skip a full relayout
        // when setItems changes the contents.
        list.setHasFixedSize(true)
        list.adapter = adapter
    }

    /** A view of this row by id; the layouts of these kinds always hold it. */
    private fun <T : View> find(id: Int): T = itemView.findViewById<T>(id)!!

    /**
     * data is set before any view is touched, so onClick always acts on the item last bound to
     * this row. Each branch sets text and visibility on every bind, so a recycled row keeps no
     * state from its previous item.
     */
    override fun bind(item: Any) {
        data = item
        when (kind) {
            0 -> {
                val menu = item as MenuItemVO
                val b = binding as SubscriptionItemBinding
                b.tvMenu.text = menu.name
                b.ivMenu.setImageResource(menu.image)
                // The dark-mode row carries a switch, the language row (id 4, which MainActivity's
                // menu click leaves to it) the two language buttons; mmMode marks Myanmar in use.
                val languageRow = menu.id == 4
                // The three controls are chosen separately. A dark-mode row gets the switch, and
                // the language row (id 4) gets both buttons. The arrow shows only on rows with
                // neither, for example a row with id 2 and darkMode false.
                b.switchMenu.visibility = if (menu.darkMode) View.VISIBLE else View.GONE
                b.btnEn.visibility = if (languageRow) View.VISIBLE else View.GONE
                b.btnMM.visibility = if (languageRow) View.VISIBLE else View.GONE
                // Exactly one language button is selected at a time: English when mmMode is false,
                // Myanmar when it is true.
                b.btnEn.isSelected = !menu.mmMode
                b.btnMM.isSelected = menu.mmMode
                b.ivMenuArrow.visibility = if (menu.darkMode || languageRow) View.GONE else View.VISIBLE
            }
            1 -> {
                val content = item as LastWatchContentVO
                val b = binding as ViewHolderContinueToWatchBinding
                c_2.C(b.ivProfile, content.listingImage.orEmpty(), R.drawable.landscape_default)
                b.tvMovieName.text = content.name
                b.tvMovieCategory.text = content.movieCategory.orEmpty()
                b.tvMovieType.text = content.typeDescription.orEmpty()
                b.lblEpisodes.text = content.totalEpisodeText.orEmpty()
                // The episode label depends on the count, not the text. A title with totalEpisode
                // 0 hides the label even if totalEpisodeText is set.
                b.lblEpisodes.visibility = if (content.totalEpisode > 0) View.VISIBLE else View.GONE
                // These listeners are rebuilt on every bind because each one captures this bind's
                // content. A recycled row therefore never plays or deletes its previous title.
                // Play uses action 0 and delete action 2, while a tap on the row uses action 1 in
                // onClick.
                b.ivPlay.setOnClickListener(LastWatchClickListener(this, content, 0))
                b.btnDelete.setOnClickListener(LastWatchClickListener(this, content, 2))
            }
            2 -> {
                val channel = item as LiveChannelVO
                val b = binding as ViewHolderSectionBinding
                c_2.C(b.ivLiveChannelLogo, channel.imagePath, R.drawable.portrait_default)
                b.tvLiveChannelName.text = channel.name
                b.tvLiveTitle.text = channel.upcomingProgramTitle
                b.tvStatusLive.text = channel.statusDesc
            }
            // Kinds 3 and 16 share the portrait layout. Kind 3 reads a MovieVO. Kind 16 casts to
            // SearchMovieVO and passes its movieName and other fields one by one to the same
            // portrait binder.
            3 -> bindPortrait(binding as ViewHolderMoviePortraitBinding, item as MovieVO)
            16 -> (item as SearchMovieVO).let {
                bindPortrait(binding as ViewHolderMoviePortraitBinding, it.listingImage, it.movieName, it.totalEpisodeText,
                    it.subscriptionType, it.subscriptionTypeDesc)
            }
            4 -> {
                val channel = item as LiveChannelVO
                val b = binding as HomeLiveChannelBinding
                c_2.C(b.ivPartner, channel.imagePath, R.drawable.portrait_default)
                b.tvLiveChannel.text = channel.name
                // The status line shows the free or premium icon and its description, as decided
                // by showSubscription.
                showSubscription(b.tvDisplayStatus, channel.subscriptionType, channel.subscriptionTypeDesc)
            }
            5 -> {
                val channel = item as LiveChannelVO
                val b = binding as TitleImageBinding
                c_2.C(b.image, channel.imagePath, R.drawable.portrait_default)
                b.title.text = channel.name
            }
            // The chip shows only the genre name. The CategoryVO itself is kept in data for
            // onCategoryClick.
            6 -> (binding as LinearTextBinding).textView.text = (item as CategoryVO).name
            7 -> {
                val movie = item as MovieVO
                val b = binding as ImageTextBinding
                c_2.C(b.image, movie.listingImage.orEmpty(), R.drawable.landscape_default)
                b.text.text = movie.name
            }
            // The binding's views are reused for a notification. The time sits in lblSuccessful,
            // the message in tvDesc and the title on btnOkay. The image and category views are
            // filled only when the views have the expected type.
            8 -> {
                val noti = item as NotificationVO
                val b = binding as PackagesPurchaseSuccessBinding
                (b.ivClose as? ImageView)?.let { c_2.C(it, noti.listingImage, R.drawable.landscape_default) }
                b.lblSuccessful.text = noti.createdTime
                b.tvDesc.text = noti.message
                b.btnOkay.text = noti.title
                (b.ivSuccess as? TextView)?.text = noti.categoryName.orEmpty()
                // The category strip shows only for notifications that carry a category.
                b.lyMain.visibility = if (noti.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            9 -> {
                // The package card copies its text fields as given, and only tvDiscount and cvDot1
                // change visibility.
                val pkg = item as PackageVO
                val b = binding as PackagesItemBinding
                b.tvName.text = pkg.name
                b.tvVolume.text = pkg.volume
                b.tvTime.text = pkg.durationInDayDesc
                b.tvPrice.text = pkg.sellingPriceDesc
                b.tvPoint.text = pkg.pointDesc
                b.tvDiscount.text = pkg.discountDesc
                // The discount and its dot show only while a promotion runs.
                val promo = if (pkg.promotionStatus == 1) View.VISIBLE else View.GONE
                b.tvDiscount.visibility = promo
                b.cvDot1.visibility = promo
            }
            // Kinds 10 and 17 bind the same way. Only the action code they give
            // ActionClickListener differs: 25 for kind 10 and 27 for kind 17.
            10, 17 -> {
                val playList = item as PlayListVO
                val title = find<TextView>(R.id.tv_title)
                title.text = playList.title
                val viewAll = find<View>(R.id.btn_view_all)
                // The view-all listener is set even while the button is hidden, so it is ready
                // when a recycled row binds a playlist that shows it.
                viewAll.visibility = if (playList.viewAllVisible) View.VISIBLE else View.GONE
                viewAll.setOnClickListener(ActionClickListener(if (kind == 10) 25 else 27, this, playList))
                (sectionList().adapter as MultiViewTypeAdapter).setItems(playList.movieList.orEmpty())
            }
            11 -> {
                val history = item as LoyaltyHistoryVO
                (binding as ConstraintTextBinding).firstTextView.text = history.pointStr
                // The expiry date view is looked up with a nullable find. If a layout lacks it,
                // only the points are shown.
                itemView.findViewById<TextView>(R.id.tvLoyaltyHistoryExpiredDate)?.text = history.date
            }
            12 -> {
                val caster = item as CasterVO
                val b = binding as HomeSectionBinding
                (b.secondView as? ImageView)?.let { c_2.C(it, caster.imagePath.orEmpty(), R.drawable.portrait_default) }
                (b.firstView as? TextView)?.text = caster.artistTypeDesc
                (b.thirdView as? TextView)?.text = caster.name
            }
            13 -> {
                val movie = item as MovieVO
                val b = binding as ImageTitleSubtitleBinding
                c_2.C(b.image, movie.listingImage.orEmpty(), R.drawable.landscape_default)
                // The title prefers the name of the last watched episode. With none, it falls back
                // to the total-episode text, for example "12 Episodes" for an unwatched series.
                b.title.text = movie.lastWatchEpisodeName ?: movie.totalEpisodeText
                b.subtitle.text = movie.name
            }
            14 -> {
                val b = binding as HomeLiveChannelBinding
                // Kind 14 decides per item. A LiveChannelVO uses its imagePath, and anything else
                // must be a MovieVO and uses its listingImage. onClick makes the same split.
                if (item is LiveChannelVO) {
                    c_2.C(b.ivPartner, item.imagePath, R.drawable.portrait_default)
                    b.tvLiveChannel.text = item.name
                    showSubscription(b.tvDisplayStatus, item.subscriptionType, item.subscriptionTypeDesc)
                } else {
                    val movie = item as MovieVO
                    c_2.C(b.ivPartner, movie.listingImage.orEmpty(), R.drawable.portrait_default)
                    b.tvLiveChannel.text = movie.name
                    showSubscription(b.tvDisplayStatus, movie.subscriptionType, movie.subscriptionTypeDesc)
                }
            }
            15 -> {
                val history = item as LoyaltyHistoryVO
                val b = binding as LoyaltyHistoryBinding
                // Every view here is nullable, so a layout variant without one of them skips that
                // field instead of failing.
                b.tvLoyaltyHistory?.text = history.date
                b.tvLoyaltyHistoryPoint?.text = history.pointStr
                b.tvLoyaltyHistoryData?.text = history.dataStr
                b.tvLoyaltyHistoryExpired?.text = history.status
                b.btnStatus?.text = history.status
                // Types 1, 2 and 3 each have their own block; other types show none.
                b.lyTypeOne?.visibility = if (history.type == 1) View.VISIBLE else View.GONE
                b.lyTypeTwo?.visibility = if (history.type == 2) View.VISIBLE else View.GONE
                b.lyTypeThree?.visibility = if (history.type == 3) View.VISIBLE else View.GONE
            }
            18 -> {
                val history = item as PackagesHistoryVO
                val b = binding as PackageHistoryBinding
                // The purchase time goes into the title slot, above the package details, which
                // follow kind 9's layout.
                b.tvTitle.text = history.createdTimeStr
                b.tvName.text = history.name
                b.tvVolume.text = history.volume
                b.tvTime.text = history.durationInDayDesc
                b.tvPrice.text = history.sellingPriceDesc
                b.tvPoint.text = history.pointDesc
                b.tvDiscount.text = history.discountDesc
                // This uses the same promotion rule as kind 9: promotionStatus 1 shows the
                // discount and its dot, and any other value hides both.
                val promo = if (history.promotionStatus == 1) View.VISIBLE else View.GONE
                b.tvDiscount.visibility = promo
                b.cvDot1.visibility = promo
            }
            // Partner tiles of the list and search screens bind identically. They differ only in
            // which delegate onClick calls.
            19, 24 -> {
                val partner = item as PartnerVO
                val b = binding as HomePartnerBinding
                c_2.C(b.partnerImage, partner.imagePath, R.drawable.portrait_default)
                b.partnerName.text = partner.name
            }
            20 -> {
                val short = item as ShortItem
                c_2.C((binding as ImageCardBinding).image, short.thumbnail, R.drawable.portrait_default)
                // The view-count label is optional in this layout. If it is absent, only the
                // thumbnail is bound.
                itemView.findViewById<TextView>(R.id.tv_view_count)?.text = short.totalViewCountDisplayText
            }
            21 -> {
                val reward = item as BaseRewardVO
                val b = binding as EpisodeItemBinding
                c_2.C(b.posterImage, reward.imagePath.orEmpty(), R.drawable.landscape_default)
                b.titleText.text = reward.partnerName
                b.subtitleText.text = reward.name
                // The reward's point value is shown in the layout's duration slot, and the partner
                // name is shown above the reward name.
                b.durationText.text = reward.point
            }
            // A continue-watching card shows its type description with no subscription icon. The
            // drawables are cleared explicitly, because a recycled card may still carry a free or
            // premium icon from a MovieVO.
            22 -> if (item is LastWatchContentVO) {
                val b = binding as MovieLandscapeBinding
                c_2.C(b.ivMovie, item.listingImage.orEmpty(), R.drawable.landscape_default)
                b.tvMovieName.text = item.name
                b.tvDisplayStatus.text = item.typeDescription.orEmpty()
                b.tvDisplayStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                val movie = item as MovieVO
                val b = binding as MovieLandscapeBinding
                c_2.C(b.ivMovie, movie.listingImage.orEmpty(), R.drawable.landscape_default)
                b.tvMovieName.text = movie.name
                showSubscription(b.tvDisplayStatus, movie.subscriptionType, movie.subscriptionTypeDesc)
            }
            23 -> {
                val day = item as LoyaltyHistoryListVO
                val b = binding as SeriesItemBinding
                // Only the date is bound on the day row. The entries go to the inner list created
                // in the constructor.
                b.titleView.text = day.dateStr
                (b.recyclerView.adapter as MultiViewTypeAdapter).setItems(day.historyList)
            }
            25 -> {
                val claim = item as WeeklyClaimVO
                // find asserts non-null, so a kind-25 layout must contain both weekly views.
                find<TextView>(R.id.tvWeeklyDay).text = claim.dayString
                find<TextView>(R.id.tvWeeklyPoint).text = claim.pointDesc.orEmpty()
                // Claimed days are dimmed; the claimable day is fully opaque.
                itemView.alpha = if (claim.alreadyClaimed) 0.5f else 1f
                // Opacity and enabled state come from separate flags. A day that is neither
                // claimed nor claimable stays fully opaque but disabled.
                itemView.isEnabled = claim.isClaimable
            }
        }
    }

    /**
     * Spreads a MovieVO into the shared portrait binder, which kind 16 also calls with
     * SearchMovieVO fields.
     */
    private fun bindPortrait(b: ViewHolderMoviePortraitBinding, movie: MovieVO) = bindPortrait(
        b, movie.listingImage, movie.name, movie.totalEpisodeText, movie.subscriptionType, movie.subscriptionTypeDesc)

    private fun bindPortrait(
        b: ViewHolderMoviePortraitBinding, image: String?, name: String?, episodes: String?,
        subscriptionType: Int, subscriptionDesc: String?,
    ) {
        c_2.C(b.seriesImage, image.orEmpty(), R.drawable.portrait_default)
        b.nameText.text = name
        b.episodesText.text = episodes
        showSubscription(b.statusText, subscriptionType, subscriptionDesc)
    }

    /** subscriptionType 1 is free; every other value is premium. */
    private fun showSubscription(view: TextView, subscriptionType: Int, description: String?) {
        // A null description becomes empty text, so a recycled view loses its old label. The icon
        // goes in the start slot. For example, subscriptionType 2 gets display_premium, and 1 gets
        // display_free.
        view.text = description.orEmpty()
        view.setCompoundDrawablesWithIntrinsicBounds(
            if (subscriptionType == 1) R.drawable.display_free else R.drawable.display_premium, 0, 0, 0
        )
    }

    override fun onClick(view: View?) {
        // A row that was never bound has no data, so the tap is dropped.
        val item = data ?: return
        val context = itemView.context
        when (kind) {
            0 -> (delegate as MenuItemListener).onMenuItemClick(item as MenuItemVO)
            // The row tap uses action 1 of the same listener class as the play and delete buttons
            // set in bind.
            1 -> LastWatchClickListener(this, item as LastWatchContentVO, 1).onClick(view)
            // The three live channel kinds ignore their PackageGridDelegate and start the
            // channel's activity directly from the row's context.
            2, 4, 5 -> context.startActivity(c_2.L(context, item as LiveChannelVO))
            // For a portrait movie, only the live case goes through the delegate's
            // onLiveMatchClick. Every other type opens its detail screen without the delegate.
            3 -> (item as MovieVO).let { openDetail(context, it.id, it.type) { (delegate as MoviePortraitDelegate).onLiveMatchClick(it) } }
            // No watch callback is given here, so a search result of type 4 does nothing when
            // tapped.
            16 -> (item as SearchMovieVO).let { openDetail(context, it.movieId, it.type) }
            6 -> (delegate as CategoryClickListener).onCategoryClick(item as CategoryVO)
            7 -> (delegate as MovieItemListener).onMovieClickPopular(item as MovieVO)
            8 -> {
                val noti = item as NotificationVO
                // A web URL takes precedence over the delegate. Open type 1 opens it in the in-app
                // web view, and any other type sends it to an external app with ACTION_VIEW. Only
                // a notification without a URL reaches onNotificationClick.
                if (noti.webUrl.isNotEmpty()) {
                    if (noti.webUrlOpenType == 1) {
                        context.startActivity(IntentFactory.webViewIntent(context, noti.webUrl, null))
                    } else {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(noti.webUrl)))
                    }
                } else {
                    (delegate as NotificationCallbacks).onNotificationClick(noti)
                }
            }
            9 -> (delegate as PackageCallbacks).onPackageClicked(item as PackageVO)
            10, 17 -> Unit // the section itself is not clickable; its movies and "view all" are
            11, 15 -> Unit // history rows only display
            12 -> (delegate as ItemActionListener).onCasterClick(item as CasterVO)
            13 -> (delegate as MovieItemListener).onMovieClickLatestSeries(item as MovieVO)
            14 -> {
                val listener = delegate as MovieItemListener
                if (item is LiveChannelVO) listener.onLiveChannelClick(item)
                else listener.onMovieClickLatestSeries(item as MovieVO)
            }
            18 -> (delegate as PackagePurchaseHistoryActivity).onHistoryItemClicked(item as PackagesHistoryVO)
            19 -> (delegate as PartnerListActivity).onPartnerClicked(item as PartnerVO)
            20 -> (delegate as ShortItemListener).onShortClick(item as ShortItem)
            21 -> {
                val reward = item as BaseRewardVO
                val rewardId = reward.id
                // The tap is forwarded only when the reward has an id and the delegate also
                // implements LoyaltyPackageDelegate. Otherwise nothing happens.
                if (rewardId != null && delegate is LoyaltyPackageDelegate) {
                    delegate.onPackageClick(rewardId)
                }
            }
            // The kind-22 split matches bind: continue-watching items go to the last-watch
            // listener, and movies go to onMovieClickAlt.
            22 -> if (item is LastWatchContentVO) (delegate as LastWatchItemListener).onLastWatchClick(item)
                else (delegate as MovieItemListener).onMovieClickAlt(item as MovieVO)
            23 -> Unit
            24 -> (delegate as PartnerSearchDelegate).onPartnerClick(item as PartnerVO)
            25 -> Unit // claiming goes through the screen's claim button
        }
    }

    companion object {
        /**
         * As HomeFragment's handlers: type 1 opens the movie screen, 2 the series screen, 3 the sport
         * detail, and a live item (4) goes to [watch], its host's watch request, where the host has one.
         */
        fun openDetail(context: Context, id: Int, type: Int?, watch: (() -> Unit)? = null) {
            // The type chooses the screen. Types 1 and 3 have their own screens, and 4 calls watch
            // or does nothing when watch is null. Any other value, including null, opens the
            // series detail screen; for example, type 2 or a missing type both reach the else
            // branch.
            when (type) {
                1 -> context.startActivity(AppBridge.createMovieDetailIntent(context, id))
                // The sport detail intent needs a MovieVO, so one is built from just the id and
                // type.
                3 -> context.startActivity(IntentFactory.sportDetailIntent(context, MovieVO(id, type = type)))
                4 -> watch?.invoke()
                else -> context.startActivity(MediaIntentHelper.createSeriesDetailIntent(context, id, null, null, 0x10))
            }
        }

        /** A movie listener that opens the detail screen of whatever is clicked. */
        fun detailOpener(context: Context): MovieItemListener = object : MovieItemListener {
            // Every movie callback behaves the same, because the nested lists only need the detail
            // screen chosen by type.
            override fun onMovieClickRecommended(data: MovieVO) = openDetail(context, data.id, data.type)
            override fun onMovieClickLatest(data: MovieVO) = openDetail(context, data.id, data.type)
            override fun onMovieClickLatestSeries(data: MovieVO) = openDetail(context, data.id, data.type)
            override fun onMovieClickPopular(data: MovieVO) = openDetail(context, data.id, data.type)
            override fun onMovieClickAlt(data: MovieVO) = openDetail(context, data.id, data.type)
            // Playlist taps are ignored by this listener.
            override fun onPlaylistClick(data: PlayListVO) = Unit
            // A live channel starts its channel activity from the given context, the same as live
            // tiles in onClick.
            override fun onLiveChannelClick(data: LiveChannelVO) = context.startActivity(c_2.L(context, data))
        }
    }
}
