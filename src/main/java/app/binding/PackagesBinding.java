/*
 * Inflates a packages item whose root is a MaterialCardView and binds its single text view. The
 * root card is passed twice, as both cardContent and root, so the two fields refer to the same
 * object.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import com.google.android.material.card.MaterialCardView;

import app.viewbinding.ViewBindingBase;

public final class PackagesBinding implements ViewBindingBase {
  public final MaterialCardView cardContent;

  public final MaterialCardView root;

  public final AppCompatTextView tvPackages;

  public PackagesBinding(MaterialCardView cardContent, MaterialCardView root,
      AppCompatTextView tvPackages) {
    this.cardContent = cardContent;
    this.root = root;
    this.tvPackages = tvPackages;
  }

  public static PackagesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.view_holder_packages, parent, false);
    // The cast runs before the lookup: if the layout root is not a MaterialCardView, this throws
    // ClassCastException before any id is checked.
    MaterialCardView materialCardView = (MaterialCardView) rootView;
    // With only one lookup, a plain if does the job of the labeled-block chain; the thrown message
    // still carries the resource name.
    int id = R.id.tvPackages;

    AppCompatTextView tvPackages = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (tvPackages == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PackagesBinding(materialCardView, materialCardView, tvPackages);
  }
}
