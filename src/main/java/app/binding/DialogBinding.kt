/*
 * Holds the register screen's views as fields, so callers reach them without repeated lookups.
 * Nothing is inflated or looked up here: every view comes in through the constructor and is
 * exposed to Java as a plain field through @JvmField. The fields cover the name, referral code,
 * date-of-birth text, gender, area and township spinners, the terms checkbox with its texts, and
 * the preference search, chip group and list. They also cover the step label and progress
 * indicator, and the navigation buttons. confirmButton is a second name for btnConfirm.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.ViewBindingBase
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Views of activity_register that the register screen works with. RegisterScreenProvider (mode 0)
 * looks them up and builds this holder; fields are named after the layout ids.
 */
class DialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnConfirm: MaterialButton,
    @JvmField val btnLogin: MaterialButton,
    @JvmField val btnRegister: MaterialButton,
    @JvmField val btnUploadProfile: MaterialButton,
    @JvmField val chbTermAndCondition: AppCompatCheckBox,
    @JvmField val chbTxt: TextView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val etName: AppCompatEditText,
    @JvmField val etPreferenceSearch: AppCompatEditText,
    @JvmField val etReferralCode: AppCompatEditText,
    @JvmField val fabBack: AppCompatImageView,
    @JvmField val ivProfile: CircleImageView,
    @JvmField val lyPreference: ConstraintLayout,
    @JvmField val lyRegister: ConstraintLayout,
    @JvmField val pgStep: LinearProgressIndicator,
    @JvmField val rvPreference: RecyclerView,
    @JvmField val spnArea: AppCompatSpinner,
    @JvmField val spnDOB: AppCompatTextView,
    @JvmField val spnGender: AppCompatSpinner,
    @JvmField val spnTownship: AppCompatSpinner,
    @JvmField val tvPhone: AppCompatTextView,
    @JvmField val tvSkip: AppCompatTextView,
    @JvmField val tvStep: AppCompatTextView,
    @JvmField val tvTermsAndCondition: TextView,
    @JvmField val vwLine: View
) : ViewBinding, ViewBindingBase {

    /**
     * The return type is narrowed to ConstraintLayout, so callers get the root without a cast. It
     * is the same view that was passed as rootView.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** The confirm button (btnConfirm). */
    val confirmButton: MaterialButton get() = btnConfirm
}
