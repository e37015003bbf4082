/*
 * Holds a constraint layout root with an image view and a title text view, all passed in by the
 * caller; it does no lookups and stores the three references in final fields.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;

public final class TitleImageBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  public final AppCompatImageView image;

  public final AppCompatTextView title;

  public TitleImageBinding(ConstraintLayout rootView, AppCompatImageView image,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }
}
