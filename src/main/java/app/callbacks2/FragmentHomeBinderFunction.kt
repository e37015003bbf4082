package app.callbacks2

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import app.binding.ActivitySportLiveMatchBinding
import app.binding.AdsBannerBinding
import app.binding.BannerItemBinding
import app.binding.FragmentHomeBinding
import app.binding.HomeSectionBinding
import app.binding.PackagesPurchaseSuccessBinding
import app.binding.SectionBinding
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
        // layout params on that root are not resolved against any parent, and the caller is
        // expected to attach the returned view.
        val view = layoutInflater.inflate(R.layout.fragment_home, null, false)
        val adsBannerId = R.id.ads_banner
        // Any null lookup result falls through to fail, which throws. A non-null view of another
        // class makes the nullable cast throw ClassCastException instead.
        val adsBannerBindAds = AdsBannerBinding.bindAds(ViewBindings.findChildViewById(view, adsBannerId) ?: fail(view, adsBannerId))
        val btnCreateOrLoginId = R.id.btnCreateOrLogin
        val materialButton = ViewBindings.findChildViewById(view, btnCreateOrLoginId) as MaterialButton? ?: fail(view, btnCreateOrLoginId)
        val btnLiveChannelViewAllId = R.id.btn_live_channel_view_all
        val imageView = ViewBindings.findChildViewById(view, btnLiveChannelViewAllId) as ImageView? ?: fail(view, btnLiveChannelViewAllId)
        val btnPartnerViewAllId = R.id.btn_partner_view_all
        val imageView2 = ViewBindings.findChildViewById(view, btnPartnerViewAllId) as ImageView? ?: fail(view, btnPartnerViewAllId)
        val cartBadgeId = R.id.cart_badge
        val textView = ViewBindings.findChildViewById(view, cartBadgeId) as TextView? ?: fail(view, cartBadgeId)
        val bannerContainerId = R.id.cl_banner_container
        // The result is discarded. The lookup still runs so that a missing or mistyped view fails
        // here, even though the binding keeps no reference to it.
        ViewBindings.findChildViewById(view, bannerContainerId) as RelativeLayout? ?: fail(view, bannerContainerId)
        val clGenreId = R.id.clGenre
        ViewBindings.findChildViewById(view, clGenreId) as RelativeLayout? ?: fail(view, clGenreId)
        val cvContinueWatchId = R.id.cvContinueWatch
        val materialCardView = ViewBindings.findChildViewById(view, cvContinueWatchId) as MaterialCardView? ?: fail(view, cvContinueWatchId)
        val cvCreateLoginId = R.id.cvCreateLogin
        ViewBindings.findChildViewById(view, cvCreateLoginId) as MaterialCardView? ?: fail(view, cvCreateLoginId)
        val cvGenreId = R.id.cvGenre
        ViewBindings.findChildViewById(view, cvGenreId) as MaterialCardView? ?: fail(view, cvGenreId)
        val cvLiveChannelId = R.id.cvLiveChannel
        val materialCardView4 = ViewBindings.findChildViewById(view, cvLiveChannelId) as MaterialCardView? ?: fail(view, cvLiveChannelId)
        val cvPartnersId = R.id.cvPartners
        val materialCardView5 = ViewBindings.findChildViewById(view, cvPartnersId) as MaterialCardView? ?: fail(view, cvPartnersId)
        val cvSeasonalId = R.id.cvSeasonal
        val materialCardView6 = ViewBindings.findChildViewById(view, cvSeasonalId) as MaterialCardView? ?: fail(view, cvSeasonalId)
        val flbId = R.id.flb
        ViewBindings.findChildViewById(view, flbId) as FlexboxLayout? ?: fail(view, flbId)
        val iconSeasonalId = R.id.iconSeasonal
        val appCompatImageView = ViewBindings.findChildViewById(view, iconSeasonalId) as AppCompatImageView? ?: fail(view, iconSeasonalId)
        val logoAppbarId = R.id.iv_logo_appbar
        ViewBindings.findChildViewById(view, logoAppbarId) as AppCompatImageView? ?: fail(view, logoAppbarId)
        val menuId = R.id.iv_menu
        val appCompatImageView3 = ViewBindings.findChildViewById(view, menuId) as AppCompatImageView? ?: fail(view, menuId)
        val ivSeasonalId = R.id.ivSeasonal
        val appCompatImageView4 = ViewBindings.findChildViewById(view, ivSeasonalId) as AppCompatImageView? ?: fail(view, ivSeasonalId)
        val lblBrowserByPartnerId = R.id.lblBrowserByPartner
        ViewBindings.findChildViewById(view, lblBrowserByPartnerId) as AppCompatTextView? ?: fail(view, lblBrowserByPartnerId)
        val lblCreateAccountId = R.id.lblCreateAccount
        ViewBindings.findChildViewById(view, lblCreateAccountId) as AppCompatTextView? ?: fail(view, lblCreateAccountId)
        val lblCreateAccountDescId = R.id.lblCreateAccountDesc
        ViewBindings.findChildViewById(view, lblCreateAccountDescId) as AppCompatTextView? ?: fail(view, lblCreateAccountDescId)
        val lblLiveChannelId = R.id.lblLiveChannel
        ViewBindings.findChildViewById(view, lblLiveChannelId) as AppCompatTextView? ?: fail(view, lblLiveChannelId)
        val lblTitleId = R.id.lblTitle
        ViewBindings.findChildViewById(view, lblTitleId) as AppCompatTextView? ?: fail(view, lblTitleId)
        val addPreferencesId = R.id.ly_add_preferences
        // The next four lookups search inside this included view rather than the root, so their
        // IDs only need to be unique within it.
        val view2 = ViewBindings.findChildViewById<View>(view, addPreferencesId) ?: fail(view, addPreferencesId)
        val ivHeartId = R.id.ivHeart
        ViewBindings.findChildViewById(view2, ivHeartId) as AppCompatImageView? ?: fail(view2, ivHeartId)
        val lyAddId = R.id.ly_add
        val linearLayoutCompat = ViewBindings.findChildViewById(view2, lyAddId) as LinearLayoutCompat? ?: fail(view2, lyAddId)
        // The included root itself must be a ConstraintLayout, or this cast throws.
        val constraintLayout = view2 as ConstraintLayout
        val textViewId = R.id.textView
        ViewBindings.findChildViewById(view2, textViewId) as TextView? ?: fail(view2, textViewId)
        val bannerItemBinding = BannerItemBinding(linearLayoutCompat, constraintLayout)
        val continueWatchId = R.id.lyContinueWatch
        // Children of this view are resolved within it. For example, tv_title here is a different
        // lookup scope from the tv_title checked against the root further down.
        val view3 = ViewBindings.findChildViewById<View>(view, continueWatchId) ?: fail(view, continueWatchId)
        val btnViewAllId = R.id.btn_view_all
        val imageView3 = ViewBindings.findChildViewById(view3, btnViewAllId) as ImageView? ?: fail(view3, btnViewAllId)
        val titleDescriptionId = R.id.cl_title_description
        ViewBindings.findChildViewById(view3, titleDescriptionId) as ConstraintLayout? ?: fail(view3, titleDescriptionId)
        val rvItemId = R.id.rvItem
        val recyclerView = ViewBindings.findChildViewById(view3, rvItemId) as RecyclerView? ?: fail(view3, rvItemId)
        val itemTitleId = R.id.tv_title
        val appCompatTextView6 = ViewBindings.findChildViewById(view3, itemTitleId) as AppCompatTextView? ?: fail(view3, itemTitleId)
        // This cast keeps no result. It only requires the included root to be a MaterialCardView.
        view3 as MaterialCardView
        val activitySportLiveMatchBinding = ActivitySportLiveMatchBinding(imageView3, recyclerView, appCompatTextView6)
        val episodesId = R.id.lyEpisodes
        val view4 = ViewBindings.findChildViewById<View>(view, episodesId) ?: fail(view, episodesId)
        // The same section binder is applied to four separate included views: this one,
        // lyLatestMovie, lyPopularMovie and lySport. Each call yields its own binding.
        val sectionBindingBindSection = SectionBinding.bindSection(view4)
        val headerId = R.id.lyHeader
        val constraintLayout2 = ViewBindings.findChildViewById(view, headerId) as ConstraintLayout? ?: fail(view, headerId)
        val homeMainId = R.id.lyHomeMain
        val constraintLayout3 = ViewBindings.findChildViewById(view, homeMainId) as ConstraintLayout? ?: fail(view, homeMainId)
        val latestMovieId = R.id.lyLatestMovie
        val view5 = ViewBindings.findChildViewById<View>(view, latestMovieId) ?: fail(view, latestMovieId)
        val sectionBindingBindSection2 = SectionBinding.bindSection(view5)
        val loadingId = R.id.lyLoading
        ViewBindings.findChildViewById(view, loadingId) as LottieAnimationView? ?: fail(view, loadingId)
        val notificationId = R.id.lyNotification
        val relativeLayout3 = ViewBindings.findChildViewById(view, notificationId) as RelativeLayout? ?: fail(view, notificationId)
        val offerForYouId = R.id.lyParentOfferForYou
        val view6 = ViewBindings.findChildViewById<View>(view, offerForYouId) ?: fail(view, offerForYouId)
        val adsBannerBindingBindOfferForYou = AdsBannerBinding.bindOfferForYou(view6)
        val personalizedId = R.id.lyPersonalized
        val view7 = ViewBindings.findChildViewById<View>(view, personalizedId) ?: fail(view, personalizedId)
        val packagesPurchaseSuccessBindingBind = PackagesPurchaseSuccessBinding.bind(view7)
        val popularMovieId = R.id.lyPopularMovie
        val view8 = ViewBindings.findChildViewById<View>(view, popularMovieId) ?: fail(view, popularMovieId)
        val sectionBindingBindSection3 = SectionBinding.bindSection(view8)
        val shortsId = R.id.lyShorts
        val view9 = ViewBindings.findChildViewById<View>(view, shortsId) ?: fail(view, shortsId)
        val homeSectionBindingBindShortsList = HomeSectionBinding.bindShortsList(view9)
        val sportId = R.id.lySport
        val view10 = ViewBindings.findChildViewById<View>(view, sportId) ?: fail(view, sportId)
        val sectionBindingBindSection4 = SectionBinding.bindSection(view10)
        val nestedScrollId = R.id.nestedScroll
        val nestedScrollView = ViewBindings.findChildViewById(view, nestedScrollId) as NestedScrollView? ?: fail(view, nestedScrollId)
        val pageGenreId = R.id.pageGenre
        ViewBindings.findChildViewById(view, pageGenreId) as SpringDotsIndicator? ?: fail(view, pageGenreId)
        val pageIndicatorId = R.id.page_indicator
        ViewBindings.findChildViewById(view, pageIndicatorId) as SpringDotsIndicator? ?: fail(view, pageIndicatorId)
        val rvBannerId = R.id.rvBanner
        val viewPager = ViewBindings.findChildViewById(view, rvBannerId) as ViewPager? ?: fail(view, rvBannerId)
        val rvHomeId = R.id.rvHome
        val recyclerView2 = ViewBindings.findChildViewById(view, rvHomeId) as RecyclerView? ?: fail(view, rvHomeId)
        val rvLiveChannelId = R.id.rvLiveChannel
        val recyclerView3 = ViewBindings.findChildViewById(view, rvLiveChannelId) as RecyclerView? ?: fail(view, rvLiveChannelId)
        val rvPartnerId = R.id.rvPartner
        val recyclerView4 = ViewBindings.findChildViewById(view, rvPartnerId) as RecyclerView? ?: fail(view, rvPartnerId)
        val testingGuestId = R.id.testing_guest
        ViewBindings.findChildViewById(view, testingGuestId) as AppCompatTextView? ?: fail(view, testingGuestId)
        val headerNameId = R.id.tvHeaderName
        val appCompatTextView8 = ViewBindings.findChildViewById(view, headerNameId) as AppCompatTextView? ?: fail(view, headerNameId)
        val searchId = R.id.tvSearch
        val appCompatTextView9 = ViewBindings.findChildViewById(view, searchId) as AppCompatTextView? ?: fail(view, searchId)
        val tvSeasonalId = R.id.tvSeasonal
        val appCompatTextView10 = ViewBindings.findChildViewById(view, tvSeasonalId) as AppCompatTextView? ?: fail(view, tvSeasonalId)
        val seasonalTitleId = R.id.tvSeasonalTitle
        val appCompatTextView11 = ViewBindings.findChildViewById(view, seasonalTitleId) as AppCompatTextView? ?: fail(view, seasonalTitleId)
        val titleId = R.id.tv_title
        // This is the same ID as the tv_title looked up earlier, but searched from the root. It
        // must still resolve to an AppCompatTextView here.
        ViewBindings.findChildViewById(view, titleId) as AppCompatTextView? ?: fail(view, titleId)
        val liveStatusId = R.id.tvliveStatus
        ViewBindings.findChildViewById(view, liveStatusId) as AppCompatTextView? ?: fail(view, liveStatusId)
        val vpBannerId = R.id.vp_banner
        ViewBindings.findChildViewById(view, vpBannerId) as ViewPager? ?: fail(view, vpBannerId)
        val vpGenreId = R.id.vpGenre
        ViewBindings.findChildViewById(view, vpGenreId) as WrapContentHeightViewPager? ?: fail(view, vpGenreId)
        // The inflated root must be a RelativeLayout. Arguments are positional, so their order has
        // to match the FragmentHomeBinding constructor exactly.
        return FragmentHomeBinding(view as RelativeLayout, adsBannerBindAds, materialButton, imageView, imageView2, textView, materialCardView, materialCardView4, materialCardView5, materialCardView6, appCompatImageView, appCompatImageView3, appCompatImageView4, bannerItemBinding, activitySportLiveMatchBinding, sectionBindingBindSection, constraintLayout2, constraintLayout3, sectionBindingBindSection2, relativeLayout3, adsBannerBindingBindOfferForYou, packagesPurchaseSuccessBindingBind, sectionBindingBindSection3, homeSectionBindingBindShortsList, sectionBindingBindSection4, nestedScrollView, viewPager, recyclerView2, recyclerView3, recyclerView4, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11)
    }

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
