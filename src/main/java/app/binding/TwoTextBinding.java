/*
 * Holds a constraint layout root with a title text view and a subtitle text view supplied by the
 * caller; the constructor takes the subtitle before the title, so argument order matters.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;

public final class TwoTextBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public TwoTextBinding(ConstraintLayout rootView, AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
