package ui

import android.view.View
import app.binding.ProfileBinding
import app.core.DateHelper
import com.lorrovia.yatha.activities.MyProfileActivity

/**
 * Clicks on the profile form's fields. Built (binding, activity) it opens the date-of-birth picker
 * on the date shown; built (activity, binding) it starts verifying the phone number typed.
 */
class ProfileFieldClickListener private constructor(
    private val activity: MyProfileActivity,
    private val binding: ProfileBinding,
    private val kind: Int
) : View.OnClickListener {

    constructor(binding: ProfileBinding, activity: MyProfileActivity) : this(activity, binding, 0)

    constructor(activity: MyProfileActivity, binding: ProfileBinding) : this(activity, binding, 1)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.datePicker?.setSelectedDate(DateHelper().parseDate(binding.spnDob.text.toString()))
            else -> activity.requestPhoneVerification(binding.etPhone.text.toString())
        }
    }
}
