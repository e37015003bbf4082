/*
 * Holds the views of a series detail screen: 23 references set once by the constructor. Included
 * layouts arrive as their own binding objects, AdsBannerBinding, SectionBinding and
 * PackagesPurchaseSuccessBinding. A view inside one of those is reached through the nested
 * binding, for example header's fields. Nothing here inflates, looks up or links views; pairing
 * indicators with pagers, or buttons with actions, is left to callers.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrovia.yatha.widgets.WrapContentHeightViewPager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import base.ViewBindingBase;

public final class FragmentSeriesDetailBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final AdsBannerBinding header;
    public final MaterialCardView cardOne, cardTwo;
    public final SectionBinding sectionOne;
    public final ConstraintLayout contentTop, contentBottom;
    public final AdsBannerBinding headerTwo, headerThree;
    public final PackagesPurchaseSuccessBinding sectionTwo;
    public final SectionBinding sectionThree;
    public final NestedScrollView scrollView;
    /**
     * The two indicators and the two pagers are stored independently, and no field records which
     * indicator belongs to which pager.
     */
    public final SpringDotsIndicator indicatorOne, indicatorTwo;
    public final ViewPager pager, pagerTwo;
    public final RecyclerView recyclerOne, recyclerTwo, recyclerThree;
    public final MaterialButton buttonOne, buttonTwo, buttonThree;
    public final WrapContentHeightViewPager wrapPager;
    /**
     * Argument order differs from field declaration order. pagerValue comes after the indicators,
     * while pagerTwoValue is last, after wrapPagerValue, even though pager and pagerTwo are
     * declared together. Since types repeat, for example three RecyclerViews and three
     * MaterialButtons, a misplaced argument compiles silently.
     */
    public FragmentSeriesDetailBinding(ConstraintLayout rootValue, AdsBannerBinding headerValue, MaterialCardView cardOneValue,
                                        MaterialCardView cardTwoValue, SectionBinding sectionOneValue, ConstraintLayout contentTopValue,
                                        ConstraintLayout contentBottomValue, AdsBannerBinding headerTwoValue, AdsBannerBinding headerThreeValue,
                                        PackagesPurchaseSuccessBinding sectionTwoValue, SectionBinding sectionThreeValue, NestedScrollView scrollViewValue,
                                        SpringDotsIndicator indicatorOneValue, SpringDotsIndicator indicatorTwoValue,
                                        ViewPager pagerValue, RecyclerView recyclerOneValue, RecyclerView recyclerTwoValue,
                                        RecyclerView recyclerThreeValue, MaterialButton buttonOneValue, MaterialButton buttonTwoValue,
                                        MaterialButton buttonThreeValue, WrapContentHeightViewPager wrapPagerValue, ViewPager pagerTwoValue) {
        root = rootValue;
        header = headerValue;
        cardOne = cardOneValue;
        cardTwo = cardTwoValue;
        sectionOne = sectionOneValue;
        contentTop = contentTopValue;
        contentBottom = contentBottomValue;
        headerTwo = headerTwoValue;
        headerThree = headerThreeValue;
        sectionTwo = sectionTwoValue;
        sectionThree = sectionThreeValue;
        scrollView = scrollViewValue;
        indicatorOne = indicatorOneValue;
        indicatorTwo = indicatorTwoValue;
        pager = pagerValue;
        recyclerOne = recyclerOneValue;
        recyclerTwo = recyclerTwoValue;
        recyclerThree = recyclerThreeValue;
        buttonOne = buttonOneValue;
        buttonTwo = buttonTwoValue;
        buttonThree = buttonThreeValue;
        wrapPager = wrapPagerValue;
        pagerTwo = pagerTwoValue;
    }
}
