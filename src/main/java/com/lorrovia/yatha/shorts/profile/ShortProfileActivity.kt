/*
 * Shows one partner's profile: a header from the intent extras and a ViewPager2 of content-type
 * pages, with a two-tab strip above it when there are two types. onCreate binds the header.
 * Without a partnerId extra it builds the pager with both types at once; otherwise it requests the
 * partner's available types and builds the pager from the view model's detail result.
 * availableTypesOf turns each emission into the loading dialog's state and either a response or
 * null. setupPager stores pageTypes and pagerAdapter, which onResume reads to refresh the shorts
 * page.
 */
package com.lorrovia.yatha.shorts.profile

import com.lorrovia.yatha.shorts.*

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2

import com.lorrovia.yatha.R
import com.lorrovia.yatha.network.request.PartnerAvailableContentTypeRequest
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PartnerAvailableContentTypeData
import com.lorrovia.yatha.network.response.PartnerAvailableContentTypeResponse
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.google.android.material.imageview.ShapeableImageView

import app.ui2.InjectingActivity
import app.dialog.LoadingDialog
import app.viewmodel.PartnerViewModel
import app.home.ContentType
import shortprofile.ShortProfilePagerAdapter
import app.home.ShortsGridFragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShortProfileActivity : InjectingActivity(21) {

    companion object {
        const val DEFAULT_TAB = 0
    }

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * Read from the intent once, on first use; -1 when the extra is absent, which onCreate treats
     * as "show both tabs without a request".
     */
    private val partnerId by lazy {
        intent.getIntExtra("partnerId", -1)
    }

    private val viewModel: PartnerViewModel by viewModels()
    /**
     * Empty until setupPager runs, so onResume refreshes nothing before the pager exists.
     */
    var pageTypes: List<ContentType> = emptyList()
    var pagerAdapter: ShortProfilePagerAdapter? = null

    lateinit var tabRoot: View
    lateinit var tabIndicator: View
    private lateinit var tabShorts: TextView
    private lateinit var tabMovies: TextView
    lateinit var viewPager: ViewPager2

    lateinit var tvName: TextView
    lateinit var tvSubtitle: TextView
    lateinit var tvTotalVideos: TextView
    private lateinit var imgAvatar: ShapeableImageView

    private lateinit var imgRedDot: ImageView
    private lateinit var tvChannels: TextView

    lateinit var tvEmpty: TextView


    private val selectedTabColor: Int = Color.parseColor("#FFFFFF")
    private val unselectedTabColor: Int = Color.parseColor("#FFFFFF")

    /** The views and observers are set up in onCreate. */
    override fun initViews() {
    }

    /** The first page is requested in onCreate. */
    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_profile)

        findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.btnSearch)!!.setOnClickListener {
            startActivity(Intent(this, PartnerSearchActivity::class.java))
        }

        tabRoot = findViewById<View>(R.id.tabRoot)!!
        tabIndicator = findViewById<View>(R.id.tabIndicator)!!
        tabShorts = findViewById<TextView>(R.id.tabShorts)!!
        tabMovies = findViewById<TextView>(R.id.tabMoviesSeries)!!
        viewPager = findViewById<ViewPager2>(R.id.viewPager)!!

        tvName = findViewById<TextView>(R.id.tvName)!!
        tvSubtitle = findViewById<TextView>(R.id.tvSubtitle)!!
        tvTotalVideos = findViewById<TextView>(R.id.tvTotalVideos)!!
        imgAvatar = findViewById<ShapeableImageView>(R.id.imgAvatar)!!

        tvChannels = findViewById<TextView>(R.id.tvChannels)!!
        imgRedDot = findViewById<ImageView>(R.id.imgRedDot)!!
        tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!

        // The subtitle starts empty; setProfileHeader can rebind the whole header later.
        bindPartnerHeader(
            partnerName = intent.getStringExtra("partnerName"),
            subtitle = null,
            totalVideosText = intent.getStringExtra("totalMovieText"),
            partnerLogoUrl = intent.getStringExtra("partnerLogo")
        )

        tvChannels.setOnClickListener { finish() }
        imgRedDot.setOnClickListener { finish() }

        // The page change callback also calls selectTab, so a tab click moves the indicator again
        // once the page is selected; the repeat sends it to the same target.
        tabShorts.setOnClickListener { viewPager.setCurrentItem(0, true); selectTab(0, animate = true) }
        tabMovies.setOnClickListener { viewPager.setCurrentItem(1, true); selectTab(1, animate = true) }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position, animate = true)
            }
        })

        viewModel.detail.observe(this) { result -> val response = availableTypesOf(result)
            if (response != null) {
                if (response.isResponseSuccess()) {
                    // Each name must match a ContentType; distinct removes repeats. An empty list
                    // falls back to both tabs. For showShortTab true and showMoviesAndSeriesTab
                    // false the list is [SHORTS], so the tab strip is hidden.
                    val types = response.data
                        ?.partnerAvailableContentList
                        .orEmpty()
                        .map { ContentType.valueOf(it) }
                        .distinct()
                        .ifEmpty { listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES) }

                    val single = types.size == 1
                    setupPager(types, useTabs = !single)
                    handleVersionUpdate(
                        versionCode = response.versionUpgradeCode,
                        title = response.versionUpgradeTitle,
                        desc = response.versionUpgradeMessage,
                        playStoreUrl = response.versionUpgradeUrl
                    )
                } else {
                    if (response.errors != null && response.errors?.isNotEmpty()!!) {
                        handleApiError(
                            errCode = response.errors!![0].code,
                            errorMsg = response.errors!![0].message, errMsgToShowUser = ""
                        )
                    } else {
                        f_2.H(this, response.message)
                    }
                }
            }
        }
        // Everything stays hidden until setupPager decides which views show, so the pager does not
        // appear before the types are known.
        tabRoot.visibility = View.GONE
        viewPager.visibility = View.GONE
        tvEmpty.visibility = View.GONE

        if (partnerId == -1) {
            setupPager(listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES), useTabs = true)
        } else {
            val request = PartnerAvailableContentTypeRequest(partnerId)
            viewModel.viewModelScope.launch {
                // Launched in viewModelScope, so the request is not cancelled by activity
                // recreation.
                app.viewmodel.NetworkRequestLambda(viewModel, request, 2)(this)
            }
        }
    }

    /**
     * It can run more than once, for example after a network error and again after a response.
     * Each call builds a new adapter and resets to page 0.
     */
    fun setupPager(types: List<ContentType>, useTabs: Boolean) {
        pageTypes = types
        tvEmpty.visibility = View.GONE
        viewPager.visibility = View.VISIBLE
        tabRoot.visibility = if (useTabs) View.VISIBLE else View.GONE

        // Without tabs, the pager and empty view are pinned below the avatar instead of the hidden
        // tab strip.
        anchorToTab(viewPager, useTabs)
        anchorToTab(tvEmpty, useTabs)

        val adapter = ShortProfilePagerAdapter(
            this,
            partnerId,
            types
        )
        pagerAdapter = adapter
        viewPager.adapter = adapter
        // With two pages, a limit of 1 keeps both pages created while the other one is shown.
        viewPager.offscreenPageLimit = 1
        // Swiping is off, so the tabs are the only way to change page.
        viewPager.isUserInputEnabled = false
        viewPager.setCurrentItem(0, false)

        if (useTabs) selectTab(0, animate = false)
    }

    fun anchorToTab(v: View, useTabs: Boolean) {
        // Views whose params are not ConstraintLayout params are left unchanged.
        val lp = v.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // topToTop is cleared so that topToBottom decides the vertical position.
        lp.topToTop = ConstraintLayout.LayoutParams.UNSET
        lp.topToBottom = if (useTabs) R.id.tabRoot else R.id.imgAvatar
        lp.topMargin = resources.getDimensionPixelSize(R.dimen.margin_6x)
        v.layoutParams = lp
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the shorts grid each time the screen comes back, for example from the search
        // screen.
        if (ContentType.SHORTS in pageTypes) refreshShortsFragment()
    }

    fun refreshShortsFragment() {
        val adapter = pagerAdapter ?: return
        // indexOf gives -1 when there is no shorts page; that becomes null and nothing is
        // refreshed.
        val shortsPosition = adapter.pageTypes.indexOf(ContentType.SHORTS).takeIf { it >= 0 }
        // FragmentStateAdapter tags its fragments "f" + item id
        val fragment = if (shortsPosition != null) {
            // The adapter's own fragment map is tried first. If the shorts page is at position 0,
            // the fallback tag is "f0", because the default item id equals the position.
            adapter.fragments[shortsPosition]
                ?: adapter.activity.supportFragmentManager.findFragmentByTag("f" + shortsPosition.toLong())
        } else {
            null
        }
        val shorts = fragment as? ShortsGridFragment
        // The refresh is skipped until the fragment has a view and while it is already loading, so
        // loads do not overlap.
        if (shorts != null && shorts.view != null && !shorts.isLoading) {
            shorts.refresh(true)
        }
    }

    fun selectTab(index: Int, animate: Boolean) {
        tabShorts.setTextColor(if (index == 0) selectedTabColor else unselectedTabColor)
        tabMovies.setTextColor(if (index == 1) selectedTabColor else unselectedTabColor)

        // Move the indicator under the selected tab once the tabs are laid out
        tabRoot.post {
            val target = if (index == 0) tabShorts else tabMovies
            val targetX = target.x + (target.width - tabIndicator.width) / 2f
            if (animate) {
                tabIndicator.animate().x(targetX).setDuration(180L).start()
            } else {
                tabIndicator.x = targetX
            }
        }
    }

    fun bindPartnerHeader(
        partnerName: String?,
        subtitle: String?,
        totalVideosText: String?,
        partnerLogoUrl: String?
    ) {
        tvName.text = partnerName ?: ""
        tvSubtitle.text = subtitle ?: ""
        tvTotalVideos.text = totalVideosText ?: ""
        // A null or blank logo URL skips the image call and leaves the avatar as it is.
        partnerLogoUrl?.takeIf { it.isNotBlank() }?.let {
            c_2.E(imgAvatar, it, R.drawable.rectangle_default)
        }
    }

    /** The partner id from the intent extras, -1 when absent. */
    @JvmName("partnerIdExtra")
    fun getPartnerId(): Int = partnerId

    /** Binds the header from the partner detail page; same as [bindPartnerHeader]. */
    fun setProfileHeader(
        partnerName: String?,
        subtitle: String?,
        totalVideosText: String?,
        partnerLogoUrl: String?
    ) = bindPartnerHeader(partnerName, subtitle, totalVideosText, partnerLogoUrl)

    /**
     * Unwraps one emission of the available content types request: Loading shows the loading
     * dialog; any other state hides it. A network error falls back to both tabs and gives null,
     * as does Loading; a success gives its response.
     */
    private fun availableTypesOf(result: Any?): PartnerAvailableContentTypeResponse? {
        // Loading with isLoading not true returns null without showing or hiding the dialog.
        if (result is NetworkResult.Loading<*>) {
            if (result.isLoading == true) showLoading()
            return null
        }
        hideLoading()
        if (result is NetworkResult.NetworkError<*>) {
            // After a network error the screen still shows both tabs, so it is never left empty.
            setupPager(listOf(ContentType.SHORTS, ContentType.MOVIES_SERIES), useTabs = true)
            return null
        }
        // Both a Success wrapper and a bare response are accepted; anything else gives null, and
        // the observer then does nothing.
        return (result as? NetworkResult.Success<*>)?.data as? PartnerAvailableContentTypeResponse
            ?: result as? PartnerAvailableContentTypeResponse
    }

    override fun showLoading() {
        try {
            // The isAdded check stops a second show; any exception, such as one from showing after
            // the state is saved, is swallowed.
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "short_profile_loading")
            }
        } catch (_: Exception) {
        }
    }

    override fun hideLoading() {
        try {
            // Called even when the dialog was never shown; any exception from that is ignored.
            mLoading.dismiss()
        } catch (_: Exception) {
        }
    }
}

/**
 * The content types the partner offers, by name of [ContentType]: shorts when showShortTab is
 * true, movies and series when showMoviesAndSeriesTab is true, in that order.
 */
private val PartnerAvailableContentTypeData.partnerAvailableContentList: List<String>
    get() = listOfNotNull(
        ContentType.SHORTS.name.takeIf { showShortTab == true },
        ContentType.MOVIES_SERIES.name.takeIf { showMoviesAndSeriesTab == true }
    )
