/*
 * Click handler for a package detail sheet: it reports the sheet's payload to the callbacks object
 * that the sheet returns from getTitle, then dismisses the sheet.
 */
package app.ui3;

import android.view.View;

import app.listener.ActionCallbacks;
import com.lorrovia.yatha.model.PackageDetailVO;

public final class PackageActionClickListener implements View.OnClickListener {
    public final int mode;
    public final PackageDetailSheet dialog;

    public PackageActionClickListener(PackageDetailSheet dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 reports a package selection; any other mode, such as 1 or -1, reports a buy
        // click.
        switch (this.mode) {
            case 0:
                ((ActionCallbacks) this.dialog.getTitle()).onPackageSelected((PackageDetailVO) this.dialog.getPayload());
                this.dialog.dismiss();
                break;
            default:
                ((ActionCallbacks) this.dialog.getTitle()).onPackageBuyClick((PackageDetailVO) this.dialog.getPayload());
                this.dialog.dismiss();
                break;
        }
    }
}
