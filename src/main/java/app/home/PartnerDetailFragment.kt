/*
 * Shows one partner's content page. onResume requests the partner detail for the id from the
 * arguments, and handlePartnerDetail fills the banner pager, playlists, four movie and series
 * sections, the category pager and the ad banner from the response, hiding the parts that come
 * back empty. The root view stays hidden from each request until a successful response arrives.
 * Taps open other activities, and banner views and clicks are recorded through saveBanner. Package
 * detail and purchase run through PackageViewModel: setMode fetches a package, its sheet calls
 * back onPurchase, and the purchase result ends in a dialog that restarts MainActivity.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import enums.BannerAction
import app.adapter.AdsBannerPagerAdapter
import app.adapter.BannerAdapter
import app.adapter.BannerPagerAdapter2
import app.adapter.CategoryPagerAdapter
import app.adapter.GridItemHolderFactory
import app.adapter.LatestEpisodesHolderFactory
import app.adapter.MovieHolderFactory
import analytics.AnalyticsTracker
import app.callbacks2.AutoScrollTask
import listeners.AdsBannerDelegate
import callback.PackageListener
import app.state.AppState
import viewbinding.ViewBindingDelegate
import app.dialog.LoadingDialog
import listeners.CategoryClickListener
import app.delegate.GridItemDelegate
import app.listener.ModeListener
import app.listener.PageListener
import app.ui3.PackageDetailSheet
import app.ui3.SubscriptionDialogs
import app.ui2.BaseActivity
import com.bumptech.glide.logInfoWithTag
import com.bumptech.glide.user
import com.bumptech.glide.f_2
import util.onPageChangeListener
import util.setData
import app.viewmodel.AccountViewModel
import app.viewmodel.BannerViewModel
import app.viewmodel.PackageViewModel
import app.viewmodel.PartnerViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.ViewMoreActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import app.binding.FragmentMoviesSeriesGridBinding
import com.lorrovia.yatha.databinding.ItemLoginPromptBinding
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.CategoryVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.LiveChannelVO
import com.lorrovia.yatha.model.MovieVO
import com.lorrovia.yatha.model.PackageDetailVO
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.network.base.ContentAPIResponse
import com.lorrovia.yatha.network.request.PackageDetailRequest
import com.lorrovia.yatha.network.request.PackagePurchaseRequest
import com.lorrovia.yatha.network.request.PartnerDetailRequest
import com.lorrovia.yatha.network.request.SaveBannerRequest
import com.lorrovia.yatha.network.response.PackageDetailResponse
import com.lorrovia.yatha.network.response.PackagePurchaseResponse
import com.lorrovia.yatha.network.response.PartnerDetailResponse
import com.lorrovia.yatha.shorts.profile.ShortProfileActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The fragment is itself the listener for its adapters, the package sheet and the ad pager, so
 * every callback they fire lands in one of the overrides below.
 */
