/*
 * Puts views from three layouts behind one set of six fields: bind looks them up in an already
 * inflated promo view, while inflateLowBalance and inflateLiveTv inflate their own layouts first.
 * Each factory checks required child IDs in a fixed order and, at the first one that is missing,
 * throws NullPointerException naming that ID. The static types a factory passes decide which
 * constructor Java picks, and that choice decides which field holds which view. Field names follow
 * the live TV row but hold other views elsewhere, so the getters are documented by the bind
 * mapping.
 */
package app.binding;

import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.yatha.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.viewbinding.ViewBindingBase;

// Shared by several layouts; each factory and constructor fills the same fields with its own views.
public final class PromoBinding implements ViewBindingBase {
  /**
   * Typed Object so the ten-argument constructor can store an IncludedLayoutBinding here; callers
   * must cast to whatever the chosen constructor stored.
   */
  public final Object button;

  /**
   * In the low-balance sheet this is the inner lyMain, not the inflated top-level view, which is
   * kept in ivLiveChannelLogo instead.
   */
  public final ViewGroup root;

  public final View ivLiveChannelLogo;

  public final Object tvLiveChannelName;

  public final View tvLiveTitle;

  /**
   * Typed Object so it can hold either a text view or a TabsBinding.
   */
  public final Object tv_status_live;

  /**
   * bind and inflateLiveTv both reach this overload; in the live TV row, button receives the
   * ivLive image rather than a button.
   */
  public PromoBinding(ViewGroup root, View button, View ivLiveChannelLogo, Object tvLiveChannelName,
      View tvLiveTitle, Object tv_status_live) {
    this.root = root;
    this.button = button;
    this.ivLiveChannelLogo = ivLiveChannelLogo;
    this.tvLiveChannelName = tvLiveChannelName;
    this.tvLiveTitle = tvLiveTitle;
    this.tv_status_live = tv_status_live;
  }

