/*
 * Holds the views of the loyalty claim success bottom sheet, inflating
 * bottom_sheet_loyalty_claim_success and checking that every required child exists before building
 * the holder. Most fields are typed as View, so several constructors with different view types can
 * fill them. Getters such as getTvTitle and getBtnAction return the same fields under other names.
 * A missing child makes inflation throw NullPointerException carrying that child's resource name.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingBase;
import com.lorrovia.yatha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class LoyaltyClaimBinding implements ViewBindingBase {
  /**
   * Typed View rather than a layout so the constructors can store roots of different kinds;
   * getRoot casts it to LinearLayout.
   */
  public final View rootView;

  public final View btnOkay;

  public final View clVoucherCode;

  public final AppCompatImageView ivClose;

  public final View ivSuccess;

  public final TextView lblSuccessful;

  public final TextView tvClaimedPoint;

  public final View tvCopy;

  public final View tvDesc;

  public final View tvVoucherCode;

  /**
   * Stores each argument in the field of the same name; rootView is a ConstraintLayout here, so
   * getRoot would throw ClassCastException on a holder built this way.
   */
  public LoyaltyClaimBinding(ConstraintLayout rootView, ConstraintLayout clVoucherCode,
      MaterialCardView btnOkay, AppCompatImageView ivClose, AppCompatImageView ivSuccess,
      AppCompatTextView lblSuccessful, TextView tvCopy, AppCompatTextView tvClaimedPoint,
      AppCompatTextView tvDesc, View tvVoucherCode) {
    this.rootView = rootView;
    this.clVoucherCode = clVoucherCode;
    this.btnOkay = btnOkay;
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.lblSuccessful = lblSuccessful;
    this.tvCopy = tvCopy;
    this.tvClaimedPoint = tvClaimedPoint;
    this.tvDesc = tvDesc;
    this.tvVoucherCode = tvVoucherCode;
  }

  public static LoyaltyClaimBinding inflateLoyaltyClaim(LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a window or container.
    View rootView = inflater.inflate(R.layout.bottom_sheet_loyalty_claim_success, null, false);
    int id;
    // Each lookup sets id before checking, so a break leaves id on the first absent view; e.g. if
    // btnOkay is missing, the message names btnOkay and later ids are never looked up.
    missingId: {
      // appCompatTextView2, lyMain and tvSuccessOne are only checked for presence; the holder
      // keeps none of them, but their absence still fails the inflate.
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.btnOkay;
      MaterialButton btnOkay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay == null) {
        break missingId;
      }

      id = R.id.cl_voucher_code;
      ConstraintLayout clVoucherCode =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clVoucherCode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      AppCompatImageView ivSuccess =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.lblSuccessful;
      AppCompatTextView lblSuccessful =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lblSuccessful == null) {
        break missingId;
      }

      id = R.id.lyMain;
      ConstraintLayout lyMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lyMain == null) {
        break missingId;
      }

      id = R.id.tv_claimed_point;
      AppCompatTextView tvClaimedPoint =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClaimedPoint == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSuccessOne;
      AppCompatTextView tvSuccessOne =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessOne == null) {
        break missingId;
      }

      id = R.id.tv_voucher_code;
      TextView tvVoucherCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // surfaces as ClassCastException rather than the missing-id error; the argument types select
      // the LinearLayout and MaterialButton overload.
      return new LoyaltyClaimBinding((LinearLayout) rootView, btnOkay, clVoucherCode, ivClose,
          ivSuccess, lblSuccessful, tvClaimedPoint, tvCopy, tvDesc, tvVoucherCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Here rootView receives a TextView and ivSuccess and tvCopy receive RecyclerViews, so the
   * getters return those objects, and getRoot's LinearLayout cast fails for this overload.
   */
  public LoyaltyClaimBinding(ConstraintLayout layout, AppCompatImageView ivClose,
      RecyclerView ivSuccess, RecyclerView tvCopy, TextView rootView, TextView clVoucherCode,
      TextView tvDesc, TextView lblSuccessful, TextView tvClaimedPoint, TextView tvVoucherCode,
      MaterialCardView btnOkay) {
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.tvCopy = tvCopy;
    this.rootView = rootView;
    this.clVoucherCode = clVoucherCode;
    this.tvDesc = tvDesc;
    this.lblSuccessful = lblSuccessful;
    this.tvClaimedPoint = tvClaimedPoint;
    this.tvVoucherCode = tvVoucherCode;
    this.btnOkay = btnOkay;
  }

  /**
   * The overload inflateLoyaltyClaim uses; its argument types match what that method finds, so
   * each field holds the view with the matching id.
   */
  public LoyaltyClaimBinding(LinearLayout rootView, MaterialButton btnOkay,
      ConstraintLayout clVoucherCode, AppCompatImageView ivClose, AppCompatImageView ivSuccess,
      AppCompatTextView lblSuccessful, AppCompatTextView tvClaimedPoint, TextView tvCopy,
      AppCompatTextView tvDesc, TextView tvVoucherCode) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.clVoucherCode = clVoucherCode;
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.lblSuccessful = lblSuccessful;
    this.tvClaimedPoint = tvClaimedPoint;
    this.tvCopy = tvCopy;
    this.tvDesc = tvDesc;
    this.tvVoucherCode = tvVoucherCode;
  }

  /**
   * rootView is a NestedScrollView here, which getRoot's LinearLayout cast rejects with
   * ClassCastException.
   */
  public LoyaltyClaimBinding(NestedScrollView rootView, MaterialCardView btnOkay,
      MaterialCardView clVoucherCode, AppCompatImageView ivClose, RecyclerView ivSuccess,
      RecyclerView tvCopy, RecyclerView tvDesc, AppCompatTextView lblSuccessful,
      AppCompatTextView tvClaimedPoint, View tvVoucherCode) {
    this.rootView = rootView;
    this.btnOkay = btnOkay;
    this.clVoucherCode = clVoucherCode;
    this.ivClose = ivClose;
    this.ivSuccess = ivSuccess;
    this.tvCopy = tvCopy;
    this.tvDesc = tvDesc;
    this.lblSuccessful = lblSuccessful;
    this.tvClaimedPoint = tvClaimedPoint;
    this.tvVoucherCode = tvVoucherCode;
  }
  /** The separator dot of the episode row (its vwLine, held in tvVoucherCode). */
  public View getVDot() {
    return tvVoucherCode;
  }

  /** The more button of the episode row (its image card, held in btnOkay). */
  public View getIvMore() {
    return btnOkay;
  }
  /**
   * The claim sheet (bottom_sheet_loyalty_claim_success) as the mystery-box prompt uses it: the
   * same views under the prompt's names (getBtnAction, getTvTitle, ...).
   */
  public static LoyaltyClaimBinding inflate(LayoutInflater inflater) {
    // Delegates wholly to inflateLoyaltyClaim, so it inherits that method's missing-view
    // NullPointerException.
    return inflateLoyaltyClaim(inflater);
  }

  /** The sheet root; inflate always builds it on a LinearLayout. */
  public LinearLayout getRoot() {
    return (LinearLayout) rootView;
  }

  /** The action button (btnOkay). */
  public View getBtnAction() {
    // Typed View, so callers needing MaterialButton methods must cast; after inflate it is the
    // btnOkay MaterialButton.
    return btnOkay;
  }

  /** The close icon (ivClose). */
  public AppCompatImageView getBtnClose() {
    return ivClose;
  }

  /** The sheet image (ivSuccess). */
  public View getIvIcon() {
    // From inflate this is the ivSuccess image; from other constructors it may be a RecyclerView.
    return ivSuccess;
  }

  /** The sheet title (lblSuccessful). */
  public TextView getTvTitle() {
    return lblSuccessful;
  }

  /** The line under the title (the claimed-points text). */
  public TextView getTvSubtitle() {
    return tvClaimedPoint;
  }

  /** The description text (tvDesc). */
  public View getTvDescription() {
    // Returned as View even though inflate stores an AppCompatTextView, so setting text needs a
    // cast.
    return tvDesc;
  }
}
