/*
 * Holds a ConstraintLayout root with one image view and one text view, all supplied by the
 * constructor's caller; no inflation or lookup happens here.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.ViewBindingBase;

public final class ImageTextBinding implements ViewBindingBase {
  public final ImageView image;

  public final ConstraintLayout root;

  public final TextView text;

  public ImageTextBinding(ConstraintLayout root, ImageView image, TextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }
}
