/*
 * Binds and handles taps for eighteen kinds of list rows inside one RecyclerView holder, from
 * banners and balance labels to category chips, partner grids, live programs and subscription
 * plans. The row kind is the integer viewType, fixed by whichever secondary constructor built the
 * holder. The shared fields binding, delegate and payload hold different types for each kind, and
 * bind and onClick cast them back to what that constructor accepted, so a holder built with
 * objects of the wrong type fails with ClassCastException when it is bound or tapped. bind stores
 * the item in data and fills the views, and onClick later reads that item back. For the selectable
 * chips the selected position lives in the owning adapter passed as payload: onClick moves it,
 * asks the host screen to reload, and calls notifyDataSetChanged so bind redraws every row against
 * the new position.
 */
package app.adapter2

import app.adapter.BalanceAdapter
import app.adapter.FilterAdapter
import app.adapter.SearchAdapter2
import app.adapter.LoyaltyCategoryHolderFactory
import adapters.HistoryItemAdapter
import app.adapter.NotiCategoryHolderFactory
import app.adapter.PackageCategoryState
import app.adapter.PartnerSearchHolderFactory as PartnerAdapter
import app.adapter.CategoryAdapter
import app.adapter.PreferenceHolderFactory
import adapters.RedeemCategoryAdapter
import adapters.RewardTypeAdapter
import app.adapter.SubscriptionAdapter
import app.adapter.SubscriptionPlanHolderFactory
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.NotificationListActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import com.lorrovia.yatha.model.BalanceVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.FilterByVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.LiveProgramVO
import com.lorrovia.yatha.model.LoyaltyHistoryCategoryVO
import com.lorrovia.yatha.model.LoyaltyHistoryListVO
import com.lorrovia.yatha.model.LoyaltyHistoryVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.NotificationCategoryVO
import com.lorrovia.yatha.model.PackageCategoryVO
import com.lorrovia.yatha.model.PartnerSearchCategoryVO
import com.lorrovia.yatha.model.PreferenceVO
import com.lorrovia.yatha.model.SubscriptionCategoryVO
import com.lorrovia.yatha.model.SubscriptionItemVO
import com.lorrovia.yatha.model.SubscriptionListVO
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.model.loyalty.LoyaltyRewardTypeVO
import com.lorrovia.yatha.model.loyalty.RedeemCategoryVO
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.BannerItemBinding
import app.binding.PackagesBinding
import app.binding.BottomPurchaseBinding
import app.binding.ActivitySportLiveMatchBinding
import databinding.ItemRedeemCategoryBinding
import app.binding.PromoBinding
import app.binding.SectionBinding
import app.binding.SubscriptionItemBinding
import app.callback.LiveChannelCallbacks
import app.callbacks.NotificationCallbacks
import app.ui3.PackageActionListener
import listeners.PartnerCallbacks
import listeners.PartnerSearchDelegate
import app.callback.PreferenceCallbacks
import app.listener.ItemClickListener
import io.woong.shapedimageview.RoundImageView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.crash.AppBridge
import app.callbacks2.ActionClickListener as DataClickListener
import app.ui2.IntentFactory
import app.ui2.ActionClickListener as ClickForwarder
import app.ui2.MediaIntentHelper
import app.ui3.SubscriptionPlanSheet
import app.listener.LoyaltyListener
import app.listener.LoyaltyPackageDelegate
import app.listener.LoyaltyRewardDelegate
import java.util.ArrayList
import com.bumptech.glide.appContext
import com.bumptech.glide.createSportLiveIntent

/**
 * The primary constructor is private, so a row kind can only be created through one of the
 * secondary constructors below, each of which fixes viewType to a value from 0 to 17. payload is a
 * var because some kinds fill or replace it after construction: the banner stores its context, the
 * partner section stores its adapter, and the subscription list creates a new adapter for each
 * list it binds.
 */
