/*
 * Click handler for a PackageDetailSheet: it forwards the sheet's payload to the object held in
 * the sheet's title field, then dismisses the sheet.
 */
package app.ui3;

import android.view.View;

import downloader.DownloadRepository;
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
        // Mode 0 runs the primary package action, and every other value, for example 1, runs the
        // secondary one; in both cases the action runs before dismiss.
        switch (this.mode) {
            case 0:
                ((DownloadRepository) this.dialog.title).onPrimaryPackageAction((PackageDetailVO) this.dialog.payload);
                this.dialog.dismiss();
                break;
            default:
                ((DownloadRepository) this.dialog.title).onSecondaryPackageAction((PackageDetailVO) this.dialog.payload);
                this.dialog.dismiss();
                break;
        }
    }
}
