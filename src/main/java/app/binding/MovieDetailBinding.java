/*
 * Holds the views of a ConstraintLayout-rooted screen: a button, a card, three image views, a
 * list, text views and two plain views, each assigned once by the constructor. No lookup happens
 * here, and nothing checks the arguments for null, so whoever builds it decides which views exist.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import a3.a_2;

public final class MovieDetailBinding implements a_2 {

    public final ConstraintLayout rootView;

    public final MaterialButton button;

    public final MaterialCardView cardView;

    public final AppCompatImageView firstImageView;

    public final AppCompatImageView secondImageView;

    public final RecyclerView recyclerView;

    public final AppCompatTextView firstTextView;

    public final AppCompatTextView secondTextView;

    public final View firstView;

    public final AppCompatImageView thirdImageView;

    public final View secondView;

    // The third AppCompatTextView argument is not stored.
    public MovieDetailBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialCardView materialCardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, View view, AppCompatImageView appCompatImageView3, View view2) {
        // Fields follow argument order: the first two text views become firstTextView and
        // secondTextView, then the first plain View goes to firstView, the third image view to
        // thirdImageView and the second plain View to secondView.
        this.rootView = constraintLayout;
        this.button = materialButton;
        this.cardView = materialCardView;
        this.firstImageView = appCompatImageView;
        this.secondImageView = appCompatImageView2;
        this.recyclerView = recyclerView;
        this.firstTextView = appCompatTextView;
        this.secondTextView = appCompatTextView2;
        this.firstView = view;
        this.thirdImageView = appCompatImageView3;
        this.secondView = view2;
    }
}
