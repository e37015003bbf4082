package app.auth.handlers

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrovia.yatha.activities.auth.RegisterActivity

/**
 * Buttons of the register form's photo sheet: kind 0 takes a picture with the camera, kind 1 picks
 * one from the gallery. The sheet closes and the result comes back to the form's launcher.
 */
class CloseClickListener(
    private val activity: RegisterActivity,
    private val dialog: BottomSheetDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val intent = when (kind) {
            0 -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else -> Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
        }
        activity.activityLauncher.launch(intent)
    }
}
