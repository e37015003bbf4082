package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * The header views of the preference screen that the chip and app-bar listeners reach: the chip
 * group holding one closable chip per picked preference, and the collapsed-bar icon and button
 * (AppBarStateListener shows one of them once the bar is fully collapsed).
 */
public final class PreferenceChipHolder {
    public final View root;
    public final ChipGroup chipGroup;
    public final AppCompatImageView iconView;
    public final MaterialButton actionButton;

    public PreferenceChipHolder(View root, ChipGroup chipGroup, AppCompatImageView iconView, MaterialButton actionButton) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.iconView = iconView;
        this.actionButton = actionButton;
    }
}
