/*
 * Holds the views of a layout with a title, a subtitle and one button under a LinearLayout root;
 * the constructor stores the four given views unchanged, and getActionButton hands back that same
 * button field.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import app.viewbinding.ViewBindingBase;

public final class PackagesButtonsBinding implements ViewBindingBase {
  public final MaterialButton button;

  public final LinearLayout root;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public PackagesButtonsBinding(LinearLayout root, MaterialButton button, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.root = root;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** The sheet's single action button (the same view as button). */
  public MaterialButton getActionButton() {
    return button;
  }
}