class MultiTypeViewHolder2 private constructor(
    itemView: View,
    val viewType: Int,
    val binding: Any,
    val delegate: Any?,
    var payload: Any? = null
) : BaseViewHolder(itemView) {

    /**
     * viewType 0, a banner. delegate is stored untyped and later cast to (BannerVO) -> Unit;
     * generic types are erased at runtime, so that cast only checks for a Function1 and the
     * function is then called with the banner. The body stores the row's context in payload for
     * the startActivity calls in onClick.
     */
    constructor(binding: BannerItemBinding, delegate: Function1<Any?, Any?>) :
            this(binding.root as ConstraintLayout, 0, binding, delegate) {
        payload = itemView.context
    }

    /**
     * viewType 1, a search filter button labelled with the item's description. payload is the
     * SearchAdapter2 whose selectedPosition decides which button is highlighted.
     */
    constructor(binding: BottomPurchaseBinding, delegate: SearchActivity, payload: SearchAdapter2) :
            this(binding.root, 1, binding, delegate, payload)

    /**
     * viewType 2 takes the same binding and types as viewType 1, but its button shows the item's
     * name and uses other colours. The marker parameter is never read; it only gives this overload
     * a signature distinct from the one above, so callers select it by passing a Byte.
     */
    constructor(binding: BottomPurchaseBinding, delegate: SearchActivity, payload: SearchAdapter2, marker: Byte) :
            this(binding.root, 2, binding, delegate, payload)

    /**
     * viewType 3, the balance label. onClick casts delegate to MainActivity rather than
     * MainActivity, so the object passed here must be a MainActivity.
     */
    constructor(binding: ActivitySportLiveMatchBinding, delegate: MainActivity, payload: BalanceAdapter) :
            this(binding.root as LinearLayoutCompat, 3, binding, delegate, payload)

    /**
     * viewType 4, a reward card. The second activity argument becomes payload, and onClick casts
     * it to LoyaltyPackageDelegate, so the activity passed there has to implement that interface
     * for a tap to reach onPackageClick.
     */
    constructor(
        binding: PromoBinding,
        delegate: LoyaltyFavouriteActivity,
        packageDelegate: LoyaltyFavouriteActivity
    ) : this(binding.root as ConstraintLayout, 4, binding, delegate, packageDelegate)

    /**
     * viewType 5, loyalty history category chips. Although delegate is typed LoyaltyListener,
     * onClick casts it to LoyaltyHistoryActivity, so only that activity can be passed here.
     */
    constructor(binding: PackagesBinding, delegate: LoyaltyListener, payload: LoyaltyCategoryHolderFactory) :
            this(binding.root, 5, binding, delegate, payload)

    /**
     * viewType 6, reward type chips. onClick casts delegate to LoyaltyRewardActivity, and
     * payload's selectedPosition marks the chosen type.
     */
    constructor(binding: PackagesBinding, delegate: LoyaltyRewardDelegate, payload: RewardTypeAdapter) :
            this(binding.root, 6, binding, delegate, payload)

    /**
     * viewType 7, redeem category cards. onClick also casts delegate to LoyaltyRewardActivity, and
     * payload's selectedPosition decides which card is highlighted.
     */
    constructor(binding: ItemRedeemCategoryBinding, delegate: LoyaltyRewardDelegate, payload: RedeemCategoryAdapter) :
            this(binding.root as MaterialCardView, 7, binding, delegate, payload)

    /**
     * viewType 8, notification category chips. onClick casts delegate to NotificationListActivity.
     */
    constructor(binding: PackagesBinding, delegate: NotificationCallbacks, payload: NotiCategoryHolderFactory) :
            this(binding.root, 8, binding, delegate, payload)

    /**
     * viewType 9, package category chips. Here the delegate is used through its declared
     * interface, PackageActionListener, with no downcast to an activity.
     */
    constructor(binding: PackagesBinding, delegate: PackageActionListener, payload: PackageCategoryState) :
            this(binding.root, 9, binding, delegate, payload)

    /**
     * viewType 10, partner category chips. onClick casts delegate to PartnerSearchActivity, and
     * payload is the CategoryAdapter holding selectedIndex.
     */
    constructor(binding: PackagesBinding, delegate: PartnerCallbacks, payload: CategoryAdapter) :
            this(binding.root, 10, binding, delegate, payload)

    /**
     * viewType 11, a titled section holding a four-column grid of partners. payload holds the Lazy
     * itself rather than the adapter, and bind reads it back through Lazy<*>.value.
     */
    constructor(binding: ActivitySportLiveMatchBinding, delegate: PartnerSearchDelegate) :
            this(binding.root as LinearLayout, 11, binding, delegate) {
        // Reading value a few lines below forces creation here, so the adapter exists from
        // construction on and the same instance serves every bind of this holder.
        val partnerAdapter = lazy { PartnerAdapter(delegate) }
        payload = partnerAdapter
        // Removes whatever click listener the row carries at this point, so taps on the section
        // row itself are not routed to onClick.
        itemView.setOnClickListener(null)
        val recyclerView = binding.playerView as RecyclerView
        // Four partners per grid row. Fixed size tells the grid that item changes do not resize
        // it, and disabling nested scrolling keeps the inner grid from taking scroll gestures away
        // from the outer list.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = partnerAdapter.value as PartnerAdapter
    }

    /**
     * viewType 12, a preference row with a checkbox. bind wires both the checkbox and the whole
     * row to PreferenceCheckListener.
     */
    constructor(binding: ActivitySportLiveMatchBinding, delegate: PreferenceHolderFactory, payload: PreferenceCallbacks) :
            this(binding.root as ConstraintLayout, 12, binding, delegate, payload)

    /**
     * viewType 13, a program row of a live channel. imageUrl becomes payload and is used for the
     * icon of every program this holder binds; onClick casts delegate to
     * LiveChannelDetailActivity.
     */
    constructor(binding: SectionBinding, delegate: LiveChannelCallbacks, imageUrl: String) :
            this(binding.root as ConstraintLayout, 13, binding, delegate, imageUrl)

    /**
     * viewType 14, subscription category chips. payload is the FilterAdapter holding
     * selectedIndex.
     */
    constructor(binding: PackagesBinding, delegate: ItemClickListener, payload: FilterAdapter) :
            this(binding.root, 14, binding, delegate, payload)

    /**
     * viewType 15. payload starts null and is replaced in bind by a fresh SubscriptionAdapter
     * for each list that has packages.
     */
    constructor(binding: SubscriptionItemBinding, delegate: ItemClickListener) :
            this(binding.root, 15, binding, delegate)

    /**
     * viewType 16, a single subscription package. subscriptionTypeVO becomes payload and supplies
     * the name and logo shown on every item, while each SubscriptionItemVO supplies the plan,
     * price and discount.
     */
    constructor(
        binding: SubscriptionItemBinding,
        delegate: ItemClickListener,
        subscriptionTypeVO: SubscriptionTypeVO
    ) : this(binding.root as ConstraintLayout, 16, binding, delegate, subscriptionTypeVO)

    /**
     * viewType 17, a plan choice inside SubscriptionPlanSheet. It has no numbered branch, so bind
     * and onClick handle it in their else branches. No other viewType reaches those branches,
     * because every other constructor sets a value from 0 to 16.
     */
    constructor(binding: SectionBinding, delegate: SubscriptionPlanSheet, payload: SubscriptionPlanHolderFactory) :
            this(binding.root as ConstraintLayout, 17, binding, delegate, payload)

    /**
     * Every branch reads the item that bind stored in data; when data is null the let blocks are
     * skipped and the tap does nothing. The chip kinds share one pattern: a tap on the row already
     * selected is ignored; otherwise the owning adapter's selected position moves to this row, the
     * screen reloads its content, and a notifyDataSetChanged call rebinds all rows so the
     * highlight moves.
     */
    override fun onClick(view: View?) {
        when (viewType) {
            0 -> {
                // This is the row's own context, stored by the viewType 0 constructor; every
                // startActivity call below is made on it.
                val context = payload as Context
                (data as BannerVO?)?.let {
                    (delegate as ((BannerVO) -> Unit)?)?.invoke(it)

                    // The delegate runs first for every banner, before and regardless of the
                    // type-specific navigation. The MovieVO only wraps detailViewId, so types 2, 3
                    // and 4 can pass movie.id or the movie itself.
                    val movie = MovieVO(id = it.detailViewId)
                    // bannerType picks the target: 1 web link, 2 movie detail, 3 series detail, 4
                    // sport detail, 5 live stream, 6 live channel, 7 dialer. Any other value does
                    // nothing beyond the delegate call.
                    when (it.bannerType) {
                        1 -> {
                            // A banner with an empty link navigates nowhere. webUrlOpenType 1
                            // builds the intent through IntentFactory.webViewIntent; any other
                            // value hands the URL to ACTION_VIEW, so the system resolves which app
                            // opens it.
                            if (it.webUrl.toString().isNotEmpty()) {
                                if (it.webUrlOpenType == 1) {
                                    context.startActivity(
                                        IntentFactory.webViewIntent(context, it.webUrl.toString(), null)
                                    )
                                } else {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(it.webUrl.toString()))
                                    context.startActivity(intent)
                                }
                            }
                        }
                        2 -> {
                            context.startActivity(
                                AppBridge.createMovieDetailIntent(context, movie.id)
                            )
                        }
                        3 -> {
                            context.startActivity(
                                MediaIntentHelper.createSeriesDetailIntent(context, movie.id, null, null, 60)
                            )
                        }
                        4 -> {
                            context.startActivity(
                                IntentFactory.sportDetailIntent(context, movie)
                            )
                        }
                        5 -> {
                            // An empty streaming URL skips the launch. The title and detailViewId
                            // are passed to createSportLiveIntent together with the URL.
                            if (it.streamingUrl.toString() != "") {
                                context.startActivity(
                                    createSportLiveIntent(context, it.streamingUrl, it.title, it.detailViewId)
                                )
                            }
                        }
                        6 -> {
                            // The channel is built from the banner's detailViewId with an empty
                            // LiveProgramVO attached; nothing else from the banner is passed.
                            val program = LiveProgramVO()
                            val channelVO =
                                LiveChannelVO(id = it.detailViewId, liveProgram = program)
                            context.startActivity(com.bumptech.glide.c_2.L(context, channelVO))
                        }
                        7 -> {
                            // ACTION_DIAL only puts the number into the dialer and waits for the
                            // user, so no call permission is involved. Uri.encode leaves '*' as is
                            // but turns '#' into %23, so a code such as *123# becomes tel:*123%23.
                            // An unescaped '#' would be read as the start of a URI fragment.
                            val number: String = it.ussdCode
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + Uri.encode(number))
                            context.startActivity(intent)
                        }
                    }
                }
            }
            // For both filter kinds the row's onClick only casts data. The buttons get their own
            // listeners in bind, and taps on a button go there.
            1 -> {
                data as FilterByVO?
            }
            2 -> {
                data as FilterByVO?
            }
            3 -> {
                // payload is the BalanceAdapter; its selectedIndex marks the balance row last
                // chosen.
                val holder = payload as BalanceAdapter
                (data as BalanceVO?)?.let {
                    // A tap on the selected row is ignored. A row whose value is "0" never becomes
                    // the selected one, so after tapping it the previous row stays marked while
                    // the code below still runs for the tapped row.
                    if (holder.selectedIndex != bindingAdapterPosition) {
                        if (it.value != "0") {
                            holder.selectedIndex = bindingAdapterPosition
                        }
                        // Everything below needs the last balance response. While it is null
                        // nothing is shown or loaded, though the adapter is still refreshed at the
                        // end.
                        val activity = delegate as MainActivity
                        activity.balanceResponse?.let { response ->
                            val dataBinding = activity.mainBinding()
                            val mainView = dataBinding.balanceLayout.detailContainer
                            // type picks the detail list: 1 for data balances, 2 for extra
                            // bonuses, 4 for voice. A non-empty list is shown in the detail
                            // container; an empty one hides the container and clears the adapter.
                            // For example, tapping a type 1 row with value "120" while
                            // dataBalanceList holds three entries makes the container visible with
                            // those three items.
                            when (it.type) {
                                1 -> {
                                    if (it.value != "0") {
                                        if (response.dataBalanceList.size > 0) {
                                            mainView.visibility = View.VISIBLE
                                            activity.balanceAdapter().setItems(response.dataBalanceList)
                                        } else {
                                            mainView.visibility = View.GONE
                                            activity.balanceAdapter().setItems(ArrayList())
                                        }
                                    } else {
                                        // A data row with value "0" opens the purchase screen for
                                        // the data package category instead. This happens only
                                        // while the "package_visible" preference is true, which is
                                        // the default when it is unset, and only when the response
                                        // carries a category id.
                                        val isShowPackageList = appContext!!
                                            .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                            .getBoolean("package_visible", true)
                                        if (isShowPackageList) {
                                            if (activity.balanceResponse?.dataPackageCategoryId != null) {
                                                val categoryId =
                                                    activity.balanceResponse?.dataPackageCategoryId ?: -1
                                                activity.startActivity(
                                                    MediaIntentHelper.createPackagesPurchaseIntent(activity, categoryId, 4)
                                                )
                                            }
                                        }
                                    }
                                }
                                2 -> {
                                    // Extra bonuses are shown whatever the row's value, unlike
                                    // types 1 and 4.
                                    if (response.extraBonusList.size > 0) {
                                        mainView.visibility = View.VISIBLE
                                        activity.balanceAdapter().setItems(response.extraBonusList)
                                    } else {
                                        mainView.visibility = View.GONE
                                        activity.balanceAdapter().setItems(ArrayList())
                                    }
                                }
                                4 -> {
                                    if (it.value != "0") {
                                        if (response.voiceList.size > 0) {
                                            mainView.visibility = View.VISIBLE
                                            activity.balanceAdapter().setItems(response.voiceList)
                                        } else {
                                            mainView.visibility = View.GONE
                                            activity.balanceAdapter().setItems(ArrayList())
                                        }
                                    } else {
                                        // Same rule as type 1: a zero voice balance opens the
                                        // purchase screen for the voice package category when the
                                        // preference allows it and a category id is present.
                                        val isShowPackageList = appContext!!
                                            .getSharedPreferences("@Tom!@#Y@Th@", 0)
                                            .getBoolean("package_visible", true)
                                        if (isShowPackageList) {
                                            if (activity.balanceResponse?.voicePackageCategoryId != null) {
                                                val categoryId =
                                                    activity.balanceResponse?.voicePackageCategoryId ?: -1
                                                activity.startActivity(
                                                    MediaIntentHelper.createPackagesPurchaseIntent(activity, categoryId, 4)
                                                )
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // Any other type clears the detail list and shows a waiting
                                    // message, then requests packages from the balance view model.
                                    // The request runs in viewModelScope, so it is cancelled if
                                    // that view model is cleared.
                                    mainView.visibility = View.GONE
                                    activity.balanceAdapter().setItems(ArrayList())
                                    com.bumptech.glide.f_2.H(activity, "Please wait...")
                                    val viewModel = activity.balanceViewModel()
                                    viewModel.viewModelScope.launch {
                                        viewModel.getPackages()
                                    }
                                }
                            }
                        }
                        // This runs after every accepted tap, including zero-value taps where
                        // selectedIndex did not change, so all rows rebind against the current
                        // selectedIndex.
                        holder.notifyDataSetChanged()
                    }
                }
            }
            4 -> {
                (data as BaseRewardVO?)?.let {
                    // The reward id is nullable, and a reward without one is ignored.
                    val rewardId = it.id
                    if (rewardId != null) {
                        (payload as LoyaltyPackageDelegate).onPackageClick(rewardId.toInt())
                    }
                }
            }
            5 -> {
                // Unlike the balance chips, every new tap here moves selectedPosition, whatever
                // the category.
                val holder = payload as LoyaltyCategoryHolderFactory
                (data as LoyaltyHistoryCategoryVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        holder.selectedPosition = bindingAdapterPosition
                        val activity = delegate as LoyaltyHistoryActivity
                        // historyItemAdapter is a Lazy. Only the type 3 branch reads its value, so
                        // that adapter is created the first time a type 3 category is chosen.
                        val dataAdapter = activity.historyItemAdapter
                        // Types 1, 2 and the fallback hide the summary and put the grouped
                        // historyListAdapter on the recycler. Only type 3 shows the summary and
                        // switches the recycler to the flat HistoryItemAdapter, so swapping the
                        // adapter is what lets one recycler show either shape.
                        when (it.type) {
                            1 -> {
                                activity.historyBinding().summaryLayout.visibility = View.GONE
                                activity.historyBinding().historyRecycler.adapter = activity.historyListAdapter()
                                activity.historyListAdapter().setData(LoyaltyHistoryActivity.sampleHistory())
                            }
                            2 -> {
                                activity.historyBinding().summaryLayout.visibility = View.GONE
                                activity.historyBinding().historyRecycler.adapter = activity.historyListAdapter()
                                // Builds two groups, of group type 1 and 2, each holding one
                                // record with typeRedeem 2. Each group gets its own record list.
                                val dataList: ArrayList<LoyaltyHistoryListVO> = ArrayList()
                                val itemList: ArrayList<LoyaltyHistoryVO> = ArrayList()
                                val item = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 2
                                )
                                val itemList2: ArrayList<LoyaltyHistoryVO> = ArrayList()
                                val item2 = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 2
                                )
                                itemList.add(item)
                                itemList2.add(item2)
                                val data = LoyaltyHistoryListVO(
                                    type = 1,
                                    time = "25 Jan 2025",
                                    itemList = itemList
                                )
                                val data2 = LoyaltyHistoryListVO(
                                    type = 2,
                                    time = "25 Jan 2025",
                                    itemList = itemList2
                                )
                                dataList.add(data)
                                dataList.add(data2)
                                activity.historyListAdapter().setData(dataList)
                            }
                            3 -> {
                                activity.historyBinding().summaryLayout.visibility = View.VISIBLE
                                activity.historyBinding().historyRecycler.adapter =
                                    dataAdapter.value as HistoryItemAdapter
                                val adapterSingle = dataAdapter.value as HistoryItemAdapter
                                // A flat list: two records with typeRedeem 1 go straight into the
                                // single-level adapter, with no grouping.
                                val dataList: ArrayList<LoyaltyHistoryVO> = ArrayList()

                                val item = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 1
                                )
                                val item2 = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 1
                                )
                                dataList.add(item)
                                dataList.add(item2)
                                adapterSingle.setData(dataList)
                            }
                            else -> {
                                activity.historyBinding().summaryLayout.visibility = View.GONE
                                activity.historyBinding().historyRecycler.adapter = activity.historyListAdapter()
                                // Fallback for any other category type: the same two-group shape
                                // as type 2, but with typeRedeem 4.
                                val dataList: ArrayList<LoyaltyHistoryListVO> = ArrayList()
                                val itemList: ArrayList<LoyaltyHistoryVO> = ArrayList()
                                val item = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 4
                                )
                                val itemList2: ArrayList<LoyaltyHistoryVO> = ArrayList()
                                val item2 = LoyaltyHistoryVO(
                                    type = 1,
                                    point = "+50 Star Points",
                                    title = "ACME 500 MB DATA",
                                    activity = "Daily Check",
                                    time = "10 Jan 2025",
                                    typeRedeem = 4
                                )
                                itemList.add(item)
                                itemList2.add(item2)
                                val data = LoyaltyHistoryListVO(
                                    type = 1,
                                    time = "25 Jan 2025",
                                    itemList = itemList
                                )
                                val data2 = LoyaltyHistoryListVO(
                                    type = 2,
                                    time = "25 Jan 2025",
                                    itemList = itemList2
                                )
                                dataList.add(data)
                                dataList.add(data2)
                                activity.historyListAdapter().setData(dataList)
                            }
                        }
                        holder.notifyDataSetChanged()
                    }
                }
            }
            6 -> {
                val holder = payload as RewardTypeAdapter
                (data as LoyaltyRewardTypeVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        holder.selectedPosition = bindingAdapterPosition
                        val activity = delegate as LoyaltyRewardActivity
                        // Categories and rewards of the old type are cleared before the reload, so
                        // they are not left on screen under the newly chosen type.
                        activity.clearCategories()
                        activity.clearRewards()
                        val code = it.code
                        // update applies the copy atomically to the state flow. It comes before
                        // both load calls, so any read of uiState inside them already sees the new
                        // loyaltyType.
                        activity.rewardViewModel().uiState.update { state -> state.copy(loyaltyType = code) }
                        activity.rewardViewModel().loadCategories()
                        activity.rewardViewModel().loadRewards()
                        holder.notifyDataSetChanged()
                    }
                }
            }
            7 -> {
                val holder = payload as RedeemCategoryAdapter
                (data as RedeemCategoryVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        holder.selectedPosition = bindingAdapterPosition
                        val activity = delegate as LoyaltyRewardActivity
                        val categoryId = it.id
                        // Only rewards are reloaded here. The category list stays as it is, and
                        // the new redeemCategoryId is already in the state when loadRewards runs.
                        activity.rewardViewModel().uiState.update { state -> state.copy(redeemCategoryId = categoryId) }
                        activity.rewardViewModel().loadRewards()
                        holder.notifyDataSetChanged()
                    }
                }
            }
            8 -> {
                val holder = payload as NotiCategoryHolderFactory
                (data as NotificationCategoryVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        holder.selectedPosition = bindingAdapterPosition
                        val activity = delegate as NotificationListActivity
                        // The chosen category goes into a field reached through the
                        // NotificationListActivity class rather than the instance, so it is shared
                        // by every instance of that activity.
                        NotificationListActivity.selectedCategoryId = it.notiCategoryId
                        // The page number and the more-results flag are reset before
                        // fetchNotifications, so the fetch starts from the first page of the newly
                        // chosen category.
                        activity.pageNumber = 1
                        activity.hasMoreNotifications = true
                        activity.fetchNotifications()
                        holder.notifyDataSetChanged()
                    }
                }
            }
            9 -> {
                val holder = payload as PackageCategoryState
                (data as PackageCategoryVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        // The listener receives the whole PackageCategoryVO, and any reload is
                        // left to it.
                        holder.selectedPosition = bindingAdapterPosition
                        (delegate as PackageActionListener).onCategorySelected(it)
                        holder.notifyDataSetChanged()
                    }
                }
            }
            10 -> {
                (data as CategoryVO?)?.let {
                    // The position is read once and used both for the comparison and the update.
                    // Selection goes through setSelectedPosition rather than a field write. The
                    // category is stored on the activity before loadPartners is called with its
                    // id.
                    val position = bindingAdapterPosition
                    val holder = payload as CategoryAdapter
                    if (position != holder.selectedIndex) {
                        holder.setSelectedPosition(position)
                        val activity = delegate as PartnerSearchActivity
                        activity.selectedCategory = it
                        activity.partnerViewModel().loadPartners(it.id)
                    }
                }
            }
            // Neither kind reacts to row taps. Type 11 clears its row listener at construction,
            // and type 12 handles taps through the listeners set in bind.
            11, 12 -> {
            }
            13 -> {
                (data as LiveProgramVO?)?.let {
                    // stopPlayer runs before playStream, so the previous program's stream is
                    // stopped before the new one starts. An empty URL leaves the current playback
                    // as it is and only shows a message.
                    val activity = delegate as LiveChannelDetailActivity
                    if (it.streamingUrl != "") {
                        activity.stopPlayer()
                        activity.playStream(it.streamingUrl.toString())
                    } else {
                        activity.showMessage("Streaming url is empty!")
                    }
                }
            }
            14 -> {
                val holder = payload as FilterAdapter
                (data as SubscriptionCategoryVO?)?.let {
                    // Same chip pattern, but selection goes through selectItem, and the listener
                    // receives the SubscriptionCategoryVO.
                    if (holder.selectedIndex != bindingAdapterPosition) {
                        holder.selectItem(bindingAdapterPosition)
                        (delegate as ItemClickListener).onCategorySelected(it)
                        holder.notifyDataSetChanged()
                    }
                }
            }
            // A subscription list row has no tap action of its own. A package row's taps go to the
            // action button wired in bind.
            15 -> {
            }
            16 -> {
                data as SubscriptionItemVO?
            }
            else -> {
                // Only viewType 17 reaches this branch. The chosen plan is stored on the sheet as
                // selectedPlan, and notifyDataSetChanged then moves the checked radio and the
                // active background to this row.
                val holder = payload as SubscriptionPlanHolderFactory
                (data as SubscriptionPlanVO?)?.let {
                    if (holder.selectedPosition != bindingAdapterPosition) {
                        holder.selectedPosition = bindingAdapterPosition
                        (delegate as SubscriptionPlanSheet).selectedPlan = it
                        holder.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Every branch writes the item into data first, so onClick can read it later. For the
     * selectable kinds, the row whose bindingAdapterPosition equals the position held by payload
     * gets the selected colours and every other row the plain ones. Both states are set on each
     * bind because RecyclerView reuses a holder's views for other positions.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun bind(data: Any) {
        when (viewType) {
            0 -> {
                (data as BannerVO).let {
                    this.data = it
                    (binding as BannerItemBinding).let { holder ->
                        com.bumptech.glide.c_2.z(
                            holder.ivBanner as AppCompatImageView, it.imagePath, R.drawable.banner_default
                        )
                    }
                }
            }
            1 -> {
                (data as FilterByVO).let {
                    this.data = it
                    (binding as BottomPurchaseBinding).let { holder ->
                        holder.btnBuyNow.text = it.description
                        // When the selected filter is bound, the item is also written to
                        // SearchActivity.selectedFilter, so that shared field follows the selected
                        // row whenever it is bound.
                        val filter = payload as SearchAdapter2
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            holder.btnBuyNow.backgroundTintList =
                                ColorStateList.valueOf(
                                    holder.root.context.getColor(R.color.colorPrimaryRed)
                                )
                            holder.btnBuyNow.setTextColor(holder.root.context.getColor(R.color.colorBlack))
                            SearchActivity.selectedFilter = it
                        } else {
                            holder.btnBuyNow.backgroundTintList =
                                ColorStateList.valueOf(
                                    holder.root.context.getColor(R.color.colorKeyWord)
                                )
                            holder.btnBuyNow.setTextColor(holder.root.context.getColor(R.color.colorBlack))
                        }
                        // Taps on the button go to a ClickForwarder built with this holder and 9,
                        // not to the row's onClick.
                        holder.btnBuyNow.setOnClickListener(ClickForwarder(this@MultiTypeViewHolder2, 9))
                    }
                }
            }
            2 -> {
                (data as FilterByVO).let {
                    this.data = it
                    (binding as BottomPurchaseBinding).let { holder ->
                        holder.btnBuyNow.text = it.name
                        val filter = payload as SearchAdapter2
                        // The selected type 2 button uses colorFilter with red text. Unlike type
                        // 1, binding here does not write SearchActivity.selectedFilter.
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            holder.btnBuyNow.backgroundTintList =
                                ColorStateList.valueOf(
                                    holder.root.context.getColor(R.color.colorFilter)
                                )
                            holder.btnBuyNow.setTextColor(
                                holder.root.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.btnBuyNow.backgroundTintList =
                                ColorStateList.valueOf(
                                    holder.root.context.getColor(R.color.colorMainGray)
                                )
                            holder.btnBuyNow.setTextColor(holder.root.context.getColor(R.color.colorBlack))
                        }
                        // The button's listener carries the item itself along with this holder and
                        // 24.
                        holder.btnBuyNow.setOnClickListener(DataClickListener(24, this@MultiTypeViewHolder2, it))
                    }
                }
            }
            3 -> {
                (data as BalanceVO).let {
                    this.data = it
                    // This layout's playerView and toolbar are used as plain text views:
                    // playerView shows the title and toolbar the value. The colours are fixed, so
                    // balance rows get no selected look from bind.
                    val holder = binding as ActivitySportLiveMatchBinding
                    (holder.playerView as AppCompatTextView).text = it.title
                    (holder.toolbar as AppCompatTextView).text = it.value

                    (holder.playerView as AppCompatTextView).setTextColor(
                        (holder.root as LinearLayoutCompat).context.getColor(R.color.textGrayColor)
                    )
                    (holder.toolbar as AppCompatTextView).setTextColor(
                        (holder.root as LinearLayoutCompat).context.getColor(R.color.colorBlue_1x)
                    )
                }
            }
            4 -> {
                (data as BaseRewardVO).let {
                    this.data = it
                    (binding as PromoBinding).let { holder ->
                        (holder.tvLiveTitle as AppCompatTextView).text = it.name
                        (holder.tv_status_live as AppCompatTextView).text = it.point
                        (holder.tvLiveChannelName as AppCompatTextView).text = it.partnerName
                        // When imagePath is null, no image load is started for this row.
                        it.imagePath?.let { imagePath ->
                            com.bumptech.glide.c_2.t(
                                holder.button as RoundImageView, imagePath, R.drawable.rectangle_default
                            )
                        }
                        (holder.ivLiveChannelLogo as AppCompatImageView).setOnClickListener(
                            DataClickListener(26, this@MultiTypeViewHolder2, it)
                        )
                    }
                }
            }
            5 -> {
                (data as LoyaltyHistoryCategoryVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.name
                        // A selected chip gets a colorFilter card with colorPrimaryRed text; the
                        // others get color_gray_04_percent with black text. Types 6, 7, 9 and 14
                        // follow the same scheme, with their own unselected background.
                        val filter = payload as LoyaltyCategoryHolderFactory
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.context.getColor(R.color.colorFilter)
                            )
                            holder.tvPackages.setTextColor(
                                holder.root.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.context.getColor(R.color.color_gray_04_percent)
                            )
                            holder.tvPackages.setTextColor(holder.root.context.getColor(R.color.colorBlack))
                        }
                    }
                }
            }
            6 -> {
                (data as LoyaltyRewardTypeVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.description
                        // Reward type chips are labelled with the item's description rather than
                        // its name.
                        val filter = payload as RewardTypeAdapter
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.context.getColor(R.color.colorFilter)
                            )
                            holder.tvPackages.setTextColor(
                                holder.root.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.context.getColor(R.color.color_gray_04_percent)
                            )
                            holder.tvPackages.setTextColor(holder.root.context.getColor(R.color.colorBlack))
                        }
                    }
                }
            }
            7 -> {
                (data as RedeemCategoryVO).let {
                    this.data = it
                    (binding as ItemRedeemCategoryBinding).let { holder ->
                        val rootView = holder.root as MaterialCardView
                        // On a display 1082 pixels wide, 1082 / 5.0 = 216.4, and toInt truncates
                        // this to 216. minimumWidth only sets a floor, so a long name can still
                        // make a card wider.
                        val rectangle: DisplayMetrics =
                            rootView.context.resources.displayMetrics
                        val card = holder.card as MaterialCardView
                        // Five categories fit across the screen
                        card.minimumWidth = (rectangle.widthPixels / 5.0).toInt()

                        val nameText = holder.nameText as AppCompatTextView
                        nameText.text = it.name
                        com.bumptech.glide.c_2.E(
                            holder.icon as AppCompatImageView, it.icon, R.drawable.rectangle_default
                        )
                        val filter = payload as RedeemCategoryAdapter
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            card.setCardBackgroundColor(
                                rootView.context.getColor(R.color.colorFilter)
                            )
                            nameText.setTextColor(
                                rootView.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            card.setCardBackgroundColor(
                                rootView.context.getColor(R.color.color_gray_04_percent)
                            )
                            nameText.setTextColor(rootView.context.getColor(R.color.colorBlack))
                        }
                    }
                }
            }
            8 -> {
                (data as NotificationCategoryVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.name
                        // Notification chips change only the card background, to colorPrimaryRed
                        // when selected; the text colour is not touched.
                        val filter = payload as NotiCategoryHolderFactory
                        if (filter.selectedPosition == bindingAdapterPosition) {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.resources.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.cardContent.setCardBackgroundColor(
                                holder.root.resources.getColor(R.color.colorBgLiveChannelItem)
                            )
                        }
                    }
                }
            }
            9 -> {
                (data as PackageCategoryVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.name

                        val packageType = payload as PackageCategoryState
                        if (packageType.selectedPosition == bindingAdapterPosition) {
                            holder.cardContent.setCardBackgroundColor(
                                itemView.context.getColor(R.color.colorFilter)
                            )
                            holder.tvPackages.setTextColor(
                                itemView.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.cardContent.setCardBackgroundColor(
                                itemView.context.getColor(R.color.colorBgLiveChannelItem)
                            )
                            holder.tvPackages.setTextColor(
                                itemView.context.getColor(R.color.colorBlack)
                            )
                        }
                    }
                }
            }
            10 -> {
                (data as CategoryVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.name

                        // The same comparison is folded into one flag here; unselected chips get
                        // white text rather than black.
                        val isSelect = bindingAdapterPosition == (payload as CategoryAdapter).selectedIndex

                        holder.cardContent.setCardBackgroundColor(
                            itemView.context.getColor(if (isSelect) R.color.colorFilter else R.color.colorBgLiveChannelItem)
                        )
                        holder.tvPackages.setTextColor(
                            itemView.context.getColor(if (isSelect) R.color.colorPrimaryRed else R.color.onlyColorWhite)
                        )
                    }
                }
            }
            11 -> {
                (data as PartnerSearchCategoryVO).let {
                    // The section name goes to toolbar. The grid adapter created in the
                    // constructor receives a new ArrayList copied from partnerList, so later
                    // changes to the item's list do not alter the list object passed in.
                    this.data = it
                    (binding as ActivitySportLiveMatchBinding).let { holder ->
                        (holder.toolbar as AppCompatTextView).text = it.name

                        ((payload as Lazy<*>).value as PartnerAdapter).setData(ArrayList(it.partnerList))
                    }
                }
            }
            12 -> {
                (data as PreferenceVO).let {
                    this.data = it
                    // The checkbox state comes straight from isCheck. The checkbox and the whole
                    // row each get a PreferenceCheckListener built from the same item, binding and
                    // holder, with the arguments in a different order.
                    val holder = binding as ActivitySportLiveMatchBinding
                    (holder.toolbar as AppCompatTextView).text = it.name

                    (holder.playerView as AppCompatCheckBox).let { checkBox ->
                        checkBox.isChecked = it.isCheck
                        checkBox.setOnClickListener(
                            PreferenceCheckListener(it, holder, this)
                        )
                    }

                    (holder.root as ConstraintLayout).let { layout ->
                        layout.setOnClickListener(
                            PreferenceCheckListener(holder, it, this)
                        )
                    }
                }
            }
            13 -> {
                (data as LiveProgramVO).let {
                    this.data = it
                    (binding as SectionBinding).let { holder ->
                        (holder.title as AppCompatTextView).text = it.title
                        (holder.list as AppCompatTextView).text = it.startTime
                        // payload, the string given to the constructor, is passed with holder.icon
                        // for every program, so it is the same for all rows of this holder.
                        com.bumptech.glide.c_2.E(
                            holder.icon as AppCompatImageView, payload as String, R.drawable.rectangle_default
                        )
                    }
                }
            }
            14 -> {
                (data as SubscriptionCategoryVO).let {
                    this.data = it
                    (binding as PackagesBinding).let { holder ->
                        holder.tvPackages.text = it.name
                        val filter = payload as FilterAdapter
                        if (filter.selectedIndex == bindingAdapterPosition) {
                            holder.cardContent.setCardBackgroundColor(
                                itemView.context.getColor(R.color.colorFilter)
                            )
                            holder.tvPackages.setTextColor(
                                itemView.context.getColor(R.color.colorPrimaryRed)
                            )
                        } else {
                            holder.cardContent.setCardBackgroundColor(
                                itemView.context.getColor(R.color.colorBgLiveChannelItem)
                            )
                            holder.tvPackages.setTextColor(
                                itemView.context.getColor(R.color.colorBlack)
                            )
                        }
                    }
                }
            }
            // A list with no packages clears payload and the RecyclerView adapter, so nothing an
            // earlier bind set stays on screen.
            15 -> {
                (data as SubscriptionListVO).let {
                    this.data = it
                    (binding as SubscriptionItemBinding).let { holder ->
                        holder.nameText.text = it.name
                        // A list with packages gets a SubscriptionAdapter of its own, and the new
                        // adapter replaces any adapter from an earlier bind of this reused holder.
                        if (it.subscriptionPackages.size > 0) {
                            val isMultiSubPkg =
                                if (it.subscriptionPackages.size == 1) true else false
                            // The SubscriptionTypeVO handed to the nested adapter carries the
                            // list's id, name and logo.
                            val subscriptionType = SubscriptionTypeVO(
                                id = it.id,
                                name = it.name,
                                logo = it.logo
                            )
                            payload = SubscriptionAdapter(
                                delegate as ItemClickListener,
                                isMultiSubPkg,
                                subscriptionType
                            )
                            holder.recyclerView.setHasFixedSize(true)
                            holder.recyclerView.adapter = payload as SubscriptionAdapter
                            (payload as SubscriptionAdapter).setItems(it.subscriptionPackages)
                        } else {
                            payload = null
                            holder.recyclerView.adapter = null
                        }
                    }
                }
            }
            16 -> {
                (data as SubscriptionItemVO).let {
                    this.data = it
                    (binding as SubscriptionItemBinding).let { holder ->
                        val priceText = holder.priceText as AppCompatTextView
                        // payload is the SubscriptionTypeVO from the constructor, so the name and
                        // logo come from it rather than from the item.
                        val subscriptionType = payload as SubscriptionTypeVO
                        holder.nameText.text = subscriptionType.name
                        com.bumptech.glide.c_2.x(holder.logo, subscriptionType.logo, R.drawable.rectangle_default)
                        holder.discountText.text = it.discountDesc
                        (holder.planText as AppCompatTextView).text = it.planName
                        // With an original price, the text is HTML: the original price struck
                        // through, three non-breaking spaces, then the selling price. For an
                        // original of "5000" and a selling price of "3500", the string is
                        // <s>5000</s>&nbsp;&nbsp;&nbsp;3500 and shows a struck 5000 followed by
                        // 3500. An empty original shows the selling price alone.
                        if (it.originalPriceDesc != "") {
                            val htmlAsString =
                                "<s>${it.originalPriceDesc}</s>&nbsp;&nbsp;&nbsp;" +
                                        "${it.sellingPriceDesc}"
                            val htmlAsSpanned = Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_COMPACT)
                            priceText.text = htmlAsSpanned
                        } else {
                            priceText.text = it.sellingPriceDesc
                        }

                        // The sell icon sits on the left of the discount text only when there is a
                        // discount. Passing all zeros for an empty discount removes any icon an
                        // earlier bind left on this reused view.
                        if (it.discountDesc == "") {
                            holder.discountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        } else {
                            holder.discountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sell, 0, 0, 0)
                        }

                        (holder.actionButton as MaterialButton).setOnClickListener(
                            ActionClickListener(3, it, this)
                        )
                    }
                }
            }
            else -> {
                (data as SubscriptionPlanVO).let {
                    // payload is the SubscriptionPlanHolderFactory, and its selectedPosition decides the
                    // radio state and background.
                    this.data = it
                    // SectionBinding's fields are reused for this layout: title shows the plan
                    // name, icon is the container whose background shows the state, card is the
                    // price text and list is the radio button.
                    val holder = binding as SectionBinding
                    val titleText = holder.title as AppCompatTextView
                    val container = holder.icon as ConstraintLayout
                    val priceText = holder.card as AppCompatTextView
                    val radioButton = holder.list as AppCompatRadioButton
                    titleText.text = it.planName

                    // Same strikethrough price format as viewType 16.
                    if (it.originalPriceDesc != "") {
                        val htmlAsString =
                            "<s>${it.originalPriceDesc}</s>&nbsp;&nbsp;&nbsp;" +
                                    "${it.sellingPriceDesc}"
                        val htmlAsSpanned = Html.fromHtml(htmlAsString, Html.FROM_HTML_MODE_COMPACT)
                        priceText.text = htmlAsSpanned
                    } else {
                        priceText.text = it.sellingPriceDesc
                    }

                    // The selected plan gets a checked radio and the active background, and every
                    // other row gets an unchecked radio and the inactive one. Setting both states
                    // on each bind stops a reused row from keeping an earlier state.
                    if ((payload as SubscriptionPlanHolderFactory).selectedPosition == bindingAdapterPosition) {
                        radioButton.isChecked = true
                        container.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.bg_subscription_plan_active)
                    } else {
                        radioButton.isChecked = false
                        container.background =
                            ContextCompat.getDrawable(itemView.context, R.drawable.bg_subscription_plan_unactive)
                    }
                    // A tap on the radio goes to ActionClickListener with 4, this holder and the
                    // plan, not directly to onClick.
                    radioButton.setOnClickListener(
                        ActionClickListener(4, this, it)
                    )
                }
            }
        }
    }

    private fun onPrimaryAction(view: View?) {}
    private fun onSecondaryAction(view: View?) {}
    private fun onTertiaryAction(view: View?) {}
}
