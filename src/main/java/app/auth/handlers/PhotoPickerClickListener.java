package app.auth.handlers;

import android.view.View;

import com.lorrovia.yatha.activities.auth.RegisterActivity;


/**
 * PhotoPickerClickListener — camera/gallery rows of the photo-picker dialog.
 */
public final class PhotoPickerClickListener implements View.OnClickListener {
    /**
     * action 0 opens the camera, and any other value opens the gallery.
     */
    public final int action;
    public final RegisterActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public PhotoPickerClickListener(RegisterActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                RegisterActivity registerActivity = this.activity;
                // The camera row: the platform camera, its result comes back to the form's launcher.
                new CloseClickListener(registerActivity, this.dialog, 0).onClick(view);
                return;
            }
            default: {
                boolean initialLaunch = RegisterActivity.Companion.isInitialLaunch();
                RegisterActivity registerActivity = this.activity;
                // The gallery row: the platform image picker, its result comes back to the form's launcher.
                new CloseClickListener(registerActivity, this.dialog, 1).onClick(view);
                return;
            }
        }
    }
}
