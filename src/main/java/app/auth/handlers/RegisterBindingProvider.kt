/*
 * Implements a no-argument callable for RegisterActivityV2 whose result depends on kind. Kind 0
 * inflates activity_register_v2 and returns a ReferralBinding. Kind 1 returns the activity's
 * default ViewModel provider factory, kind 2 its ViewModelStore, and any other kind its default
 * creation extras. For kind 0 the required views are looked up one after another, and the first
 * absent one ends the lookup with a NullPointerException that names its resource.
 */
package app.auth.handlers

import androidx.viewbinding.ViewBindings
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ReferralBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * Extracted lambda(s) from [RegisterActivityV2].
 */
internal class RegisterBindingProvider(val activity: RegisterActivityV2, val kind: Int) : () -> Any {
    /**
     * The return type is Any, so each caller has to cast the result to the type its kind produces.
     */
    override fun invoke(): Any {
        with(activity) {
            return when (kind) {
                0 -> {
                    // A null parent with attachToRoot false leaves the view unattached, so no
                    // parent layout params are applied to it.
                    val view = layoutInflater.inflate(R.layout.activity_register_v2, null, false)
                    // Id of the first required view that could not be found
                    var missingId = R.id.btn_no_referral_code
                    // missingId is advanced just before each lookup, so a null result leaves it
                    // naming that view; e.g. if btn_submit is absent, missingId is still
                    // R.id.btn_submit when control falls through to the throw.
                    val btnNoReferralCode = ViewBindings.findChildViewById(view, R.id.btn_no_referral_code) as MaterialButton?
                    if (btnNoReferralCode != null) {
                        missingId = R.id.btn_submit
                        val btnSubmit = ViewBindings.findChildViewById(view, R.id.btn_submit) as MaterialButton?
                        if (btnSubmit != null) {
                            missingId = R.id.cv_referral_code
                            // cv_referral_code and iv_bg are only checked for presence; their
                            // references are not kept.
                            if ((ViewBindings.findChildViewById(view, R.id.cv_referral_code) as MaterialCardView?) != null) {
                                missingId = R.id.et_referral_code
                                val etReferralCode = ViewBindings.findChildViewById(view, R.id.et_referral_code) as AppCompatEditText?
                                if (etReferralCode != null) {
                                    missingId = R.id.iv_bg
                                    if ((ViewBindings.findChildViewById(view, R.id.iv_bg) as AppCompatImageView?) != null) {
                                        missingId = R.id.iv_skip
                                        val ivSkip = ViewBindings.findChildViewById(view, R.id.iv_skip) as MaterialButton?
                                        if (ivSkip != null) {
                                            // The cast expects a ConstraintLayout root; any other
                                            // root type throws ClassCastException here rather than
                                            // the NullPointerException below.
                                            val root = view as ConstraintLayout
                                            missingId = R.id.tv_error_referral_code
                                            val tvErrorReferralCode =
                                                ViewBindings.findChildViewById(view, R.id.tv_error_referral_code) as TextView?
                                            if (tvErrorReferralCode != null) {
                                                // Reached only when all seven views were found.
                                                return referralBinding(
                                                    root,
                                                    btnNoReferralCode,
                                                    btnSubmit,
                                                    etReferralCode,
                                                    ivSkip,
                                                    tvErrorReferralCode
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after some lookup returned null; getResourceName turns the id
                    // into its full resource name for the message.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // Kinds 1 to 3 return the three parts from which a ViewModelProvider is built for
                // this activity.
                1 -> defaultViewModelProviderFactory
                2 -> viewModelStore
                else -> defaultViewModelCreationExtras
            }
        }
    }
}

/**
 * Builds the referral screen binding from its root once the views above were found; ReferralBinding
 * looks every view of the layout up itself.
 */
private fun referralBinding(root: ConstraintLayout, vararg found: android.view.View): ReferralBinding = ReferralBinding.bind(root)
