/*
 * Every reference lives in public final fields filled by a single 34-argument constructor, and
 * nothing here holds logic or mutable state. The nested Section, PagerSection and PreferencePrompt
 * holders are plain reference carriers of the same kind. getRoot exposes the top RelativeLayout.
 * Many arguments share a type: seven Sections, two PagerSections and several MaterialCardViews.
 * Argument position is therefore the only thing tying each view to its field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import base.ViewBindingBase;

/**
 * Holds the home screen's views under the names HomeFragment reads. The titled content rows,
 * the two banner pagers and the preference prompt are included layouts, each kept in its own
 * small holder. FragmentHomeBinderFunction looks the views up; nothing is looked up here.
 */
public final class FragmentHomeBinding implements ViewBindingBase {

    /**
     * A titled content row (a card with a title, a view-all icon and a horizontal list).
     * vParent and card are both the row's root card: the titled rows are hidden through vParent,
     * the shorts and recommended rows through card. descriptionText and actionButton exist only
     * in the recommended row and are null elsewhere.
     */
    public static final class Section {
        public final MaterialCardView card;
        public final MaterialCardView vParent;
        public final AppCompatTextView titleText;
        public final ImageView viewAllIcon;
        public final RecyclerView recyclerView;
        public final AppCompatTextView descriptionText;
        public final MaterialButton actionButton;

        /**
         * Six arguments fill seven fields, because the single card argument is stored in both card
         * and vParent. A caller therefore cannot give them different views.
         */
        public Section(MaterialCardView card, AppCompatTextView titleText, ImageView viewAllIcon, RecyclerView recyclerView,
                       AppCompatTextView descriptionText, MaterialButton actionButton) {
            this.card = card;
            this.vParent = card;
            this.titleText = titleText;
            this.viewAllIcon = viewAllIcon;
            this.recyclerView = recyclerView;
            this.descriptionText = descriptionText;
            this.actionButton = actionButton;
        }
    }

    /** A banner pager with its page indicator (ads banners and the package "offer for you" row). */
    public static final class PagerSection {
        public final ConstraintLayout root;
        public final ViewPager viewPager;
        public final DotsIndicator indicator;

        /**
         * The constructor only stores the three references. It does not connect indicator to
         * viewPager; any pairing has to be done by whoever fills the pager.
         */
        public PagerSection(ConstraintLayout root, ViewPager viewPager, DotsIndicator indicator) {
            this.root = root;
            this.viewPager = viewPager;
            this.indicator = indicator;
        }
    }

    /** The "add your preferences" prompt; promptButton opens the preference screen. */
    public static final class PreferencePrompt {
        public final ConstraintLayout container;
        public final LinearLayoutCompat promptButton;

        /**
         * Stores both references as given. A click listener for the prompt belongs on
         * promptButton, not on container.
         */
        public PreferencePrompt(ConstraintLayout container, LinearLayoutCompat promptButton) {
            this.container = container;
            this.promptButton = promptButton;
        }
    }

    /**
     * This is the view getRoot returns.
     */
    public final RelativeLayout rootLayout;
    /** The header area whose background follows the seasonal theme (BackgroundUpdateRunnable). */
    public final ConstraintLayout contentTop;
    public final NestedScrollView scrollView;
    /**
     * Kept as its own field, apart from the viewPager inside adsBanner and packageBannerSection.
     */
    public final ViewPager bannerPager;
    public final PagerSection adsBanner;
    public final PagerSection packageBannerSection;
    /**
     * The partner row is held as a bare card and list pair rather than a Section, so it has no
     * title or view-all fields.
     */
    public final MaterialCardView partnerLayout;
    public final RecyclerView partnerRecycler;
    /**
     * Like the partner row, the live channel row is a card and list pair without a Section
     * wrapper.
     */
    public final MaterialCardView liveChannelLayout;
    public final RecyclerView liveChannelRecycler;
    /**
     * This list has no card field of its own, so hiding it means acting on the RecyclerView
     * directly.
     */
    public final RecyclerView playlistRecycler;
    public final MaterialCardView lastWatchLayout;
    public final Section continueWatchSection;
    public final Section recommendedSection;
    public final Section latestMovieSection;
    public final Section popularMovieSection;
    public final Section sportHighlightSection;
    public final Section latestSeriesSection;
    public final Section shortsSection;
    public final PreferencePrompt preferencePrompt;
    public final MaterialCardView greetingLayout;
    public final AppCompatImageView greetingIcon;
    public final AppCompatTextView greetingText;
    public final AppCompatTextView userNameText;
    public final AppCompatTextView welcomeMessageText;
    public final AppCompatImageView seasonalBackground;
    /**
     * Typed as plain View, so callers that need a concrete widget type must cast it.
     */
    public final View upgradeBanner;
    public final View headerButton;
    public final MaterialButton actionButton;
    public final ImageView shortcutButton;
    public final AppCompatImageView iconButton;
    public final RelativeLayout tabButton;
    public final AppCompatTextView captionButton;
    /** The WhatsApp card, shown or hidden by HomeResponseHandler (index 0). */
    public final MaterialCardView cvWhatsAppFull;

