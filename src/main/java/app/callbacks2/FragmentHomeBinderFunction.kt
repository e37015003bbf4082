package app.callbacks2

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorrovia.yatha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.FragmentHomeBinding
import kotlin.jvm.functions.Function1 as OneArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to FragmentHomeBinding.inflate: inflates the home fragment layout and binds
 * its views, throwing when a required view is missing.
 */
class FragmentHomeBinderFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<LayoutInflater, Any?> {

    /**
     * Views are looked up one at a time in this order, and the first absent or wrongly typed view
     * aborts the whole inflation. The error therefore names only the first missing ID, and no
     * partial binding is ever returned.
     */
    override fun invoke(layoutInflater: LayoutInflater): FragmentHomeBinding {
        // A null parent with attachToRoot false returns the detached root of the layout. The
        // caller is expected to attach the returned view.
        val view = layoutInflater.inflate(R.layout.fragment_home, null, false)
        val contentTop = find<ConstraintLayout>(view, R.id.lyHeader)
        val scrollView = find<NestedScrollView>(view, R.id.nestedScroll)
        val bannerPager = find<ViewPager>(view, R.id.rvBanner)
        // The two banner rows are included layouts: their pager and indicator are resolved within
        // them, so the ids only need to be unique inside each one.
        val adsBannerView = find<ConstraintLayout>(view, R.id.ads_banner)
        val adsBanner = FragmentHomeBinding.PagerSection(
            adsBannerView, find(adsBannerView, R.id.vp_ads_banner), find(adsBannerView, R.id.ads_indicator)
        )
        val offerView = find<ConstraintLayout>(view, R.id.lyParentOfferForYou)
        val packageBannerSection = FragmentHomeBinding.PagerSection(
            offerView, find(offerView, R.id.vp_package_banner), find(offerView, R.id.offer_for_you_page_indicator)
        )
        val partnerLayout = find<MaterialCardView>(view, R.id.cvPartners)
        val partnerRecycler = find<RecyclerView>(view, R.id.rvPartner)
        val liveChannelLayout = find<MaterialCardView>(view, R.id.cvLiveChannel)
        val liveChannelRecycler = find<RecyclerView>(view, R.id.rvLiveChannel)
        val playlistRecycler = find<RecyclerView>(view, R.id.rvHome)
        val lastWatchLayout = find<MaterialCardView>(view, R.id.cvContinueWatch)
        val continueWatchSection = bindSection(find(view, R.id.lyContinueWatch), R.id.btn_view_all)
        // The recommended row has a description and an edit button instead of a view-all icon.
        val recommendedView = find<MaterialCardView>(view, R.id.lyPersonalized)
        val recommendedSection = FragmentHomeBinding.Section(
            recommendedView, find(recommendedView, R.id.tv_title), null, find(recommendedView, R.id.rvItem),
            find(recommendedView, R.id.tvDesc), find(recommendedView, R.id.btnEdit)
        )
        val latestMovieSection = bindSection(find(view, R.id.lyLatestMovie), R.id.btn_view_all)
        val popularMovieSection = bindSection(find(view, R.id.lyPopularMovie), R.id.btn_view_all)
        val sportHighlightSection = bindSection(find(view, R.id.lySport), R.id.btn_view_all)
        val latestSeriesSection = bindSection(find(view, R.id.lyLatestSeries), R.id.btn_view_all)
        val shortsSection = bindSection(find(view, R.id.lyShorts), R.id.btn_view_all_shorts)
        val preferenceView = find<ConstraintLayout>(view, R.id.ly_add_preferences)
        val preferencePrompt = FragmentHomeBinding.PreferencePrompt(preferenceView, find(preferenceView, R.id.ly_add))
        val greetingLayout = find<MaterialCardView>(view, R.id.cvSeasonal)
        val greetingIcon = find<AppCompatImageView>(view, R.id.iconSeasonal)
        val greetingText = find<AppCompatTextView>(view, R.id.tvSeasonal)
        val userNameText = find<AppCompatTextView>(view, R.id.tvSeasonalTitle)
        val welcomeMessageText = find<AppCompatTextView>(view, R.id.tvWelcomeMessage)
        val seasonalBackground = find<AppCompatImageView>(view, R.id.ivSeasonal)
        val upgradeBanner = find<View>(view, R.id.lyUpgradeBanner)
        val headerButton = find<AppCompatTextView>(view, R.id.tvHeaderName)
        val actionButton = find<MaterialButton>(view, R.id.btnCreateOrLogin)
        val shortcutButton = find<ImageView>(view, R.id.btn_partner_view_all)
        val iconButton = find<AppCompatImageView>(view, R.id.iv_menu)
        val tabButton = find<RelativeLayout>(view, R.id.lyNotification)
        val captionButton = find<AppCompatTextView>(view, R.id.tvSearch)
        val cvWhatsAppFull = find<MaterialCardView>(view, R.id.cvWhatsAppFull)
        // The inflated root must be a RelativeLayout. Arguments are positional, so their order has
        // to match the FragmentHomeBinding constructor exactly.
        return FragmentHomeBinding(
            view as RelativeLayout, contentTop, scrollView, bannerPager, adsBanner, packageBannerSection,
            partnerLayout, partnerRecycler, liveChannelLayout, liveChannelRecycler, playlistRecycler, lastWatchLayout,
            continueWatchSection, recommendedSection, latestMovieSection, popularMovieSection, sportHighlightSection,
            latestSeriesSection, shortsSection, preferencePrompt, greetingLayout, greetingIcon, greetingText,
            userNameText, welcomeMessageText, seasonalBackground, upgradeBanner, headerButton, actionButton,
            shortcutButton, iconButton, tabButton, captionButton, cvWhatsAppFull
        )
    }

    // A titled row: its title, view-all icon and list are resolved within the row's card.
    private fun bindSection(card: MaterialCardView, viewAllId: Int): FragmentHomeBinding.Section =
        FragmentHomeBinding.Section(card, find(card, R.id.tv_title), find(card, viewAllId), find(card, R.id.rvItem), null, null)

    // Any null lookup result falls through to fail, which throws. A non-null view of another
    // class makes the cast throw ClassCastException instead.
    private fun <T : View> find(parent: View, id: Int): T =
        ViewBindings.findChildViewById<T>(parent, id) ?: fail(parent, id)

    // Reports a required child view that is absent from the given parent.
    private fun fail(view: View, id: Int): Nothing {
        // getResourceName returns the full package:type/entry form. It throws
        // Resources.NotFoundException if the ID does not exist, which would replace the intended
        // message.
        val resourceName = view.resources.getResourceName(id)
        // The NullPointerException reports the absent view by name rather than by numeric ID. Only
        // the resources of the passed view are used, so a nested parent produces the same name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * INSTANCE is a single shared reference describing FragmentHomeBinding.inflate. Arity 1
     * matches the single LayoutInflater parameter of invoke.
     */
    companion object {
        /**
         * JvmField exposes INSTANCE as a plain static field, with no getter, to Java callers.
         */
        @JvmField
        val INSTANCE = FragmentHomeBinderFunction(1, FragmentHomeBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/lorrovia/yatha/databinding/FragmentHomeBinding;", 0)
    }
}
