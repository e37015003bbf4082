/*
 * Holds a slider section: its root, an included banner header binding, a spring dots indicator, a
 * ViewPager, two lists and an included toolbar binding. All are assigned once by the constructor.
 * Linking the indicator to the pager is not done here.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import base.ViewBindingBase;

public final class HomeSliderBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final AdsBannerBinding header;
    public final SpringDotsIndicator indicator;
    public final RecyclerView recyclerView, secondRecycler;
    public final HomeSectionBinding toolbar;
    public final ViewPager pager;
    /**
     * The two RecyclerView arguments are positional: the first becomes recyclerView, the second
     * secondRecycler.
     */
    public HomeSliderBinding(ConstraintLayout rootValue, AdsBannerBinding headerValue, SpringDotsIndicator indicatorValue,
                              RecyclerView recyclerViewValue, RecyclerView secondRecyclerValue, HomeSectionBinding toolbarValue, ViewPager pagerValue) {
        root = rootValue;
        header = headerValue;
        indicator = indicatorValue;
        recyclerView = recyclerViewValue;
        secondRecycler = secondRecyclerValue;
        toolbar = toolbarValue;
        pager = pagerValue;
    }
}
