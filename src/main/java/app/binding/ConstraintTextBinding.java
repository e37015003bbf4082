/*
 * Pairs a ConstraintLayout root with one AppCompatTextView; the constructor stores both unchanged,
 * with no lookup or null check.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import a3.a_2;

public final class ConstraintTextBinding implements a_2 {

    public final AppCompatTextView firstTextView;

    public final ConstraintLayout rootView1;

    public ConstraintTextBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.rootView1 = constraintLayout;
        this.firstTextView = appCompatTextView;
    }
}
