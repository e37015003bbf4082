/*
 * Handles two click actions on the profile screen, and the public constructor used decides which
 * one. Passing the binding first selects the date action, which puts the parsed date text into the
 * activity's date picker. Passing the activity first selects the phone action, which sends the
 * typed number for validation, but only while the activity reports the phone as unverified.
 */
package app.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.ProfileBinding
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.network.request.ValidateChangePhoneRequest
import kotlinx.coroutines.launch

class MyProfileClickListener2 private constructor(
    private val activity: MyProfileActivity
, private val binding: ProfileBinding, private val branch: Int
) : View.OnClickListener {
    /**
     * Activity-first order selects branch 1, the phone validation action.
     */
    constructor(activity: MyProfileActivity, binding: ProfileBinding) : this(activity, binding,
        1
    )

    /**
     * Binding-first order selects branch 0, the date picker action.
     */
    constructor(binding: ProfileBinding, activity: MyProfileActivity) : this(activity, binding,
        0
    )


    override fun onClick(it: View?) {
        when (branch) {
            0 -> {
                // The date shown in the text field is parsed and preselected in the picker, so the
                // dialog opens on the current value.
                activity.customDatePickerDialog.setSelectedDate(
                    activity.dateHelper.parseDate(binding.dateText.text.toString())
                )
                return
            }

            else -> {
                if (activity.phoneUnverified) {
                    val viewModel = activity.profileViewModel
                    val request = ValidateChangePhoneRequest(binding.phoneInput.text.toString())
                    // The request runs in the view model's scope, so it is cancelled if that view
                    // model is cleared before it finishes.
                    viewModel.viewModelScope.launch {
                        viewModel.validateChangePhone(request)
                    }
                }
            }
        }
    }
}
