/*
 * Inflates activity_sport_live_match, finds the PlayerView and the included toolbar, and stores
 * them with the root. The toolbar's view is wrapped through HomeSectionBinding.bind, so toolbar
 * holds that binding object rather than a view. The fields are declared as View and Object because
 * the two constructors fill them with different types. Callers must therefore cast toolbar
 * according to how the instance was built.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrovia.yatha.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;

import base.ViewBindingBase;

public final class ActivitySportLiveMatchBinding implements ViewBindingBase {
    public final View root;
    public final View playerView;
    /**
     * The field is typed Object because inflate stores a HomeSectionBinding here, while the
     * thirteen-argument constructor stores a TextView.
     */
    public final Object toolbar;

    public ActivitySportLiveMatchBinding(View rootValue, View playerViewValue, Object toolbarValue) {
        root = rootValue;
        playerView = playerViewValue;
        toolbar = toolbarValue;
    }

    public static ActivitySportLiveMatchBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_sport_live_match, null, false);
        // viewId holds the last child looked up, for the error message
        int viewId = R.id.player_view;
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(root, R.id.player_view);
        if (playerView != null) {
            viewId = R.id.tlb_sport_live;
            // The toolbar is an included layout, so it is fetched as a plain View and only then
            // turned into a HomeSectionBinding by bind.
            View toolbarView = ViewBindings.findChildViewById(root, R.id.tlb_sport_live);
            if (toolbarView != null) {
                HomeSectionBinding toolbar = HomeSectionBinding.bind(toolbarView);
                // The root is cast to ConstraintLayout and passed to the View parameter. A root of
                // any other type fails with ClassCastException at this point.
                return new ActivitySportLiveMatchBinding((ConstraintLayout) root, playerView, toolbar);
            }
        }
        // Only the two lookups above can lead here. viewId is R.id.player_view if the player was
        // missing, or R.id.tlb_sport_live if the toolbar was.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }

    /**
     * Stores three of its arguments: root, player_view as playerView, and toolbarTitle as toolbar.
     * A CheckBox and a TextView are what end up in those fields.
     */
    public ActivitySportLiveMatchBinding(ConstraintLayout root, MaterialButton imageProfile, CheckBox player_view, ConstraintLayout rvSportLiveTvCat, ConstraintLayout rvSportLiveTvCat1,
                                          AppCompatImageView rvSportLiveTvCat11, SectionBinding rvSportLiveTvCat2, TextView rvSportLiveTvCat22, TextView rvSportLiveTvCat222,
                                          TextView rvSportLiveTvCat3, TextView rvSportLiveTvCat33, TextView rvSportLiveTvCat4, TextView toolbarTitle) {
        this.root = root;
        this.playerView = player_view;
        this.toolbar = toolbarTitle;
    }
}
