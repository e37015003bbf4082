package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import base.ViewBindingBase;

/**
 * Holds the home screen's views and several nested binding objects (AdsBannerBinding,
 * SectionBinding and others) that carry their own views. Nothing is looked up here.
 */
public final class FragmentHomeBinding implements ViewBindingBase {
    public final RelativeLayout rootLayout;
    public final AdsBannerBinding appBar;
    public final MaterialButton loginButton;
    public final ImageView logoImage, avatarImage;
    public final TextView titleText;
    public final MaterialCardView cardOne, cardTwo, cardThree, cardFour;
    public final AppCompatImageView iconOne, iconTwo, iconThree;
    public final BannerItemBinding sectionOne;
    public final ActivitySportLiveMatchBinding sectionTwo;
    public final SectionBinding sectionThree;
    public final ConstraintLayout contentTop, contentBottom;
    public final SectionBinding sectionFour;
    public final RelativeLayout panel;
    public final AdsBannerBinding appBarTwo;
    public final PackagesPurchaseSuccessBinding sectionFive;
    public final SectionBinding sectionSix;
    public final HomeSectionBinding sectionSeven;
    public final SectionBinding sectionEight;
    public final NestedScrollView scrollView;
    public final ViewPager pager;
    public final RecyclerView recyclerTop;
    public final RecyclerView recyclerMiddle, recyclerBottom;
    public final AppCompatTextView labelOne, labelTwo, labelThree, labelFour;
    /**
     * Takes thirty-four positional arguments with many repeated types: four MaterialCardView,
     * three AppCompatImageView, four SectionBinding, two AdsBannerBinding, three RecyclerView and
     * four AppCompatTextView. Reordering any same-typed pair still compiles, so keep the call in
     * step with this list. sectionTwo is an ActivitySportLiveMatchBinding, not a view.
     */
    public FragmentHomeBinding(RelativeLayout rootLayout, AdsBannerBinding appBar, MaterialButton loginButton, ImageView logoImage,
                                ImageView avatarImage, TextView titleText, MaterialCardView cardOne, MaterialCardView cardTwo, MaterialCardView cardThree, MaterialCardView cardFour,
                                AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, BannerItemBinding sectionOne, ActivitySportLiveMatchBinding sectionTwo,
                                SectionBinding sectionThree, ConstraintLayout contentTop, ConstraintLayout contentBottom, SectionBinding sectionFourValue, RelativeLayout panel, AdsBannerBinding appBarTwo, PackagesPurchaseSuccessBinding sectionFive, SectionBinding sectionSix, HomeSectionBinding sectionSeven, SectionBinding sectionEight, NestedScrollView scrollView, ViewPager pagerValue,
                                RecyclerView recyclerTopValue, RecyclerView recyclerMiddleValue, RecyclerView recyclerBottomValue,
                                AppCompatTextView labelOneValue, AppCompatTextView labelTwoValue, AppCompatTextView labelThreeValue, AppCompatTextView labelFourValue) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.loginButton = loginButton;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.contentTop = contentTop;
        this.contentBottom = contentBottom;
        sectionFour = sectionFourValue;
        this.panel = panel;
        this.appBarTwo = appBarTwo;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven= sectionSeven;
        this.sectionEight = sectionEight;
        this.scrollView = scrollView;
        pager = pagerValue;
        this.recyclerTop = recyclerTopValue;
        this.recyclerMiddle = recyclerMiddleValue;
        this.recyclerBottom = recyclerBottomValue;
        this.labelOne = labelOneValue;
        this.labelTwo = labelTwoValue;
        this.labelThree = labelThreeValue;
        this.labelFour = labelFourValue;
    }
}
