/*
 * Holds a ConstraintLayout root with an image and with title and subtitle text views. The caller
 * builds it from views already found, and the final fields never change afterwards.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.ViewBindingBase;

public final class ImageTitleSubtitleBinding implements ViewBindingBase {
  public final ImageView image;

  public final ConstraintLayout root;

  public final TextView subtitle;

  public final TextView title;

  public ImageTitleSubtitleBinding(ConstraintLayout root, ImageView image, TextView title,
      TextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }
}
