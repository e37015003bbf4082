/*
 * Stores a LinearLayout root, held in the field named viewPager, with one AppCompatTextView;
 * nothing is looked up or validated.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import a3.a_2;

public final class LinearTextBinding implements a_2 {

    public final AppCompatTextView textView;

    public final LinearLayout viewPager;

    public LinearTextBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.viewPager = linearLayout;
        this.textView = appCompatTextView;
    }
}
