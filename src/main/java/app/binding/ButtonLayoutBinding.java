/*
 * Holds a constraint layout root and a player button passed in by the caller; it does no view
 * lookups and keeps both references in final fields.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindingBase;
import com.google.android.material.button.MaterialButton;

public final class ButtonLayoutBinding implements ViewBindingBase {
  public final ConstraintLayout rootView;

  public final MaterialButton btnPlayer;

  public ButtonLayoutBinding(ConstraintLayout rootView, MaterialButton btnPlayer) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
  }
}
