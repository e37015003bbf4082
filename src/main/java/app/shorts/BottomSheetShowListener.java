/*
 * Sizes a bottom sheet dialog to the screen each time it is shown, from how many plans the sheet
 * lists. One class serves two sheets: caseId 0 treats the fragment as a ShortsPlansBottomSheet,
 * and any other value treats it as a SubscriptionPlanSheet. Both branches read the display height,
 * set a peek height of 80% of it, then lower it for one plan, keep it for two, or expand the sheet
 * for any other count. The subscription branch also pins a buy-now bar to the bottom of the
 * dialog's container.
 */
package app.shorts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.binding.BottomPurchaseBinding;
import app.callbacks2.TabClickListener;
import app.ui3.BottomPaddingLayoutListener;
import app.ui3.SubscriptionPlanClickListener;
import app.ui3.SubscriptionPlanSheet;
import com.lorrovia.yatha.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Chooses the branch in onShow and must match the fragment's real class: each branch casts
     * fragment, and a mismatch throws ClassCastException.
     */
    public final int caseId;
    public final BottomSheetDialogFragment fragment;
    /**
     * Sizing goes through this dialog's behavior, while the default branch finds its container
     * through the fragment's own getDialog().
     */
    public final BottomSheetDialog sheetDialog;

    public BottomSheetShowListener(BottomSheetDialogFragment baseBottomSheetDialogFragment, BottomSheetDialog bottomSheetDialog, int i) {
        this.caseId = i;
        this.fragment = baseBottomSheetDialogFragment;
        this.sheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                ShortsPlansBottomSheet shortsPlansBottomSheet = (ShortsPlansBottomSheet) this.fragment;
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                // heightPixels of the default display is the pixel height that the 0.8 and 0.7
                // factors below scale from.
                shortsPlansBottomSheet.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
                int i3 = displayMetrics2.heightPixels;
                BottomSheetDialog bottomSheetDialog2 = this.sheetDialog;
                BottomSheetBehavior behaviorF = bottomSheetDialog2.getBehavior();
                double d2 = i3;
                // With heightPixels 2000, setPeekHeight(1600) always runs first. One plan then sets a
                // peek height of 1400, two plans repeat 1600, and any other count, zero included,
                // expands the sheet (STATE_EXPANDED). The int cast truncates fractions.
                int i4 = (int) (0.8d * d2);
                behaviorF.setPeekHeight(i4);
                // getPlans() is cast to List only to count its entries.
                int size2 = ((List) shortsPlansBottomSheet.getPlans()).size();
                if (size2 != 1) {
                    if (size2 != 2) {
                        bottomSheetDialog2.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        bottomSheetDialog2.getBehavior().setPeekHeight(i4);
                    }
                } else {
                    bottomSheetDialog2.getBehavior().setPeekHeight((int) (d2 * 0.7d));
                }
                break;
            default:
                SubscriptionPlanSheet subscriptionPlanSheet = (SubscriptionPlanSheet) this.fragment;
                Dialog dialog = subscriptionPlanSheet.getDialog();
                ViewGroup viewGroup = null;
                // A null dialog or a missing container view leaves viewGroup null; the bar is then
                // not added, although its listeners are still set.
                ViewGroup frameLayout = dialog != null ? (FrameLayout) dialog.findViewById(R.id.container) : null;
                if (frameLayout != null) {
                    viewGroup = frameLayout;
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                subscriptionPlanSheet.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int i = displayMetrics.heightPixels;
                BottomSheetDialog bottomSheetDialog = this.sheetDialog;
                BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
                double d = i;
                // Same sizing as the plans branch, counted over the subscription type's packages:
                // a 2400 px display gives a 1920 px peek height, 1680 px for one package, 1920
                // again for two, and expansion otherwise.
                int i2 = (int) (0.8d * d);
                behavior.setPeekHeight(i2);
                int size = subscriptionPlanSheet.getSubscriptionType().getSubscriptionPackages().size();
                if (size != 1) {
                    if (size != 2) {
                        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        bottomSheetDialog.getBehavior().setPeekHeight(i2);
                    }
                } else {
                    bottomSheetDialog.getBehavior().setPeekHeight((int) (d * 0.7d));
                }
                // onShow runs on every show of the dialog, and each run inflates and adds a new
                // purchase bar whose buy button gets a SubscriptionPlanClickListener for this
                // sheet.
                BottomPurchaseBinding bottomPurchaseBindingInflateBottom = BottomPurchaseBinding.inflateBottom(LayoutInflater.from(subscriptionPlanSheet.requireContext()));
                View root = bottomPurchaseBindingInflateBottom.root;
                bottomPurchaseBindingInflateBottom.btnBuyNow.setOnClickListener(new SubscriptionPlanClickListener(subscriptionPlanSheet, 1));
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and gravity 80 is
                // Gravity.BOTTOM, so the bar spans the container's width along its bottom edge.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
                if (viewGroup != null) {
                    viewGroup.addView(root, layoutParams);
                }
                root.getViewTreeObserver().addOnGlobalLayoutListener(new BottomPaddingLayoutListener(bottomPurchaseBindingInflateBottom, subscriptionPlanSheet, 3));
                // Setting a click listener makes the root clickable, so touches on the bar's empty
                // area are consumed by it rather than passing to views beneath.
                root.setOnClickListener(new TabClickListener(15));
                break;
        }
    }
}
