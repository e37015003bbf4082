/*
 * Click handler for the two choices of a bottom-sheet dialog on MyProfileActivity: kind 0 starts a
 * camera pick and any other kind a gallery pick. Each branch configures a new picker on the
 * activity, registers a MyProfileObserver to receive the result, and then dismisses the dialog.
 */
package app.ui2;

import android.view.View;

import com.lorrovia.yatha.activities.MyProfileActivity;

public final class ProfilePhotoClickListener implements android.view.View.OnClickListener {
    public final MyProfileActivity activity;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final int kind;

    public ProfilePhotoClickListener(MyProfileActivity activity, com.google.android.material.bottomsheet.BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MyProfileActivity activity = this.activity;
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = this.dialog;
        switch (kind) {
            case 0:  // Camera click listener
                int defaultInt = MyProfileActivity.defaultInt;
                j7.a_2 cameraPicker = new j7.a_2(activity);
                // Only the camera branch sets c to true; both branches share the same f, d and e
                // values.
                cameraPicker.c = true;
                cameraPicker.f = 1048576L; // 1 << 20
                cameraPicker.d = 700;
                cameraPicker.e = 700;
                cameraPicker.a = k7.a_2.CAMERA;
                // The observer kind differs by source: 1 for camera here, 0 for gallery below.
                cameraPicker.b(new MyProfileObserver(activity, 1));
                dialog.dismiss();
                break;
            default: // Gallery click listener
                int defaultInt2 = MyProfileActivity.defaultInt;
                j7.a_2 galleryPicker = new j7.a_2(activity);
                galleryPicker.f = 1048576L;
                galleryPicker.d = 700;
                galleryPicker.e = 700;
                galleryPicker.a = k7.a_2.GALLERY;
                galleryPicker.b(new MyProfileObserver(activity, 0));
                // In both branches the sheet closes only after the picker has been started.
                dialog.dismiss();
                break;
        }
    }
}
