/*
 * Shows or hides a header icon and an action button from a PreferenceChipHolder as an AppBarLayout
 * scrolls. When the bar is fully collapsed it shows the button for the REGISTER entry type and the
 * icon for any other type. At every other offset it hides both.
 */
package app.ui2;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener;
import app.binding.PreferenceChipHolder;
import app.util.ViewUtils;
import com.lorrovia.yatha.activities.MyPreferenceActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class AppBarStateListener implements OnOffsetChangedListener {
    /**
     * Profile entry type code, compared with ProfileEntryType.REGISTER.getType() to choose which
     * view appears when collapsed.
     */
    public final int type;
    public final PreferenceChipHolder views;

    public AppBarStateListener(int i, PreferenceChipHolder preferenceChipHolder) {
        this.type = i;
        this.views = preferenceChipHolder;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int i3 = MyPreferenceActivity.DEFAULT_CODE;
        PreferenceChipHolder preferenceChipHolder = this.views;
        AppCompatImageView appCompatImageView = preferenceChipHolder.iconView;
        MaterialButton materialButton = preferenceChipHolder.actionButton;
        // AppBarLayout offsets are zero or negative, so the magnitude is compared with the full
        // scroll range. Example: with a range of 300, an offset of -300 counts as collapsed and
        // -120 hides both views. With a range of 0, every offset counts as collapsed.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Fully collapsed: show the button for the register type, otherwise the icon
        if (Math.abs(i) >= totalScrollRange) {
            int registerType = ProfileEntryType.REGISTER.getType();
            int i2 = this.type;
            // Only one view is shown here, and the other keeps its current visibility.
            if (i2 == registerType) {
                ViewUtils.show(materialButton);
            } else {
                ViewUtils.show(appCompatImageView);
            }
            com.bumptech.glide.e_2.q("Collapsed " + i2, "AppBarState");
            return;
        }
        ViewUtils.hide(materialButton);
        ViewUtils.hide(appCompatImageView);
        com.bumptech.glide.e_2.q("Scrolling/Intermediate", "AppBarState");
    }
}
