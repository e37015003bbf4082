package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.hdodenhof.circleimageview.CircleImageView

/** Views of activity_profile, in the order ProfileActivityDelegate (kind 0) passes them. */
class ProfileBinding(
    val root: ConstraintLayout,
    val btnSave: MaterialButton,
    val cvReferralCode: MaterialCardView,
    val etEmail: AppCompatEditText,
    val etName: AppCompatEditText,
    val etPhone: AppCompatEditText,
    val ivCamera: MaterialCardView,
    val ivProfile: CircleImageView,
    val spnArea: AppCompatSpinner,
    val spnDob: AppCompatTextView,
    val spnGender: AppCompatSpinner,
    val spnTownship: AppCompatSpinner,
    val tlbProfile: HomeSectionBinding,
    val tvReferralCode: AppCompatTextView,
    val tvReferralCount: AppCompatTextView,
    val tvVerify: AppCompatTextView,
    val vwLine: View,
) {
    /** The date of birth field, as MyProfileClickListener2 writes it. */
    val dateText: AppCompatTextView get() = spnDob

    /** The phone field, as MyProfileClickListener2 reads it. */
    val phoneInput: AppCompatEditText get() = etPhone

    /** The "verify" label next to the phone field. */
    val verifyButton: AppCompatTextView get() = tvVerify

    /** The profile photo. */
    val profileImage: CircleImageView get() = ivProfile
}
