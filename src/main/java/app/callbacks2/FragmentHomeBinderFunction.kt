package app.callbacks2

import android.support.v4.media.session.b_2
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
    OneArgFunction<LayoutInflater, FragmentHomeBinding> {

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
        val adsBannerBindAds = AdsBannerBinding.bindAds(b_2.Q(view, adsBannerId) ?: fail(view, adsBannerId))
        val btnCreateOrLoginId = R.id.btnCreateOrLogin
        val materialButton = b_2.Q(view, btnCreateOrLoginId) as MaterialButton? ?: fail(view, btnCreateOrLoginId)
        val btnLiveChannelViewAllId = R.id.btn_live_channel_view_all
        val imageView = b_2.Q(view, btnLiveChannelViewAllId) as ImageView? ?: fail(view, btnLiveChannelViewAllId)
        val btnPartnerViewAllId = R.id.btn_partner_view_all
        val imageView2 = b_2.Q(view, btnPartnerViewAllId) as ImageView? ?: fail(view, btnPartnerViewAllId)
        val cartBadgeId = R.id.cart_badge
        val textView = b_2.Q(view, cartBadgeId) as TextView? ?: fail(view, cartBadgeId)
        val bannerContainerId = R.id.cl_banner_container
        // The result is discarded. The lookup still runs so that a missing or mistyped view fails
        // here, even though the binding keeps no reference to it.
        b_2.Q(view, bannerContainerId) as RelativeLayout? ?: fail(view, bannerContainerId)
        val clGenreId = R.id.clGenre
        b_2.Q(view, clGenreId) as RelativeLayout? ?: fail(view, clGenreId)
        val cvContinueWatchId = R.id.cvContinueWatch
        val materialCardView = b_2.Q(view, cvContinueWatchId) as MaterialCardView? ?: fail(view, cvContinueWatchId)
        val cvCreateLoginId = R.id.cvCreateLogin
        b_2.Q(view, cvCreateLoginId) as MaterialCardView? ?: fail(view, cvCreateLoginId)
        val cvGenreId = R.id.cvGenre
        b_2.Q(view, cvGenreId) as MaterialCardView? ?: fail(view, cvGenreId)
        val cvLiveChannelId = R.id.cvLiveChannel
        val materialCardView4 = b_2.Q(view, cvLiveChannelId) as MaterialCardView? ?: fail(view, cvLiveChannelId)
        val cvPartnersId = R.id.cvPartners
        val materialCardView5 = b_2.Q(view, cvPartnersId) as MaterialCardView? ?: fail(view, cvPartnersId)
        val cvSeasonalId = R.id.cvSeasonal
        val materialCardView6 = b_2.Q(view, cvSeasonalId) as MaterialCardView? ?: fail(view, cvSeasonalId)
        val flbId = R.id.flb
        b_2.Q(view, flbId) as FlexboxLayout? ?: fail(view, flbId)
        val iconSeasonalId = R.id.iconSeasonal
        val appCompatImageView = b_2.Q(view, iconSeasonalId) as AppCompatImageView? ?: fail(view, iconSeasonalId)
        val logoAppbarId = R.id.iv_logo_appbar
        b_2.Q(view, logoAppbarId) as AppCompatImageView? ?: fail(view, logoAppbarId)
        val menuId = R.id.iv_menu
        val appCompatImageView3 = b_2.Q(view, menuId) as AppCompatImageView? ?: fail(view, menuId)
        val ivSeasonalId = R.id.ivSeasonal
        val appCompatImageView4 = b_2.Q(view, ivSeasonalId) as AppCompatImageView? ?: fail(view, ivSeasonalId)
        val lblBrowserByPartnerId = R.id.lblBrowserByPartner
        b_2.Q(view, lblBrowserByPartnerId) as AppCompatTextView? ?: fail(view, lblBrowserByPartnerId)
        val lblCreateAccountId = R.id.lblCreateAccount
        b_2.Q(view, lblCreateAccountId) as AppCompatTextView? ?: fail(view, lblCreateAccountId)
        val lblCreateAccountDescId = R.id.lblCreateAccountDesc
        b_2.Q(view, lblCreateAccountDescId) as AppCompatTextView? ?: fail(view, lblCreateAccountDescId)
        val lblLiveChannelId = R.id.lblLiveChannel
        b_2.Q(view, lblLiveChannelId) as AppCompatTextView? ?: fail(view, lblLiveChannelId)
        val lblTitleId = R.id.lblTitle
        b_2.Q(view, lblTitleId) as AppCompatTextView? ?: fail(view, lblTitleId)
        val addPreferencesId = R.id.ly_add_preferences
        // The next four lookups search inside this included view rather than the root, so their
        // IDs only need to be unique within it.
        val view2 = b_2.Q(view, addPreferencesId) ?: fail(view, addPreferencesId)
        val ivHeartId = R.id.ivHeart
        b_2.Q(view2, ivHeartId) as AppCompatImageView? ?: fail(view2, ivHeartId)
        val lyAddId = R.id.ly_add
        val linearLayoutCompat = b_2.Q(view2, lyAddId) as LinearLayoutCompat? ?: fail(view2, lyAddId)
        // The included root itself must be a ConstraintLayout, or this cast throws.
        val constraintLayout = view2 as ConstraintLayout
        val textViewId = R.id.textView
        b_2.Q(view2, textViewId) as TextView? ?: fail(view2, textViewId)
        val bannerItemBinding = BannerItemBinding(linearLayoutCompat, constraintLayout)
        val continueWatchId = R.id.lyContinueWatch
        // Children of this view are resolved within it. For example, tv_title here is a different
        // lookup scope from the tv_title checked against the root further down.
        val view3 = b_2.Q(view, continueWatchId) ?: fail(view, continueWatchId)
        val btnViewAllId = R.id.btn_view_all
        val imageView3 = b_2.Q(view3, btnViewAllId) as ImageView? ?: fail(view3, btnViewAllId)
        val titleDescriptionId = R.id.cl_title_description
        b_2.Q(view3, titleDescriptionId) as ConstraintLayout? ?: fail(view3, titleDescriptionId)
        val rvItemId = R.id.rvItem
        val recyclerView = b_2.Q(view3, rvItemId) as RecyclerView? ?: fail(view3, rvItemId)
        val itemTitleId = R.id.tv_title
        val appCompatTextView6 = b_2.Q(view3, itemTitleId) as AppCompatTextView? ?: fail(view3, itemTitleId)
        // This cast keeps no result. It only requires the included root to be a MaterialCardView.
        view3 as MaterialCardView
        val activitySportLiveMatchBinding = ActivitySportLiveMatchBinding(imageView3, recyclerView, appCompatTextView6)
        val episodesId = R.id.lyEpisodes
        val view4 = b_2.Q(view, episodesId) ?: fail(view, episodesId)
        // The same section binder is applied to four separate included views: this one,
        // lyLatestMovie, lyPopularMovie and lySport. Each call yields its own binding.
        val sectionBindingBindSection = SectionBinding.bindSection(view4)
        val headerId = R.id.lyHeader
        val constraintLayout2 = b_2.Q(view, headerId) as ConstraintLayout? ?: fail(view, headerId)
        val homeMainId = R.id.lyHomeMain
        val constraintLayout3 = b_2.Q(view, homeMainId) as ConstraintLayout? ?: fail(view, homeMainId)
        val latestMovieId = R.id.lyLatestMovie
        val view5 = b_2.Q(view, latestMovieId) ?: fail(view, latestMovieId)
        val sectionBindingBindSection2 = SectionBinding.bindSection(view5)
        val loadingId = R.id.lyLoading
        b_2.Q(view, loadingId) as LottieAnimationView? ?: fail(view, loadingId)
        val notificationId = R.id.lyNotification
        val relativeLayout3 = b_2.Q(view, notificationId) as RelativeLayout? ?: fail(view, notificationId)
        val offerForYouId = R.id.lyParentOfferForYou
        val view6 = b_2.Q(view, offerForYouId) ?: fail(view, offerForYouId)
        val adsBannerBindingBindOfferForYou = AdsBannerBinding.bindOfferForYou(view6)
        val personalizedId = R.id.lyPersonalized
        val view7 = b_2.Q(view, personalizedId) ?: fail(view, personalizedId)
        val packagesPurchaseSuccessBindingBind = PackagesPurchaseSuccessBinding.bind(view7)
        val popularMovieId = R.id.lyPopularMovie
        val view8 = b_2.Q(view, popularMovieId) ?: fail(view, popularMovieId)
        val sectionBindingBindSection3 = SectionBinding.bindSection(view8)
        val shortsId = R.id.lyShorts
        val view9 = b_2.Q(view, shortsId) ?: fail(view, shortsId)
        val homeSectionBindingBindShortsList = HomeSectionBinding.bindShortsList(view9)
        val sportId = R.id.lySport
        val view10 = b_2.Q(view, sportId) ?: fail(view, sportId)
        val sectionBindingBindSection4 = SectionBinding.bindSection(view10)
        val nestedScrollId = R.id.nestedScroll
        val nestedScrollView = b_2.Q(view, nestedScrollId) as NestedScrollView? ?: fail(view, nestedScrollId)
        val pageGenreId = R.id.pageGenre
        b_2.Q(view, pageGenreId) as SpringDotsIndicator? ?: fail(view, pageGenreId)
        val pageIndicatorId = R.id.page_indicator
        b_2.Q(view, pageIndicatorId) as SpringDotsIndicator? ?: fail(view, pageIndicatorId)
        val rvBannerId = R.id.rvBanner
        val viewPager = b_2.Q(view, rvBannerId) as ViewPager? ?: fail(view, rvBannerId)
        val rvHomeId = R.id.rvHome
        val recyclerView2 = b_2.Q(view, rvHomeId) as RecyclerView? ?: fail(view, rvHomeId)
        val rvLiveChannelId = R.id.rvLiveChannel
        val recyclerView3 = b_2.Q(view, rvLiveChannelId) as RecyclerView? ?: fail(view, rvLiveChannelId)
        val rvPartnerId = R.id.rvPartner
        val recyclerView4 = b_2.Q(view, rvPartnerId) as RecyclerView? ?: fail(view, rvPartnerId)
        val testingGuestId = R.id.testing_guest
        b_2.Q(view, testingGuestId) as AppCompatTextView? ?: fail(view, testingGuestId)
        val headerNameId = R.id.tvHeaderName
        val appCompatTextView8 = b_2.Q(view, headerNameId) as AppCompatTextView? ?: fail(view, headerNameId)
        val searchId = R.id.tvSearch
        val appCompatTextView9 = b_2.Q(view, searchId) as AppCompatTextView? ?: fail(view, searchId)
        val tvSeasonalId = R.id.tvSeasonal
        val appCompatTextView10 = b_2.Q(view, tvSeasonalId) as AppCompatTextView? ?: fail(view, tvSeasonalId)
        val seasonalTitleId = R.id.tvSeasonalTitle
        val appCompatTextView11 = b_2.Q(view, seasonalTitleId) as AppCompatTextView? ?: fail(view, seasonalTitleId)
        val titleId = R.id.tv_title
        // This is the same ID as the tv_title looked up earlier, but searched from the root. It
        // must still resolve to an AppCompatTextView here.
        b_2.Q(view, titleId) as AppCompatTextView? ?: fail(view, titleId)
        val liveStatusId = R.id.tvliveStatus
        b_2.Q(view, liveStatusId) as AppCompatTextView? ?: fail(view, liveStatusId)
        val vpBannerId = R.id.vp_banner
        b_2.Q(view, vpBannerId) as ViewPager? ?: fail(view, vpBannerId)
        val vpGenreId = R.id.vpGenre
        b_2.Q(view, vpGenreId) as WrapContentHeightViewPager? ?: fail(view, vpGenreId)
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
