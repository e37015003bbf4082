/*
 * Produces one value per kind as a no-argument Function0 for MyProfileActivity. Kind 0 inflates
 * the profile layout, looks up its required child views in a fixed order, and assembles a
 * ProfileBinding; the first missing view stops the lookups and raises a NullPointerException
 * naming that view. Every other kind returns one of the activity's view model helpers (the default
 * provider factory, the view model store or the default creation extras), cycling through them in
 * groups of three. Nothing is cached, so each invoke inflates again or reads the activity again.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.binding.HomeSectionBinding
import app.binding.ProfileBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyProfileActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.functions.Function0

/**
 * kind is fixed at construction. Any value not listed, including negatives, returns
 * defaultViewModelCreationExtras.
 */
class ProfileActivityDelegate(
    val activity: MyProfileActivity,
    val kind: Int,
) : Function0<Any?> {
    /**
     * The result is typed Any?, so callers must cast it: kind 0 gives a ProfileBinding, kinds 1, 4
     * and 7 a factory, kinds 2, 5 and 8 a store, and all others creation extras.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The layout is inflated with no parent and attachToRoot false, so the root's XML
                // layout params are not applied and the view is attached to nothing until the
                // caller adds it.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_profile, null, false)
                // id always holds the resource id of the view about to be looked up, so when a
                // lookup returns null, the code after the nested ifs can name exactly that view.
                var id = R.id.btnSave
                // findChildViewById returns null when no descendant has the id. A view that is
                // found but has another class fails the cast with ClassCastException instead of
                // reaching the missing-view error.
                val btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave) as MaterialButton?
                if (btnSave != null) {
                    // For example, if cvPhone is absent, id was just set to R.id.cvPhone, so the
                    // error names cvPhone and no later view is looked up.
                    id = R.id.cvPhone
                    // cvPhone must exist for inflation to succeed, even though ProfileBinding is
                    // never given it.
                    val cvPhone = ViewBindings.findChildViewById(rootView, R.id.cvPhone) as MaterialCardView?
                    if (cvPhone != null) {
                        // cvReferralCode is checked the same way and, unlike cvPhone, is passed
                        // into the binding.
                        id = R.id.cvReferralCode
                        val cvReferralCode = ViewBindings.findChildViewById(rootView, R.id.cvReferralCode) as MaterialCardView?
                        if (cvReferralCode != null) {
                            id = R.id.etEmail
                            // etEmail, etName and etPhone are read as AppCompatEditText, so a view
                            // with one of these ids must be that class or a subclass of it.
                            val etEmail = ViewBindings.findChildViewById(rootView, R.id.etEmail) as AppCompatEditText?
                            if (etEmail != null) {
                                id = R.id.etName
                                val etName = ViewBindings.findChildViewById(rootView, R.id.etName) as AppCompatEditText?
                                if (etName != null) {
                                    id = R.id.etPhone
                                    val etPhone = ViewBindings.findChildViewById(rootView, R.id.etPhone) as AppCompatEditText?
                                    if (etPhone != null) {
                                        id = R.id.gl
                                        // The guideline is required to be present but is not kept
                                        // in the binding; its absence still aborts with the
                                        // missing-view error.
                                        val gl = ViewBindings.findChildViewById(rootView, R.id.gl) as Guideline?
                                        if (gl != null) {
                                            id = R.id.ivCamera
                                            // ivCamera is read as a MaterialCardView, and the
                                            // binding stores it under that type.
                                            val ivCamera = ViewBindings.findChildViewById(rootView, R.id.ivCamera) as MaterialCardView?
                                            if (ivCamera != null) {
                                                id = R.id.ivProfile
                                                // ivProfile must be a CircleImageView; a plain
                                                // ImageView with this id fails the cast.
                                                val ivProfile = ViewBindings.findChildViewById(rootView, R.id.ivProfile) as CircleImageView?
                                                if (ivProfile != null) {
                                                    id = R.id.lblArea
                                                    // The seven TextView labels from lblArea to
                                                    // lblTownship are all required, yet none reaches the
                                                    // binding. Any subclass of TextView, such as
                                                    // AppCompatTextView, passes these casts.
                                                    val lblArea = ViewBindings.findChildViewById(rootView, R.id.lblArea) as TextView?
                                                    if (lblArea != null) {
                                                        id = R.id.lblAreaOptional
                                                        val lblAreaOptional = ViewBindings.findChildViewById(rootView, R.id.lblAreaOptional) as TextView?
                                                        if (lblAreaOptional != null) {
                                                            id = R.id.lbl_birthday
                                                            // This lookup uses the id lbl_birthday, with an
                                                            // underscore, unlike the neighbouring camel-case
                                                            // label ids, so the id must be renamed in both
                                                            // places together.
                                                            val lblBirthday = ViewBindings.findChildViewById(rootView, R.id.lbl_birthday) as TextView?
                                                            if (lblBirthday != null) {
                                                                id = R.id.lblEmail
                                                                val lblEmail = ViewBindings.findChildViewById(rootView, R.id.lblEmail) as TextView?
                                                                if (lblEmail != null) {
                                                                    id = R.id.lblGender
                                                                    val lblGender = ViewBindings.findChildViewById(rootView, R.id.lblGender) as TextView?
                                                                    if (lblGender != null) {
                                                                        id = R.id.lblName
                                                                        val lblName = ViewBindings.findChildViewById(rootView, R.id.lblName) as TextView?
                                                                        if (lblName != null) {
                                                                            id = R.id.lblPhone
                                                                            val lblPhone = ViewBindings.findChildViewById(rootView, R.id.lblPhone) as TextView?
                                                                            if (lblPhone != null) {
                                                                                id = R.id.lblTownship
                                                                                val lblTownship = ViewBindings.findChildViewById(rootView, R.id.lblTownship) as TextView?
                                                                                if (lblTownship != null) {
                                                                                    id = R.id.spnArea
                                                                                    // spnArea, spnGender and spnTownship are read as
                                                                                    // AppCompatSpinner.
                                                                                    val spnArea = ViewBindings.findChildViewById(rootView, R.id.spnArea) as AppCompatSpinner?
                                                                                    if (spnArea != null) {
                                                                                        id = R.id.spnDOB
                                                                                        // spnDOB is read as an AppCompatTextView, not as a
                                                                                        // spinner.
                                                                                        val spnDob = ViewBindings.findChildViewById(rootView, R.id.spnDOB) as AppCompatTextView?
                                                                                        if (spnDob != null) {
                                                                                            id = R.id.spnGender
                                                                                            val spnGender = ViewBindings.findChildViewById(rootView, R.id.spnGender) as AppCompatSpinner?
                                                                                            if (spnGender != null) {
                                                                                                id = R.id.spnTownship
                                                                                                val spnTownship = ViewBindings.findChildViewById(rootView, R.id.spnTownship) as AppCompatSpinner?
                                                                                                if (spnTownship != null) {
                                                                                                    id = R.id.tlb_profile
                                                                                                    // tlb_profile is taken as a plain View and wrapped
                                                                                                    // with HomeSectionBinding before the remaining
                                                                                                    // lookups, so an exception from that bind call
                                                                                                    // propagates out of invoke ahead of any later
                                                                                                    // missing-view error.
                                                                                                    val tlbProfile: View? = ViewBindings.findChildViewById(rootView, R.id.tlb_profile)
                                                                                                    if (tlbProfile != null) {
                                                                                                        val bindView = HomeSectionBinding.bind(tlbProfile)
                                                                                                        id = R.id.tvReferralCode
                                                                                                        // tvReferralCode, tvReferralCount and tvVerify are
                                                                                                        // all AppCompatTextView, and all three go into the
                                                                                                        // binding.
                                                                                                        val tvReferralCode = ViewBindings.findChildViewById(rootView, R.id.tvReferralCode) as AppCompatTextView?
                                                                                                        if (tvReferralCode != null) {
                                                                                                            id = R.id.tvReferralCount
                                                                                                            val tvReferralCount = ViewBindings.findChildViewById(rootView, R.id.tvReferralCount) as AppCompatTextView?
                                                                                                            if (tvReferralCount != null) {
                                                                                                                id = R.id.tvVerify
                                                                                                                val tvVerify = ViewBindings.findChildViewById(rootView, R.id.tvVerify) as AppCompatTextView?
                                                                                                                if (tvVerify != null) {
                                                                                                                    id = R.id.vwLine
                                                                                                                    // vwLine is the last lookup; reaching the
                                                                                                                    // constructor call means every earlier required view
                                                                                                                    // was found.
                                                                                                                    val vwLine: View? = ViewBindings.findChildViewById(rootView, R.id.vwLine)
                                                                                                                    if (vwLine != null) {
                                                                                                                        // The root is cast to ConstraintLayout, so the
                                                                                                                        // layout's top element must be one. The arguments
                                                                                                                        // follow ProfileBinding's parameter order and leave
                                                                                                                        // out cvPhone, gl and the label TextViews.
                                                                                                                        return ProfileBinding(
                                                                                                                            rootView as ConstraintLayout,
                                                                                                                            btnSave,
                                                                                                                            cvReferralCode,
                                                                                                                            etEmail,
                                                                                                                            etName,
                                                                                                                            etPhone,
                                                                                                                            ivCamera,
                                                                                                                            ivProfile,
                                                                                                                            spnArea,
                                                                                                                            spnDob,
                                                                                                                            spnGender,
                                                                                                                            spnTownship,
                                                                                                                            bindView,
                                                                                                                            tvReferralCode,
                                                                                                                            tvReferralCount,
                                                                                                                            tvVerify,
                                                                                                                            vwLine,
                                                                                                                        )
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns id into a
                // "package:type/entry" name, so a missing etEmail is reported with a name ending
                // in "id/etEmail".
                val resourceName = rootView.resources.getResourceName(id)
                // The message carries only the missing view's resource name; the inflated root is
                // discarded.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The view model kinds repeat in three identical groups, each returning the factory,
            // then the store, then the extras, read from the activity on every call.
            1 -> activity.defaultViewModelProviderFactory
            // The store belongs to the activity, so view models kept in it live as long as the
            // activity, across configuration changes.
            2 -> activity.viewModelStore
            // The default creation extras supply the application and the intent's extras as
            // default arguments to view model creation.
            3 -> activity.defaultViewModelCreationExtras
            4 -> activity.defaultViewModelProviderFactory
            5 -> activity.viewModelStore
            6 -> activity.defaultViewModelCreationExtras
            // For kinds 1 to 8 the result depends only on (kind - 1) mod 3; for example, kind 5
            // gives (5 - 1) mod 3 = 1, which is the store, and kind 7 gives 0, the factory.
            7 -> activity.defaultViewModelProviderFactory
            8 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