    /**
     * Assigns each argument to the field of the same name. Because many types repeat, a misordered
     * call compiles. For example, swapping latestMovieSection and popularMovieSection would fill
     * each row's views with the other row's data.
     */
    public FragmentHomeBinding(RelativeLayout rootLayout, ConstraintLayout contentTop, NestedScrollView scrollView, ViewPager bannerPager,
                               PagerSection adsBanner, PagerSection packageBannerSection, MaterialCardView partnerLayout, RecyclerView partnerRecycler,
                               MaterialCardView liveChannelLayout, RecyclerView liveChannelRecycler, RecyclerView playlistRecycler, MaterialCardView lastWatchLayout,
                               Section continueWatchSection, Section recommendedSection, Section latestMovieSection, Section popularMovieSection,
                               Section sportHighlightSection, Section latestSeriesSection, Section shortsSection, PreferencePrompt preferencePrompt,
                               MaterialCardView greetingLayout, AppCompatImageView greetingIcon, AppCompatTextView greetingText, AppCompatTextView userNameText,
                               AppCompatTextView welcomeMessageText, AppCompatImageView seasonalBackground, View upgradeBanner, View headerButton,
                               MaterialButton actionButton, ImageView shortcutButton, AppCompatImageView iconButton, RelativeLayout tabButton,
                               AppCompatTextView captionButton, MaterialCardView cvWhatsAppFull) {
        this.rootLayout = rootLayout;
        this.contentTop = contentTop;
        this.scrollView = scrollView;
        this.bannerPager = bannerPager;
        this.adsBanner = adsBanner;
        this.packageBannerSection = packageBannerSection;
        this.partnerLayout = partnerLayout;
        this.partnerRecycler = partnerRecycler;
        this.liveChannelLayout = liveChannelLayout;
        this.liveChannelRecycler = liveChannelRecycler;
        this.playlistRecycler = playlistRecycler;
        this.lastWatchLayout = lastWatchLayout;
        this.continueWatchSection = continueWatchSection;
        this.recommendedSection = recommendedSection;
        this.latestMovieSection = latestMovieSection;
        this.popularMovieSection = popularMovieSection;
        this.sportHighlightSection = sportHighlightSection;
        this.latestSeriesSection = latestSeriesSection;
        this.shortsSection = shortsSection;
        this.preferencePrompt = preferencePrompt;
        this.greetingLayout = greetingLayout;
        this.greetingIcon = greetingIcon;
        this.greetingText = greetingText;
        this.userNameText = userNameText;
        this.welcomeMessageText = welcomeMessageText;
        this.seasonalBackground = seasonalBackground;
        this.upgradeBanner = upgradeBanner;
        this.headerButton = headerButton;
        this.actionButton = actionButton;
        this.shortcutButton = shortcutButton;
        this.iconButton = iconButton;
        this.tabButton = tabButton;
        this.captionButton = captionButton;
        this.cvWhatsAppFull = cvWhatsAppFull;
    }

    /**
     * The return type is RelativeLayout rather than View, so callers can use RelativeLayout
     * methods without a cast.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
