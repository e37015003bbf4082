/*
 * Kind 0 builds the activity_login view binding. It inflates the layout and looks up each required
 * child view in a fixed order, failing with the first missing ID. Kind 1, kind 2 and any other
 * kind return the activity's view-model factory, store and creation extras. Nothing is cached
 * here, so each kind-0 call inflates a new view tree.
 */
package app.auth.handlers

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.binding.MovieDetailBinding2
import kotlin.jvm.functions.Function0

/**
 * Zero-argument function bodies for LoginActivity: the view binding of activity_login
 * and the default view-model factory, store and creation extras.
 */
class LoginBindingSupplier(val activity: LoginActivity, val kind: Int) :
    Function0<Any?> {
    /**
     * Returns the built binding for kind 0, or the matching activity property for the other kinds;
     * the result is typed Any?, so callers cast it.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val layoutInflater = activity.getLayoutInflater()
                // Inflating with a null parent and attachToRoot false returns the layout root
                // itself, unattached, without layout params generated from a parent.
                val rootView = layoutInflater.inflate(
                    R.layout.activity_login,
                    null,
                    false
                )
                // id always names the view about to be checked. When a lookup returns null,
                // control skips the rest of the nesting with id still pointing at the missing
                // view.
                var id = R.id.btnNext
                val btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext) as MaterialButton?
                if (btnNext != null) {
                    // Each level runs only if the previous view was found; findChildViewById
                    // searches the views below rootView, not rootView itself.
                    id = R.id.cvSignInGoogle
                    val cvSignInGoogle = ViewBindings.findChildViewById(rootView, R.id.cvSignInGoogle) as MaterialCardView?
                    if (cvSignInGoogle != null) {
                        id = R.id.etPhone
                        // etPhone is cast to AppCompatEditText?, so a view of another class under
                        // that ID throws ClassCastException rather than reaching the missing-view
                        // message.
                        val etPhone = ViewBindings.findChildViewById(rootView, R.id.etPhone) as AppCompatEditText?
                        if (etPhone != null) {
                            id = R.id.fab_back
                            val fabBack = ViewBindings.findChildViewById(rootView, R.id.fab_back) as AppCompatImageView?
                            if (fabBack != null) {
                                // ivGo, ivGoogle, lblCreateAccount, lblCreateAccountDesc and
                                // lblPhone must exist for the build to succeed, yet none of them
                                // is passed to the binding below.
                                id = R.id.ivGo
                                val ivGo = ViewBindings.findChildViewById(rootView, R.id.ivGo) as AppCompatImageView?
                                if (ivGo != null) {
                                    id = R.id.ivGoogle
                                    val ivGoogle = ViewBindings.findChildViewById(rootView, R.id.ivGoogle) as AppCompatImageView?
                                    if (ivGoogle != null) {
                                        id = R.id.ivLogin
                                        val ivLogin = ViewBindings.findChildViewById(rootView, R.id.ivLogin) as AppCompatImageView?
                                        if (ivLogin != null) {
                                            id = R.id.lblCreateAccount
                                            val lblCreateAccount =
                                                ViewBindings.findChildViewById<View>(rootView, R.id.lblCreateAccount) as AppCompatTextView?
                                            if (lblCreateAccount != null) {
                                                id = R.id.lblCreateAccountDesc
                                                val lblCreateAccountDesc =
                                                    ViewBindings.findChildViewById<View>(rootView, R.id.lblCreateAccountDesc) as AppCompatTextView?
                                                if (lblCreateAccountDesc != null) {
                                                    id = R.id.lblLoginWith
                                                    val lblLoginWith =
                                                        ViewBindings.findChildViewById<View>(rootView, R.id.lblLoginWith) as AppCompatTextView?
                                                    if (lblLoginWith != null) {
                                                        id = R.id.lblPhone
                                                        val lblPhone =
                                                            ViewBindings.findChildViewById<View>(rootView, R.id.lblPhone) as AppCompatTextView?
                                                        if (lblPhone != null) {
                                                            id = R.id.lyBar
                                                            val lyBar =
                                                                ViewBindings.findChildViewById<View>(rootView, R.id.lyBar) as RelativeLayout?
                                                            if (lyBar != null) {
                                                                id = R.id.tvTermAndCondition
                                                                val tvTermAndCondition =
                                                                    ViewBindings.findChildViewById<View>(rootView, R.id.tvTermAndCondition) as AppCompatTextView?
                                                                if (tvTermAndCondition != null) {
                                                                    id = R.id.vwOne
                                                                    val vwOne =
                                                                        ViewBindings.findChildViewById<View>(rootView, R.id.vwOne)
                                                                    // vwOne and vwTwo stay plain Views, so any view type
                                                                    // with these IDs satisfies the check.
                                                                    if (vwOne != null) {
                                                                        id = R.id.vwTwo
                                                                        val vwTwo =
                                                                            ViewBindings.findChildViewById<View>(rootView, R.id.vwTwo)
                                                                        if (vwTwo != null) {
                                                                            // The binding gets eleven views in this order: the
                                                                            // root, then btnNext, cvSignInGoogle, etPhone,
                                                                            // fabBack, ivLogin, lblLoginWith, lyBar,
                                                                            // tvTermAndCondition, vwOne and vwTwo. The root cast
                                                                            // throws ClassCastException if the layout root is
                                                                            // not a ConstraintLayout.
                                                                            return MovieDetailBinding2(
                                                                                rootView as ConstraintLayout,
                                                                                btnNext,
                                                                                cvSignInGoogle,
                                                                                etPhone,
                                                                                fabBack,
                                                                                ivLogin,
                                                                                lblLoginWith,
                                                                                lyBar,
                                                                                tvTermAndCondition,
                                                                                vwOne,
                                                                                vwTwo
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
                // getResourceName yields package:type/entry, so a layout lacking etPhone produces
                // a message ending in :id/etPhone. The exception is thrown instead of returning a
                // partial binding.
                val missingId = rootView.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

            // Kind 1 returns the default factory the activity uses to create view models.
            1 -> return activity.defaultViewModelProviderFactory
            // viewModelStore throws IllegalStateException if it is read before the activity is
            // attached to its Application, so this kind must not run during construction.
            2 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