@AndroidEntryPoint
class PartnerDetailFragment : app.callbacks2.HiltFragmentBase(1), PageListener,
    GridItemDelegate, CategoryClickListener, AdsBannerDelegate,
    ModeListener, PackageListener {

    /**
     * onCreateView returns this binding's root, so every view used below comes from the
     * FragmentMoviesSeriesGridBinding layout.
     */
    val binding by ViewBindingDelegate(FragmentMoviesSeriesGridBinding::inflate)

    /**
     * -1 means no partner. It is the value when the arguments are null, and onResume and onRetry2
     * check for it before sending a request.
     */
    var partnerId: Int = -1
    /**
     * Filled from the partner detail response. While it is null, category, playlist and view-all
     * taps do nothing because each is wrapped in partnerName?.let.
     */
    private var partnerName: String? = null
    /**
     * Kept as a field because the page-change listener reads it through a supplier lambda, so it
     * always sees the latest response's list.
     */
    var bannerList: List<BannerVO> = arrayListOf()
    private var adsBannerList: List<AdsBannerVO> = arrayListOf()
    /**
     * onStop stores the category pager position here. It is restored after the next response
     * rebuilds the pager, because onResume reloads the whole page on every resume.
     */
    private var savedPageIndex = 0
    /**
     * Non-null only while a banner auto-scroll is scheduled. It is cleared in onStop,
     * onDestroyView and before each new schedule, so callbacks from an earlier loop are dropped.
     */
    var handler: Handler? = null

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var mLoading: LoadingDialog

    private val accountViewModel: AccountViewModel by viewModels()
    private val packageViewModel: PackageViewModel by viewModels()
    val partnerDetailViewModel: PartnerViewModel by viewModels()

    /** The partner view model, under the name the list click helpers use. */
    val partnerViewModel: PartnerViewModel get() = partnerDetailViewModel

    /** The package view model, under the name the fragment's suppliers use. */
    val viewModel: PackageViewModel get() = packageViewModel

    /** Topic subscriptions of the signed-in user; set by the injector when there is one. */
    var subscriptionManager: app.core.TopicSubscriptionManager? = null
    /**
     * Used only by saveBanner to report banner views and clicks.
     */
    private val bannerViewModel: BannerViewModel by viewModels()

    private val popularMovieAdapter by lazy { GridItemHolderFactory(this) }
    private val popularSeriesAdapter by lazy { GridItemHolderFactory(this) }
    private val latestMovieAdapter by lazy { BannerAdapter(this) }
    private val latestSeriesAdapter by lazy { LatestEpisodesHolderFactory(this) }
    private val playlistAdapter by lazy { MovieHolderFactory(this) }
    /**
     * The click lambda receives Any? and casts it to BannerVO before recording a CLICK. Being
     * lazy, the adapter reads requireContext on first use, which here is onViewCreated.
     */
    private val bannerAdapter by lazy { BannerPagerAdapter2(requireContext(), this, this, { banner: Any? -> saveBanner((banner as BannerVO).id, BannerAction.CLICK) }) }
    private val categoryAdapter by lazy { CategoryPagerAdapter(requireContext(), this) }
    /**
     * This is lateinit rather than lazy. It is built in onViewCreated with trackAdsBannerClick as
     * its click callback, before handlePartnerDetail can call setData on it.
     */
    private lateinit var adsBannerAdapter: AdsBannerPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once at creation. newInstance is the code that writes this key.
        partnerId = arguments?.getInt("partnerId") ?: -1
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onDestroyView() {
        // Drops any pending AutoScrollTask so no scroll step runs after the view is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Without a partner id no request is made, and the network error message is shown instead.
        if (partnerId == -1) {
            showNetworkError(getString(R.string.desc_network_error))
            return
        }
        // Hidden until handlePartnerDetail sees a successful response and makes the root visible
        // again.
        binding.root.visibility = View.GONE
        partnerDetailViewModel.getPartnerDetail(PartnerDetailRequest(partnerId))
    }

    override fun onStop() {
        super.onStop()
        // Saved before the next onResume reloads the page and replaces the category adapter's
        // data.
        savedPageIndex = binding.vpCategory.currentItem
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adsBannerAdapter = AdsBannerPagerAdapter(
            requireContext(),
            this,
            this,
            this,
            this::trackAdsBannerClick
        )
        binding.adsBanner.vpBanner.adapter = adsBannerAdapter
        binding.adsBanner.tlPageIndicator.setupWithViewPager(binding.adsBanner.vpBanner)
        // The supplier lambda lets the listener read adsBannerList at page-change time, not the
        // list that existed when the listener was attached.
        binding.adsBanner.vpBanner.onPageChangeListener({ adsBannerList }, this::trackAdsBannerView)
        binding.vpBanner.adapter = bannerAdapter
        // A right padding of 120 px with clipToPadding off lets the next banner peek in.
        // pageMargin adds a 30 px gap between pages.
        binding.vpBanner.setPadding(0, 0, 120, 0)
        binding.vpBanner.clipToPadding = false
        binding.vpBanner.pageMargin = 30
        binding.vpBanner.onPageChangeListener({ bannerList }, this::trackBannerView)

        binding.rvPlaylist.setHasFixedSize(true)
        binding.rvPlaylist.adapter = playlistAdapter
        binding.rvLatestMovie.rvMovieSeries.setHasFixedSize(true)
        binding.rvLatestMovie.rvMovieSeries.adapter = latestMovieAdapter
        binding.rvPopularMovie.rvMovieSeries.setHasFixedSize(true)
        binding.rvPopularMovie.rvMovieSeries.adapter = popularMovieAdapter
        binding.rvPopularSeries.rvMovieSeries.setHasFixedSize(true)
        binding.rvPopularSeries.rvMovieSeries.adapter = popularSeriesAdapter
        binding.rvLatestSeries.rvMovieSeries.setHasFixedSize(true)
        binding.rvLatestSeries.rvMovieSeries.adapter = latestSeriesAdapter

        // Each view-all icon passes its own page type to openViewMore. The same partnerId and
        // partnerName go with every one.
        binding.rvLatestMovie.ivViewAll.setOnClickListener { openViewMore(2) }
        binding.rvPopularMovie.ivViewAll.setOnClickListener { openViewMore(3) }
        binding.rvPopularSeries.ivViewAll.setOnClickListener { openViewMore(4) }
        binding.rvLatestSeries.ivViewAll.setOnClickListener { openViewMore(5) }

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // The loading state comes from accountViewModel, while package and partner results come
        // from their own view models.
        packageViewModel.packageDetailResponse.observe(viewLifecycleOwner, Observer { handlePackageDetail(it) })
        accountViewModel.loading.observe(viewLifecycleOwner, Observer { if (it == true) showLoading() else dismissLoading() })
        packageViewModel.packagePurchaseResponse.observe(viewLifecycleOwner, Observer { handlePackagePurchase(it) })
        packageViewModel.allMediaNetworkError.observe(viewLifecycleOwner, Observer { showNetworkError(it) })
        partnerDetailViewModel.partnerDetailResponse.observe(viewLifecycleOwner, Observer { handlePartnerDetail(it) })
    }

    /**
     * The position is used as the package id in PackageDetailRequest. The result arrives through
     * handlePackageDetail, which opens PackageDetailSheet.
     */
    override fun setMode(position: Int) {
        packageViewModel.getPackageDetail(PackageDetailRequest(position))
    }

    /**
     * Opens MovieListByArtistActivity with "-1", the partner id and the category id. It does this
     * only once partnerName is known.
     */
    override fun onCategoryClick(data: CategoryVO) {
        partnerName?.let {
            startActivity(
                MovieListByArtistActivity.newIntent(requireContext(), "-1", partnerId, data.id, partnerName = it)
            )
        }
    }

    // Row taps as the shared grid adapters report them (MovieItemListener), mapped onto this
    // page's handlers.
    override fun onMovieClickRecommended(data: MovieVO) = onMovieClick(data)

    override fun onMovieClickLatest(data: MovieVO) = onLatestMovieClick(data)

    override fun onMovieClickLatestSeries(data: MovieVO) = onLatestSeriesEpisodeClick(data)

    override fun onMovieClickPopular(data: MovieVO) = onPopularMovieClick(data)

    /**
     * The alternate row callback leads to the popular series handler, which, unlike the movie and
     * episode handlers, records no playlist analytics.
     */
    override fun onMovieClickAlt(data: MovieVO) = onPopularSeriesClick(data)

    /** Retry after a failed load: requests the partner detail again. */
    override fun onRetry2() {
        // Same guard and hide-until-loaded step as onResume, so a retry behaves like a fresh load.
        if (partnerId == -1) return
        binding.root.visibility = View.GONE
        partnerDetailViewModel.getPartnerDetail(PartnerDetailRequest(partnerId))
    }

    /**
     * The playlist name sent to analytics tells the tap sources apart. All of them then share
     * openMovieDetail.
     */
    override fun onPopularMovieClick(data: MovieVO) {
        analyticsTracker.trackPlaylist("popular_movie_playlist")
        openMovieDetail(data)
    }

    override fun onPopularSeriesClick(data: MovieVO) {
        openMovieDetail(data)
    }

    override fun onLatestMovieClick(data: MovieVO) {
        analyticsTracker.trackPlaylist("latest_movie_playlist")
        openMovieDetail(data)
    }

    override fun onLatestSeriesEpisodeClick(data: MovieVO) {
        analyticsTracker.trackPlaylist("latest_series_episode_playlist")
        openMovieDetail(data)
    }

    /**
     * Opens ViewMoreActivity with page type 1 and the playlist id, keyed to this partner.
     */
    override fun onPlaylistClick(data: PlayListVO) {
        partnerName?.let { startActivity(ViewMoreActivity.newIntent(requireContext(), 1, data.playlistId, -1, partnerId, it)) }
    }

    override fun onLastWatchClick(data: LastWatchContentVO) {
        // Nothing to do
    }

    override fun onPartnerClick(data: PartnerVO) {
        // Nothing to do
    }

    override fun onLiveChannelClick(data: LiveChannelVO) {
        // Nothing to do
    }

    override fun onAdsBannerClick(data: AdsBannerVO) {
        // Nothing to do
    }

    /**
     * The package menu leads to LoyaltyActivity and fetches nothing here.
     */
    override fun onPackageMenuClick() {
        startActivity(Intent(requireContext(), LoyaltyActivity::class.java))
    }

    override fun onMovieClick(data: MovieVO) {
        openMovieDetail(data)
    }

    fun showLoading() {
        try {
            // The isAdded check keeps a second show from being attempted while the dialog is up.
            // The catch absorbs a show that fails during a state change.
            if (!mLoading.isAdded) {
                mLoading.show(parentFragmentManager, "movies_series_grid_loading")
            }
        } catch (e: Exception) {
            // Loading dialog can already be visible while the API response is processed.
        }
    }

    fun dismissLoading() {
        try {
            // Called at the start of every response handler, so the dialog is closed whether the
            // result succeeds, fails or is null.
            mLoading.dismiss()
        } catch (e: Exception) {
            // Dialog might already be removed during lifecycle transitions.
        }
    }


    override fun onLoad() {
        // Raises the global SUBSCRIPTION_PURCHASE flag before starting login through
        // accountViewModel. onPurchase does the same for a user with no session.
        AppState.SUBSCRIPTION_PURCHASE = true
        accountViewModel.startLogin()
    }

    override fun onStop2() {
        // Called when the purchase success dialog finishes. It starts MainActivity and finishes
        // the current activity.
        startActivity(MainActivity.newIntent(requireContext()))
        requireActivity().finish()
    }


    override fun onPurchase(data: PackageDetailVO) {
        // There are three cases. With a session and a phone number, the purchase request is sent.
        // With a session but an empty phone number, a login prompt sheet is shown. With no
        // session, the flag is set and login starts.
        if (user.sessionId.isNotEmpty()) {
            if (user.phoneNo.isNotEmpty()) {
                packageViewModel.purchasePackage(PackagePurchaseRequest(data.id))
            } else {
                // The sheet is made not cancelable, so only its close button or its login button
                // dismisses it. The login button then calls onLoad.
                val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
                bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val itemLoginPromptBinding = ItemLoginPromptBinding.inflate(layoutInflater, null, false)

                itemLoginPromptBinding.ivClose.setOnClickListener { bottomSheetDialog.dismiss() }
                itemLoginPromptBinding.btnLogin.setOnClickListener {
                    bottomSheetDialog.dismiss()
                    onLoad()
                }
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setContentView(itemLoginPromptBinding.root)
                bottomSheetDialog.show()
            }
        } else {
            AppState.SUBSCRIPTION_PURCHASE = true
            accountViewModel.startLogin()
        }
    }

    /**
     * A cancelled purchase is only logged, and no state changes.
     */
    override fun onPurchaseCancel(data: PackageDetailVO) {
        "Purchase Cancel".logInfoWithTag("APP_TAG")
    }

    /**
     * A null response is ignored. On success with data, the sheet is shown with this fragment as
     * its listener. On failure, the first error goes to showError, and if there are no errors the
     * message goes to f_2.H.
     */
    fun handlePackageDetail(response: PackageDetailResponse?) {
        dismissLoading()
        response ?: return
        if (response.isResponseSuccess()) {
            response.data?.let { PackageDetailSheet(0, this, it).show(parentFragmentManager, null) }
        } else {
            if (response.errors?.isNotEmpty() == true) {
                // Only the first error is shown, even if the response carries several.
                showError(response.errors!![0].code, response.errors!![0].message)
            } else {
                f_2.H(requireContext(), response.message)
            }
        }
    }

    /**
     * Each part of the response is applied on its own. A null list leaves that part as it was,
     * while an empty list hides it. The same first-error-or-message rule as handlePackageDetail
     * covers failure.
     */
    fun handlePartnerDetail(response: PartnerDetailResponse?) {
        dismissLoading()
        response ?: return
        if (response.isResponseSuccess()) {
            binding.root.visibility = View.VISIBLE
            val data = response.data
            partnerName = data?.name
            // With no name in the response, analytics records "dedicated_partner".
            analyticsTracker.trackPartner(partnerName ?: "dedicated_partner")
            (activity as? ShortProfileActivity)?.setProfileHeader(
                data?.name,
                data?.title,
                data?.totalMovieDisplayText,
                data?.logo,
            )
            // Banners are handed both to bannerAdapter and to the pager's setData with the view
            // tracker.
            data?.bannerList?.let { banners ->
                if (banners.isNotEmpty()) {
                    binding.vpBanner.visibility = View.VISIBLE
                    bannerList = banners
                    bannerAdapter.setBanners(banners)
                    binding.vpBanner.setData(bannerList, this::trackBannerView)
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                    // The same interval is the first delay and is also passed into AutoScrollTask,
                    // along with the fragment and 6.
                    val interval = AppState.BANNER_INTERVAL
                    handler = Handler(Looper.getMainLooper()).also {
                        it.postDelayed(AutoScrollTask(this, interval, 6), interval)
                    }
                } else {
                    binding.vpBanner.visibility = View.GONE
                }
            }

            data?.playlists?.let {
                // An empty playlist list hides the row but is still handed to the adapter.
                binding.rvPlaylist.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                playlistAdapter.setPlaylists(it)
            }

            // Each section is shown only if its contents are non-empty. For example, a
            // popularMovie with zero contents hides rvPopularMovie.vParent and leaves its adapter
            // untouched.
            bindSection(
                binding.rvPopularMovie.vParent,
                binding.rvPopularMovie.tvMovieSeriesTitle,
                binding.rvPopularMovie.ivViewAll,
                data?.popularMovie,
                popularMovieAdapter::setItems
            )
            bindSection(
                binding.rvPopularSeries.vParent,
                binding.rvPopularSeries.tvMovieSeriesTitle,
                binding.rvPopularSeries.ivViewAll,
                data?.popularSeries,
                popularSeriesAdapter::setItems
            )
            bindSection(
                binding.rvLatestMovie.vParent,
                binding.rvLatestMovie.tvMovieSeriesTitle,
                binding.rvLatestMovie.ivViewAll,
                data?.latestMovie,
                latestMovieAdapter::setItems
            )
            bindSection(
                binding.rvLatestSeries.vParent,
                binding.rvLatestSeries.tvMovieSeriesTitle,
                binding.rvLatestSeries.ivViewAll,
                data?.latestSeries,
                latestSeriesAdapter::setItems
            )

            // The adapter and indicator are attached again on every successful response, and the
            // saved page is applied only after refresh.
            data?.categoryList?.let { categories ->
                if (categories.isNotEmpty()) {
                    binding.llCategories.visibility = View.VISIBLE
                    binding.vpCategory.adapter = categoryAdapter
                    binding.tlPageIndicator.setupWithViewPager(binding.vpCategory)
                    categoryAdapter.categories = categories
                    categoryAdapter.refresh()
                    // If savedPageIndex is past the new category count, ViewPager handles that
                    // value itself.
                    binding.vpCategory.currentItem = savedPageIndex
                } else {
                    binding.llCategories.visibility = View.GONE
                }
            }

            // When there are no ads, the field is reset to empty, so the ad page listener's
            // supplier no longer sees the old list.
            val adsBanners = data?.adsBannerList
            if (adsBanners.isNullOrEmpty()) {
                adsBannerList = arrayListOf()
                binding.adsBanner.root.visibility = View.GONE
            } else {
                adsBannerList = adsBanners
                adsBannerAdapter.setData(adsBanners)
                binding.adsBanner.root.visibility = View.VISIBLE
                binding.adsBanner.vpBanner.setData(adsBannerList, this::trackAdsBannerView)
            }

            (activity as? BaseActivity)?.handleVersionUpdate(
                response.versionUpgradeCode,
                response.versionUpgradeTitle,
                response.versionUpgradeMessage,
                response.versionUpgradeUrl
            )
        } else {
            if (response.errors?.isNotEmpty() == true) {
                showError(response.errors!![0].code, response.errors!![0].message)
            } else {
                f_2.H(requireContext(), response.message)
            }
        }
    }

    /**
     * Success shows a message dialog whose callback calls onStop2. Failure follows the same path
     * as the other handlers, except for one error code.
     */
    fun handlePackagePurchase(response: PackagePurchaseResponse?) {
        dismissLoading()
        response ?: return
        if (response.isResponseSuccess()) {
            SubscriptionDialogs.showMessageDialog(requireContext(), requireActivity(), response.message, false) { onStop2() }
        } else {
            if (response.errors?.isNotEmpty() == true) {
                // Error code 2072 is the only code sent to the low-balance dialog, which receives
                // the response's mainBalance.
                if (response.errors!![0].code == "2072") {
                    SubscriptionDialogs.showLowBalanceDialog(requireContext(), requireActivity(), response.mainBalance)
                } else {
                    showError(response.errors!![0].code, response.errors!![0].message)
                }
            } else {
                f_2.H(requireContext(), response.message)
            }
        }
    }

    /**
     * Does nothing until the partner detail has supplied a name.
     */
    fun openViewMore(pageType: Int) {
        partnerName?.let { startActivity(ViewMoreActivity.newIntent(requireContext(), pageType, -1, -1, partnerId, it)) }
    }

    private fun openMovieDetail(movie: MovieVO) {
        // Type 1 opens the movie detail intent. Any other type, including series and episodes,
        // opens the series detail intent with nulls and 0x10.
        when (movie.type) {
            1 -> startActivity(app.crash.AppBridge.createMovieDetailIntent(requireContext(), movie.id))
            else -> startActivity(app.ui2.MediaIntentHelper.createSeriesDetailIntent(requireContext(), movie.id, null, null, 0x10))
        }
    }

    /**
     * The error is handed to the hosting BaseActivity's handleApiError. Any other host gets only
     * the description through f_2.H.
     */
    private fun showError(message: String?, description: String?) {
        val baseActivity = (activity as? BaseActivity)
        if (baseActivity != null) {
            baseActivity.handleApiError(message!!, description!!, "")
        } else {
            f_2.H(requireContext(), description)
        }
    }

    /**
     * The network error is handed to BaseActivity's showFailureDialog when the host is one, and to
     * f_2.H otherwise.
     */
    fun showNetworkError(description: String?) {
        val baseActivity = (activity as? BaseActivity)
        if (baseActivity != null) {
            baseActivity.showFailureDialog(description!!, "")
        } else {
            f_2.H(requireContext(), description)
        }
    }

    private fun saveBanner(id: Int, type: BannerAction) {
        // Ids of zero or below are never reported. For example, a banner with id 0 that is viewed
        // or clicked sends no SaveBannerRequest.
        if (id <= 0) return
        bannerViewModel.saveBanner(SaveBannerRequest(id, type.value))
    }

    /**
     * These trackers turn pager and adapter callbacks into VIEW or CLICK records through
     * saveBanner.
     */
    private fun trackBannerView(banner: BannerVO) {
        saveBanner(banner.id, BannerAction.VIEW)
    }

    private fun trackAdsBannerView(adsBanner: AdsBannerVO) {
        saveBanner(adsBanner.id, BannerAction.VIEW)
    }

    private fun trackAdsBannerClick(adsBanner: AdsBannerVO) {
        saveBanner(adsBanner.id, BannerAction.CLICK)
    }

    // Shows a content section only when it has items and hands the items to its adapter.
    private fun bindSection(
        cardView: View,
        title: TextView,
        ivViewAll: View,
        contentAPIResponse: ContentAPIResponse<MovieVO>?,
        setNewData: (List<MovieVO>) -> Unit,
    ) = contentAPIResponse?.contents.orEmpty().let { contents ->
        if (contents.isEmpty()) {
            // The whole card is hidden, so title and view-all are not updated for an empty
            // section.
            cardView.visibility = View.GONE
        } else {
            cardView.visibility = View.VISIBLE
            title.text = contentAPIResponse?.title.orEmpty()
            // INVISIBLE rather than GONE keeps the icon's space, so the title layout does not
            // shift when view-all is off.
            ivViewAll.visibility = if (contentAPIResponse?.viewAllVisible == true) View.VISIBLE else View.INVISIBLE
            setNewData(contents.toList())
        }
    }

    companion object {
        /**
         * This is the only place in this file that writes the "partnerId" argument that onCreate
         * reads.
         */
        fun newInstance(partnerId: Int) = PartnerDetailFragment().apply {
            arguments = Bundle().apply { putInt("partnerId", partnerId) }
        }
    }
}
