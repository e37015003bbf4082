/*
 * Supplies, by a mode fixed at construction, either the register screen's view binding or one of
 * the activity's ViewModel support objects, returned as Any so callers must cast. Mode 0 inflates
 * activity_register, looks up each required view by id in a fixed order and wraps the ones it
 * keeps in a new DialogBinding; the first missing view ends the lookups and raises a
 * NullPointerException naming it. Every other mode reads the activity's ViewModel factory, store
 * or creation extras. Implementing () -> Any lets an instance be passed wherever a zero-argument
 * function is expected.
 */
package app.auth.handlers

import androidx.viewbinding.ViewBindings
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
 * In mode 0 each invoke inflates a fresh view tree and builds a new binding, while the other modes
 * read the activity's properties at the moment of the call.
 */
class RegisterScreenProvider(private val activity: RegisterActivity, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // No parent is given and attachToRoot is false, so the returned tree is not
                // attached to anything yet.
                val root = activity.getLayoutInflater().inflate(R.layout.activity_register, null as ViewGroup?, false)
                // id of the view being looked up, reported when it is missing
                var id = R.id.btnConfirm
                // Every lookup ends with ?: return@run, so the first null leaves this block with
                // id still holding that view's id and control falls through to the throw below;
                // only when all lookups succeed does the return inside leave invoke.
                run {
                    // If btnConfirm itself is missing, id is still R.id.btnConfirm when the error
                    // is raised.
                    val btnConfirm = ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnFacebook
                    // Lookups whose result is not stored still make the view mandatory: the layout
                    // must contain it even though DialogBinding never receives it.
                    ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnGoogle
                    ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.btn_login
                    val btnLogin = ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.btn_register
                    val btnRegister = ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.btnUploadProfile
                    val btnUploadProfile = ViewBindings.findChildViewById(root, id) as MaterialButton? ?: return@run
                    id = R.id.chbTermAndCondition
                    // A view that exists under the id but has another type fails the cast with a
                    // ClassCastException instead of the missing-view error.
                    val chbTermAndCondition = ViewBindings.findChildViewById(root, id) as AppCompatCheckBox? ?: return@run
                    id = R.id.chbTxt
                    val chbTxt = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.chip_group
                    val chipGroup = ViewBindings.findChildViewById(root, id) as ChipGroup? ?: return@run
                    // The inflated root must itself be a ConstraintLayout; this cast is outside
                    // the missing-view path and throws ClassCastException otherwise.
                    val rootLayout = root as ConstraintLayout
                    id = R.id.cvUserInfo
                    ViewBindings.findChildViewById(root, id) as MaterialCardView? ?: return@run
                    id = R.id.etEmail
                    ViewBindings.findChildViewById(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etName
                    val etName = ViewBindings.findChildViewById(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etPhone
                    ViewBindings.findChildViewById(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etPreferenceSearch
                    val etPreferenceSearch = ViewBindings.findChildViewById(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.etReferralCode
                    val etReferralCode = ViewBindings.findChildViewById(root, id) as AppCompatEditText? ?: return@run
                    id = R.id.fab_back
                    val fabBack = ViewBindings.findChildViewById(root, id) as AppCompatImageView? ?: return@run
                    id = R.id.gl
                    // Guideline is a ConstraintLayout helper view, and it too must be present for
                    // the binding to be built.
                    ViewBindings.findChildViewById(root, id) as Guideline? ?: return@run
                    id = R.id.ivProfile
                    val ivProfile = ViewBindings.findChildViewById(root, id) as CircleImageView? ?: return@run
                    id = R.id.lblArea
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lblAreaOptional
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lbl_birthday
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lblCreateAccount
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblCreateAccountDesc
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblEmail
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblGender
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lblGenres
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblName
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lblNameStrick
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lbl_or
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPhone
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPreference
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblPreferenceDesc
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblTownship
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lblYourPreferences
                    ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblph
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.lyBar
                    ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyPreference
                    val lyPreference = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyRegister
                    val lyRegister = ViewBindings.findChildViewById(root, id) as ConstraintLayout? ?: return@run
                    id = R.id.lyhw
                    ViewBindings.findChildViewById(root, id) as HorizontalScrollView? ?: return@run
                    id = R.id.pgStep
                    val pgStep = ViewBindings.findChildViewById(root, id) as LinearProgressIndicator? ?: return@run
                    id = R.id.rvPreference
                    val rvPreference = ViewBindings.findChildViewById(root, id) as RecyclerView? ?: return@run
                    id = R.id.spnArea
                    val spnArea = ViewBindings.findChildViewById(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.spnDOB
                    // spnDob is looked up as an AppCompatTextView, not a spinner, so the view
                    // under this id must be a text view type.
                    val spnDob = ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.spnGender
                    val spnGender = ViewBindings.findChildViewById(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.spnTownship
                    val spnTownship = ViewBindings.findChildViewById(root, id) as AppCompatSpinner? ?: return@run
                    id = R.id.textView3
                    ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.tvPhone
                    val tvPhone = ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvSkip
                    val tvSkip = ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvStep
                    val tvStep = ViewBindings.findChildViewById(root, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvTermsAndCondition
                    val tvTermsAndCondition = ViewBindings.findChildViewById(root, id) as TextView? ?: return@run
                    id = R.id.vwLine
                    // Cast to plain View, so any view type under this id passes.
                    val vwLine = ViewBindings.findChildViewById(root, id) as View? ?: return@run
                    // The 26 views are passed positionally, so their order must match
                    // DialogBinding's constructor parameters; swapping two views of the same type
                    // would still compile and silently exchange them.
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
                // getResourceName returns the full "package:type/entry" name; for example, if
                // etName is missing the lookups stop right after id is set to R.id.etName and the
                // message ends in "id/etName".
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The remaining modes cycle by mode % 3: remainder 1 gives the ViewModel provider
            // factory (1, 4, 7, 10), remainder 2 the ViewModelStore (2, 5, 8, 11) and remainder 0
            // the default creation extras (3, 6, 9); else, covering 12 upward and negatives, also
            // gives the extras.
            1 -> return activity.defaultViewModelProviderFactory
            // ComponentActivity throws IllegalStateException if viewModelStore is read before the
            // activity is attached to its Application, so this mode fails when invoked that early.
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
