/*
 * Handles two actions on the top-up bottom sheet of PackagesPurchaseActivity and dismisses that
 * sheet after either one. caseId 0 opens the stored top-up link in a web view, and any other value
 * raises a refresh flag in app state and requests account data again.
 */
package app.ui2;

import android.view.View;

import app.viewmodel.AccountViewModel;
import com.lorrovia.yatha.activities.PackagesPurchaseActivity;
import com.lorrovia.yatha.activities.TopupWebViewActivity;
import android.app.Dialog;
import app.util.PreferencesHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.state.AppState;

public final class PackagesPurchaseClickListener2 implements View.OnClickListener {
    public final int caseId;
    public final PackagesPurchaseActivity activity;
    public final BottomSheetDialog topUpDialog;

    public PackagesPurchaseClickListener2(PackagesPurchaseActivity packagesPurchaseActivity, BottomSheetDialog bottomSheetDialog, int i) {
        this.caseId = i;
        this.activity = packagesPurchaseActivity;
        this.topUpDialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.topUpDialog;
        PackagesPurchaseActivity packagesPurchaseActivity = this.activity;
        switch (this.caseId) {
            case 0:
                int index = PackagesPurchaseActivity.DEFAULT_INT;
                String urlKey = TopupWebViewActivity.URL_EXTRA;
                String str = PreferencesHelper.getSharedPreferences(com.bumptech.glide.e_2.appContext, "@Tom!@#Y@Th@", 0, "getSharedPreferences(...)")
                        .getString("topup_link", "");
                packagesPurchaseActivity.startActivity(IntentFactory.createWebViewIntent(packagesPurchaseActivity, str != null ? str : ""));
                dialog.dismiss();
                break;
            default:
                int index2 = PackagesPurchaseActivity.DEFAULT_INT;
                // needsRefresh is set before the request is launched, so any code reading the flag
                // while the request runs already sees it raised.
                AppState.needsRefresh = true;
                AccountViewModel.launchRequest((AccountViewModel) packagesPurchaseActivity.getAccountViewModel());
                dialog.dismiss();
                break;
        }
    }
}
