/*
 * Opens the image picker from the camera or gallery row of the register screen's bottom-sheet
 * dialog, then dismisses that dialog. Action 0 sets up a camera pick, and any other action sets up
 * a gallery pick. Both set the same f, d and e values and pass a RegisterActivityCallback for the
 * activity, with selector 5 for camera and 4 for gallery.
 */
package app.auth.handlers;

import android.view.View;

import com.lorrovia.yatha.activities.auth.RegisterActivity;

import k.a0_2;

/**
 * PhotoPickerClickListener — camera/gallery rows of the photo-picker dialog.
 */
public final class PhotoPickerClickListener implements View.OnClickListener {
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
                boolean initialLaunch = RegisterActivity.isInitialLaunch;
                RegisterActivity registerActivity = this.activity;
                a0_2 pickerDialog = this.dialog;
                j7.a_2 pickerBuilder = new j7.a_2(registerActivity);
                // Only the camera path sets c; the gallery builder keeps its default.
                pickerBuilder.c = true;
                // f, d and e take identical values on both paths, so changing one path without the
                // other makes camera and gallery picks differ.
                pickerBuilder.f = 1048576L;
                pickerBuilder.d = 700;
                pickerBuilder.e = 700;
                pickerBuilder.a = k7.a_2.CAMERA;
                pickerBuilder.b(new RegisterActivityCallback(registerActivity, 5));
                // The dialog is dismissed only after b has been handed its callback.
                pickerDialog.dismiss();
                return;
            }
            default: {
                boolean initialLaunch = RegisterActivity.isInitialLaunch;
                RegisterActivity registerActivity = this.activity;
                a0_2 pickerDialog = this.dialog;
                j7.a_2 pickerBuilder = new j7.a_2(registerActivity);
                pickerBuilder.f = 1048576L;
                pickerBuilder.d = 700;
                pickerBuilder.e = 700;
                pickerBuilder.a = k7.a_2.GALLERY;
                pickerBuilder.b(new RegisterActivityCallback(registerActivity, 4));
                pickerDialog.dismiss();
                return;
            }
        }
    }
}
