/*
 * Wraps a root LinearLayout and one MaterialButton, built by either of two factories that each
 * inflate a different layout and look up one required button by id. Both factories follow the same
 * steps: inflate without attaching, find the child, and return a binding if it exists. Otherwise
 * control leaves the labeled block and the factory throws with the resource name of the id it
 * looked for. inflateFilterBy stores its filter button in btnBuyNow, so callers read that field
 * whichever factory built the binding.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;

import app.viewbinding.ViewBindingBase;

public final class BottomPurchaseBinding implements ViewBindingBase {
  public final MaterialButton btnBuyNow;

  public final LinearLayout root;

  public BottomPurchaseBinding(LinearLayout root, MaterialButton btnBuyNow) {
    this.root = root;
    this.btnBuyNow = btnBuyNow;
  }

  /**
   * Inflates with a null parent, so the root is detached and its XML layout params are not
   * resolved against any container until the caller adds it somewhere.
   */
  public static BottomPurchaseBinding inflateBottom(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.bottom_shet_packages_purchase_bottom, null, false);
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      MaterialButton btnBuyNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow != null) {
        return new BottomPurchaseBinding((LinearLayout) rootView, btnBuyNow);
      }
    }
    // Reached only when the lookup returned null; id still holds the button id, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent supplies layout params, but attachToRoot is false, so the returned root is not yet a
   * child of parent and the caller must add it.
   */
  public static BottomPurchaseBinding inflateFilterBy(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_holder_filter_by, parent, false);
    int id;
    missingId: {
      id = R.id.btnFilterBy;
      MaterialButton btnFilterBy = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFilterBy != null) {
        return new BottomPurchaseBinding((LinearLayout) rootView, btnFilterBy);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
