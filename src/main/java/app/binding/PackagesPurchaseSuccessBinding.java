/*
 * Field types are kept broad (ViewGroup, TextView, View) so that separate constructors can route
 * quite different views into the same names. inflate builds the purchase-success bottom sheet
 * through the LinearLayout-first constructor, so its field names match their views. bind checks a
 * card-rooted layout and passes its views to the last constructor, whose mapping differs entirely:
 * btnOkay holds an edit button and root holds a RecyclerView. Before reading any field, a caller
 * must know which factory produced the instance.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ViewBindingBase;
import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

// Shared by several layouts; each factory and constructor fills the same fields with its own views.
public final class PackagesPurchaseSuccessBinding implements ViewBindingBase {
  /**
   * Typed ViewGroup so it can hold a LinearLayout, a MaterialCardView or, from bind, a
   * RecyclerView.
   */
  public final ViewGroup root;

  /**
   * TextView accepts both the MaterialButton and the AppCompatTextView arguments, since
   * MaterialButton is itself a TextView subclass.
   */
  public final TextView btnOkay;

  /**
   * Plain View because the constructors pass an image view or, from bind, the root card.
   */
  public final View ivClose;

  public final View ivSuccess;

  public final AppCompatTextView lblSuccessful;

  /**
   * View rather than ConstraintLayout because bind stores vwTwo here.
   */
  public final View lyMain;

  public final AppCompatTextView tvDesc;

  public PackagesPurchaseSuccessBinding(LinearLayout root, MaterialButton btnOkay,
      AppCompatImageView ivClose, AppCompatImageView ivSuccess, AppCompatTextView lblSuccessful,
      ConstraintLayout lyMain, AppCompatTextView tvDesc) {
    this.root = root;
    this.btnOkay = btnOkay;
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.lblSuccessful = lblSuccessful;
    this.lyMain = lyMain;
    this.tvDesc = tvDesc;
  }

  /**
   * Takes a view that is already inflated and does not inflate anything itself. It checks eight
   * ids in order and stops at the first missing one.
   */
  public static PackagesPurchaseSuccessBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnEdit;
      MaterialButton btnEdit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit != null) {
        id = R.id.cl_title_description;
        // cl_title_description and, next, ivHeart must be present but are not kept.
        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) != null) {
          id = R.id.ivHeart;
          if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.rvItem;
            RecyclerView rvItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvItem != null) {
              id = R.id.tvDesc;
              AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (tvDesc != null) {
                id = R.id.tv_title;
                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                  // The cast comes only after six lookups succeeded, so a root that is not a card
                  // passes those checks and then fails with ClassCastException instead of the
                  // missing-view message.
                  MaterialCardView rootView_ = (MaterialCardView) rootView;
                  id = R.id.vwOne;
                  View vwOne = ViewBindings.findChildViewById(rootView, id);
                  if (vwOne != null) {
                    id = R.id.vwTwo;
                    View vwTwo = ViewBindings.findChildViewById(rootView, id);
                    if (vwTwo != null) {
                      // Argument order follows the last constructor: button, list, description,
                      // title, card, then the two plain views.
                      return new PackagesPurchaseSuccessBinding(btnEdit, rvItem, tvDesc, tvTitle, rootView_, vwOne, vwTwo);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. id still holds that lookup's id, e.g.
    // R.id.rvItem if rvItem was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root is detached and its XML layout params are not applied to
   * any container until the caller adds it.
   */
  public static PackagesPurchaseSuccessBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.bottom_sheet_packages_purchase_success, null, false);
    int id;
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay != null) {
        id = R.id.ivClose;
        AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
          id = R.id.ivSuccess;
          AppCompatImageView ivSuccess = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivSuccess != null) {
            id = R.id.lblSuccessful;
            AppCompatTextView lblSuccessful = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (lblSuccessful != null) {
              id = R.id.lyMain;
              ConstraintLayout lyMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
              if (lyMain != null) {
                // This layout uses tv_desc, a different id from the tvDesc looked up in bind.
                id = R.id.tv_desc;
                AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDesc != null) {
                  // Goes to the LinearLayout-first constructor, where each field receives the view
                  // its name describes.
                  return new PackagesPurchaseSuccessBinding((LinearLayout) rootView, btnOkay, ivClose, ivSuccess, lblSuccessful, lyMain, tvDesc);
                }
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * In this mapping root is the card, btnOkay and ivSuccess receive text views, and lyMain takes
   * any View. The argument order differs from the field order.
   */
  public PackagesPurchaseSuccessBinding(MaterialCardView root, AppCompatImageView ivClose,
      AppCompatTextView lblSuccessful, AppCompatTextView tvDesc, AppCompatTextView btnOkay,
      AppCompatTextView ivSuccess, View lyMain) {
    this.root = root;
    this.ivClose = ivClose;
    this.lblSuccessful = lblSuccessful;
    this.tvDesc = tvDesc;
    this.btnOkay = btnOkay;
    this.ivSuccess = ivSuccess;
    this.lyMain = lyMain;
  }

  /**
   * Mapping used by bind: btnOkay is the edit button, root the RecyclerView, lblSuccessful the
   * description, tvDesc the title, ivClose the card, ivSuccess vwOne and lyMain vwTwo.
   */
  public PackagesPurchaseSuccessBinding(MaterialButton btnEdit, RecyclerView rvItem,
      AppCompatTextView tvDescription, AppCompatTextView tvTitle, MaterialCardView card, View vwOne,
      View vwTwo) {
    this.btnOkay = btnEdit;
    this.root = rvItem;
    this.lblSuccessful = tvDescription;
    this.tvDesc = tvTitle;
    this.ivClose = card;
    this.ivSuccess = vwOne;
    this.lyMain = vwTwo;
  }
}
