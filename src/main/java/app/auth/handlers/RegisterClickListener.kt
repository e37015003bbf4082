/*
 * Handles taps on the registration screen, with the kind fixed at construction choosing the
 * action: going back, finishing, opening an image-source bottom sheet, seeding the date picker
 * from the shown birth date, or saving the chosen genres. Each case reads RegisterActivity's
 * state, such as its binding, selectedPreferences and customDatePickerDialog. It hands the work on
 * to the activity, its view model or another listener, and keeps no state of its own. The View
 * argument is ignored.
 */
package app.auth.handlers

import android.view.View
import android.widget.ImageView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.model.PreferenceVO
import com.lorrovia.yatha.network.request.PreferenceSaveRequest
import com.google.android.material.button.MaterialButton
import app.callbacks2.DialogDismissClickListener
import app.core.DateHelper
import app.viewmodel.NetworkRequestLambda
import app.viewmodel.ProfileViewModel
import kotlinx.coroutines.launch
import oe.CustomDatePickerDialog
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Click listeners for RegisterActivity: back, close, image picker sheet, date picker
 * and saving the selected genres.
 */
class RegisterClickListener(val activity: RegisterActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                activity.onBackPressed()
            }

            1 -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                activity.onBackPressed()
            }

            2 -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                activity.finish()
            }

            3 -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                val bottomSheetDialog =
                    BottomSheetDialog(activity, R.style.BottomSheetDialog)
                val window = bottomSheetDialog.window
                if (window != null) {
                    // Clearing the window background leaves the inflated layout's own background
                    // as what shows around the sheet.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                val inflate = activity.layoutInflater.inflate(
                    R.layout.bottom_sheet_image_picker,
                    null
                )
                // The !! calls throw if the picker layout lacks any of these ids.
                val imageView: ImageView = inflate.findViewById<ImageView>(R.id.ivClose)!!
                val materialButton: MaterialButton = inflate.findViewById<MaterialButton>(R.id.btnCamera)!!
                val materialButton2: MaterialButton = inflate.findViewById<MaterialButton>(R.id.btnGallery)!!
                imageView.setOnClickListener(
                    DialogDismissClickListener(bottomSheetDialog, 26)
                )
                // Camera and gallery both get CloseClickListener with the dialog, told apart by 0
                // and 1, so the listener can act on the sheet; the close icon uses a separate
                // dismiss listener.
                materialButton.setOnClickListener(
                    CloseClickListener(activity, bottomSheetDialog, 0)
                )
                materialButton2.setOnClickListener(
                    CloseClickListener(activity, bottomSheetDialog, 1)
                )
                // Not cancelable, so back presses and outside taps leave the sheet open; it has to
                // be closed through its buttons' listeners.
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setContentView(inflate)
                bottomSheetDialog.show()
            }

            4 -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                // The birth date is read back from the text view rather than kept elsewhere, so
                // whatever text it shows is what parseDate receives; this case only sets the
                // picker's selected date.
                val text = activity.binding.tvDateOfBirth.text.toString()
                val customDatePickerDialog: CustomDatePickerDialog =
                    activity.customDatePickerDialog
                customDatePickerDialog.setSelectedDate(
                    (activity.lazyProvider as DateHelper)
                        .parseDate(text)
                )
            }

            else -> {
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                val arrayList = activity.selectedPreferences
                // A null list does nothing at all; an empty one just asks the user to pick genres.
                if (arrayList != null) {
                    if (arrayList.size <= 0) {
                        activity.showToast("Please select genres!")
                    } else {
                        // Only checked entries add their ids: with id 3 checked and id 5
                        // unchecked, the request carries [3]. If none are checked, an empty list
                        // is still sent.
                        val arrayList2 = ArrayList<Int>()
                        val arrayList3 = activity.selectedPreferences
                        if (arrayList3 != null) {
                            val iterator = arrayList3.iterator()
                            while (iterator.hasNext()) {
                                val preferenceVO = iterator.next() as PreferenceVO
                                if (preferenceVO.isCheck) {
                                    arrayList2.add(preferenceVO.id)
                                }
                            }
                        }
                        val preferenceModel = activity.locationViewModel
                        val preferenceSaveRequest = PreferenceSaveRequest(arrayList2)
                        preferenceModel.savePreferences(preferenceSaveRequest)
                    }
                }
            }
        }
    }
}
