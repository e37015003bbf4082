/*
 * Inflates one of two spinner item layouts that share the child IDs txtData and view, and wraps
 * the LinearLayout root with those two children. Both factories require both children and throw a
 * NullPointerException naming the first one missing; they differ in when the root is cast.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrovia.yatha.R;
import binding.ViewBindingBase;

public final class SeasonSpinnerBinding implements ViewBindingBase {
  public final LinearLayout rootView;

  public final AppCompatTextView txtData;

  public final View view;

  public SeasonSpinnerBinding(LinearLayout rootView, AppCompatTextView txtData, View view) {
    this.rootView = rootView;
    this.txtData = txtData;
    this.view = view;
  }

  public static SeasonSpinnerBinding inflateSeasonSpinner(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_season_spinner, parent, false);
    // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException even
    // when a child is also missing.
    LinearLayout rootView = (LinearLayout) root;
    int id;
    missingId: {
      id = R.id.txtData;
      AppCompatTextView txtData =
          (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }

      return new SeasonSpinnerBinding(rootView, txtData, view);
    }
    // id keeps the ID whose lookup returned null; with txtData present and view absent it holds
    // R.id.view, and the message names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SeasonSpinnerBinding inflateSpinner(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_spinner, parent, false);
    int id;
    missingId: {
      id = R.id.txtData;
      AppCompatTextView txtData =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Unlike inflateSeasonSpinner, the root is cast only after both children are found, so a
      // missing child is reported before a wrong root type.
      return new SeasonSpinnerBinding((LinearLayout) rootView, txtData, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The view kept as rootView, the root callers attach or measure (ViewBinding-style). */
  public View getRoot() {
    return rootView;
  }
}