  public static PromoBinding bind(View rootView) {
    int id;
    // A null lookup skips the remaining nested checks and leaves the block with id still naming
    // that view, so the exception reports the first missing view.
    missingId: {
      id = R.id.btn_detail;
      MaterialButton btnDetail = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDetail != null) {
        id = R.id.ic_promo_icon;
        // ic_promo_icon and materialCardView must be present, but the binding keeps no reference
        // to them.
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
          id = R.id.iv_promo;
          AppCompatImageView ivPromo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivPromo != null) {
            id = R.id.materialCardView;
            if ((MaterialCardView) ViewBindings.findChildViewById(rootView, id) != null) {
              id = R.id.tv_promo_detail;
              AppCompatTextView tvPromoDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (tvPromoDetail != null) {
                id = R.id.tv_promo_partner;
                AppCompatTextView tvPromoPartner = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvPromoPartner != null) {
                  id = R.id.tv_promo_title;
                  AppCompatTextView tvPromoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                  if (tvPromoTitle != null) {
                    // The cast requires the promo layout root to be a ConstraintLayout, otherwise
                    // ClassCastException; the first constructor stores tvPromoTitle in
                    // tv_status_live and tvPromoPartner in tvLiveTitle.
                    return new PromoBinding((ConstraintLayout) rootView, btnDetail, ivPromo, tvPromoDetail, tvPromoPartner, tvPromoTitle);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry form, for example
    // <package>:id/tv_promo_title when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PromoBinding inflateLowBalance(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place the returned view tree
    // itself.
    View rootView = inflater.inflate(R.layout.bottom_sheet_packages_purchase_low_balance, null, false);
    int id;
    missingId: {
      id = R.id.btnOkay;
      MaterialButton btnOkay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOkay != null) {
        id = R.id.cvMainBalance;
        // cvMainBalance, lblMainBalance, lblTitle and tvReMainBalance are only checked for
        // presence, not kept.
        if ((MaterialCardView) ViewBindings.findChildViewById(rootView, id) != null) {
          id = R.id.ivClose;
          AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivClose != null) {
            id = R.id.lblMainBalance;
            if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id) != null) {
              id = R.id.lblTitle;
              if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                id = R.id.lyMain;
                ConstraintLayout lyMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (lyMain != null) {
                  id = R.id.tvMainBalance;
                  AppCompatTextView tvMainBalance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                  if (tvMainBalance != null) {
                    id = R.id.tvReMainBalance;
                    if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                      id = R.id.tvSuccess;
                      AppCompatTextView tvSuccess = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                      if (tvSuccess != null) {
                        // Every argument type here is a subtype of the LinearLayout-first
                        // constructor's parameters, so Java picks that more specific overload: the
                        // top-level LinearLayout lands in ivLiveChannelLogo, ivClose in
                        // tvLiveChannelName and lyMain in root.
                        return new PromoBinding((LinearLayout) rootView, btnOkay, ivClose, lyMain, tvMainBalance, tvSuccess);
                      }
                    }
                  }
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

  public static PromoBinding inflateLiveTv(LayoutInflater inflater, ViewGroup parent) {
    // Inflated against parent so its layout parameters come from that parent, but not attached;
    // the caller adds the view.
    View rootView = inflater.inflate(R.layout.view_holder_live_tv, parent, false);
    int id;
    missingId: {
      id = R.id.cvLogo;
      // cvLogo must exist but is not kept.
      if ((MaterialCardView) ViewBindings.findChildViewById(rootView, id) != null) {
        id = R.id.ivLive;
        AppCompatImageView ivLive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivLive != null) {
          id = R.id.ivLiveChannelLogo;
          AppCompatImageView ivLiveChannelLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivLiveChannelLogo != null) {
            id = R.id.tvLiveChannelName;
            AppCompatTextView tvLiveChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLiveChannelName != null) {
              id = R.id.tvLiveTitle;
              AppCompatTextView tvLiveTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (tvLiveTitle != null) {
                id = R.id.tv_status_live;
                AppCompatTextView tvStatusLive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (tvStatusLive != null) {
                  // ivLive is an AppCompatImageView, not a MaterialButton, so the
                  // LinearLayout-first constructor does not apply and the general one stores
                  // ivLive in button.
                  return new PromoBinding((LinearLayout) rootView, ivLive, ivLiveChannelLogo, tvLiveChannelName, tvLiveTitle, tvStatusLive);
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
   * Parameter names are not the roles of the views they receive: in the low-balance sheet the
   * first argument is the whole inflated sheet and root is an inner layout.
   */
  public PromoBinding(LinearLayout ivLiveChannelLogo, MaterialButton button,
      AppCompatImageView tvLiveChannelName, ConstraintLayout root, AppCompatTextView tvLiveTitle,
      AppCompatTextView tv_status_live) {
    this.ivLiveChannelLogo = ivLiveChannelLogo;
    this.button = button;
    this.tvLiveChannelName = tvLiveChannelName;
    this.root = root;
    this.tvLiveTitle = tvLiveTitle;
    this.tv_status_live = tv_status_live;
  }

  /**
   * Fills the six fields from the first six arguments; here button and tv_status_live hold binding
   * objects rather than views.
   */
  public PromoBinding(ConstraintLayout root, IncludedLayoutBinding button, PlayerView ivLiveChannelLogo,
      RecyclerView tvLiveChannelName, RecyclerView tvLiveTitle, TabsBinding tv_status_live,
      AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText,
      AppCompatTextView fourthText) {
    this.root = root;
    this.button = button;
    this.ivLiveChannelLogo = ivLiveChannelLogo;
    this.tvLiveChannelName = tvLiveChannelName;
    this.tvLiveTitle = tvLiveTitle;
    this.tv_status_live = tv_status_live;
  }

  /** Named views, as bind maps them: title = tvPromoTitle (lblTitle/tvSuccess in the low-balance sheet). */
  public TextView getTitle() {
    // The cast throws ClassCastException if tv_status_live holds anything other than a TextView.
    return (TextView) tv_status_live;
  }

  /** tvPromoPartner; the main balance text in the low-balance sheet. */
  public TextView getPartner() {
    // For bind this is tvPromoPartner; for the live TV row it is tvLiveTitle itself.
    return (TextView) tvLiveTitle;
  }

  /** tvPromoDetail; the close icon in the low-balance sheet. */
  public View getDetail() {
    // Works for any View stored in tvLiveChannelName, including the low-balance close ImageView.
    return (View) tvLiveChannelName;
  }

  /** ivPromo; the whole sheet in the low-balance sheet. */
  public View getImage() {
    // For bind this is ivPromo; for the live TV row it is the channel logo image.
    return ivLiveChannelLogo;
  }
}
