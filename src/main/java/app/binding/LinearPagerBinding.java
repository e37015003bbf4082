/*
 * Holds a ViewPager together with the LinearLayout that contains it, and exposes the layout as the
 * root.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import a3.a_2;

public final class LinearPagerBinding implements a_2 {

    public final ViewPager viewPager;

    public final LinearLayout viewPager1;

    /**
     * The LinearLayout is the root, kept in viewPager1.
     */
    public LinearPagerBinding(LinearLayout linearLayout, ViewPager viewPager) {
        this.viewPager1 = linearLayout;
        this.viewPager = viewPager;
    }

    /** The layout root (viewPager1). */
    public LinearLayout getRoot() {
        return viewPager1;
    }
}
