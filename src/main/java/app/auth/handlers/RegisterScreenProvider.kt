package app.auth.handlers

import android.support.v4.media.session.b_2
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import app.binding.DialogBinding

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Supplies one value per mode. Mode 0 inflates activity_register and returns its DialogBinding.
 * Other modes cycle through the activity's view-model factory, store and creation extras: 1, 4, 7
 * and 10 give the factory; 2, 5, 8 and 11 the store; 3, 6, 9 and any unlisted value the extras.
 */
class RegisterScreenProvider(private val activity: RegisterActivity, private val mode: Int) : yh.a_2<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Inflated with no parent and not attached, so the returned root stands alone and
                // the caller decides where it goes.
                val root = activity.getLayoutInflater().inflate(R.layout.activity_register, null as ViewGroup?, false)
                // id of the view being looked up, reported when it is missing
                var id = R.id.btnConfirm
                // Each lookup sets id first. A null result leaves this run block early and skips
                // the DialogBinding return, so id still names the view that failed and the
                // exception below reports it. Keep that assign-then-look-up order when adding
                // views.
                run {
                    // Only a null result takes the missing-view path; a view of a different type
                    // throws ClassCastException from the cast instead.
                    val btnConfirm = b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnFacebook
                    // Views whose result is discarded are still required: if any is absent, the
                    // binding is never built.
                    b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnGoogle
                    b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.btn_login
                    val btnLogin = b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.btn_register
                    val btnRegister = b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnUploadProfile
                    val btnUploadProfile = b_2.Q(root, id) as MaterialButton? ?: return@run
                    id = R.id.chbTermAndCondition
                    val chbTermAndCondition = b_2.Q(root, id) as AppCompatCheckBox? ?: return@run
                    id = R.id.chbTxt
                    val chbTxt = b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.chip_group
                    val chipGroup = b_2.Q(root, id) as ChipGroup? ?: return@run
                    // The layout root must be a ConstraintLayout; any other root fails this cast
                    // before the remaining lookups run.
                    val rootLayout = root as ConstraintLayout
                    id = R.id.cvUserInfo
                    b_2.Q(root, id) as MaterialCardView? ?: return@run
                    id = R.id.etEmail
                    b_2.Q(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etName
                    val etName = b_2.Q(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etPhone
                    b_2.Q(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etPreferenceSearch
                    val etPreferenceSearch = b_2.Q(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etReferralCode
                    val etReferralCode = b_2.Q(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.fab_back
                    val fabBack = b_2.Q(root, id) as AppCompatImageView? ?: return@run
                    id = R.id.gl
                    b_2.Q(root, id) as Guideline? ?: return@run
                    id = R.id.ivProfile
                    val ivProfile = b_2.Q(root, id) as CircleImageView? ?: return@run
                    id = R.id.lblArea
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lblAreaOptional
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lbl_birthday
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lblCreateAccount
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblCreateAccountDesc
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblEmail
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblGender
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lblGenres
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblName
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lblNameStrick
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lbl_or
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPhone
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPreference
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPreferenceDesc
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblTownship
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lblYourPreferences
                    b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblph
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.lyBar
                    b_2.Q(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyPreference
                    val lyPreference = b_2.Q(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyRegister
                    val lyRegister = b_2.Q(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyhw
                    b_2.Q(root, id) as HorizontalScrollView? ?: return@run
                    id = R.id.pgStep
                    val pgStep = b_2.Q(root, id) as LinearProgressIndicator? ?: return@run
                    id = R.id.rvPreference
                    val rvPreference = b_2.Q(root, id) as RecyclerView? ?: return@run
                    id = R.id.spnArea
                    val spnArea = b_2.Q(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.spnDOB
                    val spnDob = b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.spnGender
                    val spnGender = b_2.Q(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.spnTownship
                    val spnTownship = b_2.Q(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.textView3
                    b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.tvPhone
                    val tvPhone = b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvSkip
                    val tvSkip = b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvStep
                    val tvStep = b_2.Q(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvTermsAndCondition
                    val tvTermsAndCondition = b_2.Q(root, id) as TextView? ?: return@run
                    id = R.id.vwLine
                    val vwLine = b_2.Q(root, id) as View? ?: return@run
                    // Arguments are positional, and several share a type (three edit texts, three
                    // spinners, four AppCompatTextViews), so a swapped pair still compiles. Keep
                    // them in the constructor's order.
                    return DialogBinding(
                        rootLayout,
                        btnConfirm,
                        btnLogin,
                        btnRegister,
                        btnUploadProfile,
                        chbTermAndCondition,
                        chbTxt,
                        chipGroup,
                        etName,
                        etPreferenceSearch,
                        etReferralCode,
                        fabBack,
                        ivProfile,
                        lyPreference,
                        lyRegister,
                        pgStep,
                        rvPreference,
                        spnArea,
                        spnDob,
                        spnGender,
                        spnTownship,
                        tvPhone,
                        tvSkip,
                        tvStep,
                        tvTermsAndCondition,
                        vwLine,
                    )
                }
                // getResourceName returns the "package:type/entry" form, so the message names the
                // view; it ends in "id/btnConfirm" when the first lookup fails.
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> return activity.defaultViewModelProviderFactory
            2 -> return activity.viewModelStore
            3 -> return activity.defaultViewModelCreationExtras
            4 -> return activity.defaultViewModelProviderFactory
            5 -> return activity.viewModelStore
            6 -> return activity.defaultViewModelCreationExtras
            7 -> return activity.defaultViewModelProviderFactory
            8 -> return activity.viewModelStore
            9 -> return activity.defaultViewModelCreationExtras
            10 -> return activity.defaultViewModelProviderFactory
            11 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
