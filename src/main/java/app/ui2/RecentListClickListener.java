/*
 * Handles two clicks on the recent-list screen. Kind 0 acts as the back button. Any other kind
 * opens a bottom sheet that cannot be cancelled and that asks the user to confirm deletion.
 */
package app.ui2;

import android.view.View;
import android.view.Window;

import app.callbacks2.ActionClickListener;
import app.callbacks2.DialogDismissClickListener;
import com.lorrovia.yatha.R;
import com.lorrovia.yatha.activities.RecentListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

public final class RecentListClickListener implements View.OnClickListener {

    public final int kind;
    public final RecentListActivity activity;

    public RecentListClickListener(RecentListActivity recentListActivity, int i) {
        this.kind = i;
        this.activity = recentListActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                RecentListActivity activity = this.activity;
                activity.onBackPressed();
                return;
            }
            default: {
                // Asks for confirmation before clearing the recent list.
                RecentListActivity activity2 = this.activity;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity2, R.style.BottomSheetDialog);
                Window window = bottomSheetDialog.getWindow();
                // The window is checked for null; when one exists, its background is made
                // transparent.
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                // The view is inflated with a null parent because setContentView attaches it to
                // the dialog further down.
                View inflate = activity2.getLayoutInflater().inflate(R.layout.bottom_sheet_recent_delete_confirmation, null);
                MaterialButton materialButton = inflate.findViewById(R.id.btnClose);
                // Cancel and btnClose each get a listener built with this dialog; btnClose's
                // listener also receives the activity.
                inflate.findViewById(R.id.btnCancel).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 22));
                materialButton.setOnClickListener(new ActionClickListener(8, activity2, bottomSheetDialog));
                // setCancelable(false) stops back presses and taps outside the sheet from
                // dismissing it.
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setContentView(inflate);
                bottomSheetDialog.show();
                return;
            }
        }
    }

}
