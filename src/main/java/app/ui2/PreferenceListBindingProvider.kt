/*
 * Returns either a fully looked-up binding for the preference list screen or one of the activity's
 * view-model parts, depending on the kind set at construction. Kind 0 inflates the layout with no
 * parent and fetches fourteen child views in a fixed order, each lookup nested inside the previous
 * one. It then builds an ActivityPreferenceListBinding on a CoordinatorLayout root. A missing view
 * ends the chain and throws with that view's resource name. Kind 1 returns the default view-model
 * factory, kind 2 the view-model store and every other kind the default creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import app.binding.ActivityPreferenceListBinding
import kotlin.jvm.functions.Function0

/**
 * Kind 0 inflates and binds the preference list layout; the other kinds supply
 * the activity's view-model factory, store and creation extras.
 */
class PreferenceListBindingProvider(
    private val activity: MyPreferenceActivity,
    private val kind: Int
) : Function0<Any?> {
    /**
     * The result is Any? because the kinds yield unrelated types, so the caller must know which
     * kind it built to use the result.
     */
    override fun invoke(): Any? {
        return when (kind) {
        0 -> {
    val layoutInflater = activity.layoutInflater
    // The layout is inflated detached, so the returned view is the layout's own top view, which is
    // later cast to CoordinatorLayout.
    val view: View = layoutInflater.inflate(R.layout.activity_preference_list, null, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.appBarLayout
    // missingId is updated before each lookup, so it names the first view found absent. For
    // example, if iv_skip_2 is missing, the message names iv_skip_2 even though iv_skip was found.
    val appBarLayout = ViewBindings.findChildViewById(view, R.id.appBarLayout) as AppBarLayout?
    if (appBarLayout != null) {
        missingId = R.id.btnConfirm
        val btnConfirm = ViewBindings.findChildViewById(view, R.id.btnConfirm) as MaterialButton?
        if (btnConfirm != null) {
            missingId = R.id.chip_group
            val chipGroup = ViewBindings.findChildViewById(view, R.id.chip_group) as ChipGroup?
            if (chipGroup != null) {
                missingId = R.id.etPreferenceSearch
                val etPreferenceSearch = ViewBindings.findChildViewById(view, R.id.etPreferenceSearch) as AppCompatEditText?
                if (etPreferenceSearch != null) {
                    missingId = R.id.iv_skip
                    val ivSkip = ViewBindings.findChildViewById(view, R.id.iv_skip) as AppCompatImageView?
                    if (ivSkip != null) {
                        missingId = R.id.iv_skip_2
                        val ivSkip2 = ViewBindings.findChildViewById(view, R.id.iv_skip_2) as AppCompatImageView?
                        if (ivSkip2 != null) {
                            missingId = R.id.iv_skip_text
                            // iv_skip_text and iv_skip_text_2 are cast to MaterialButton. A view
                            // of another type under those ids fails the cast with
                            // ClassCastException instead of reaching the missing-view message.
                            val ivSkipText = ViewBindings.findChildViewById(view, R.id.iv_skip_text) as MaterialButton?
                            if (ivSkipText != null) {
                                missingId = R.id.iv_skip_text_2
                                val ivSkipText2 = ViewBindings.findChildViewById(view, R.id.iv_skip_text_2) as MaterialButton?
                                if (ivSkipText2 != null) {
                                    missingId = R.id.lblPreference
                                    // lblPreference, lblPreferenceDesc and ll_search_content must
                                    // exist but are not passed to the binding, so only their
                                    // presence is checked.
                                    if ((ViewBindings.findChildViewById(view, R.id.lblPreference) as AppCompatTextView?) != null) {
                                        missingId = R.id.lblPreferenceDesc
                                        if ((ViewBindings.findChildViewById(view, R.id.lblPreferenceDesc) as AppCompatTextView?) != null) {
                                            missingId = R.id.ll_search_content
                                            if ((ViewBindings.findChildViewById(view, R.id.ll_search_content) as LinearLayoutCompat?) != null) {
                                                missingId = R.id.lyhw
                                                val lyhw = ViewBindings.findChildViewById(view, R.id.lyhw) as HorizontalScrollView?
                                                if (lyhw != null) {
                                                    missingId = R.id.rvPreference
                                                    val rvPreference = ViewBindings.findChildViewById(view, R.id.rvPreference) as RecyclerView?
                                                    if (rvPreference != null) {
                                                        missingId = R.id.tv_my_preference
                                                        val tvMyPreference = ViewBindings.findChildViewById(view, R.id.tv_my_preference) as AppCompatTextView?
                                                        if (tvMyPreference != null) {
                                                            // This is reached only after all fourteen lookups
                                                            // succeed. The binding receives the root plus eleven
                                                            // views and leaves out the three presence-only ones.
                                                            return ActivityPreferenceListBinding(view as CoordinatorLayout,
                                                                appBarLayout, btnConfirm, chipGroup, etPreferenceSearch, ivSkip,
                                                                ivSkip2, ivSkipText, ivSkipText2, lyhw, rvPreference,
                                                                tvMyPreference)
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
    // This is reached only when a lookup returned null. The resource name makes the message point
    // at the exact view id.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}

        1 -> {
    // Nothing is inflated for these kinds; the activity's own objects are read and returned on
    // each call, not cached here.
    activity.defaultViewModelProviderFactory
}

        2 -> {
    activity.viewModelStore
}

        else -> {
    // Any kind other than 0, 1 or 2 falls here, including negative values.
    activity.defaultViewModelCreationExtras
}

        }
    }
}
