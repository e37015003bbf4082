/*
 * Holds a LinearLayout root, a MaterialButton and a text view, all passed in through the
 * constructor; nothing here inflates a layout or checks that views exist.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import app.viewbinding.ViewBindingBase;

public final class LinearButtonBinding implements ViewBindingBase {
  public final MaterialButton button;

  public final LinearLayout root;

  public final AppCompatTextView text;

  public LinearButtonBinding(LinearLayout root, MaterialButton button, AppCompatTextView text) {
    this.root = root;
    this.button = button;
    this.text = text;
  }
}
