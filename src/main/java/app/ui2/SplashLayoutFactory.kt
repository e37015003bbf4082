/*
 * Acts as a zero-argument function for AppLunchActivity whose result depends on kind. Kind 0
 * inflates the splash layout and binds its required children. The other kinds return the
 * activity's view-model factory, view-model store or creation extras.
 */
package app.ui2

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.SplashBinding
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.AppLunchActivity
import com.lorrovia.yatha.widgets.SlowViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Supplies, chosen by [kind], either the splash screen binding or one of the
 * activity's view-model providers.
 */
class SplashLayoutFactory(
    @JvmField val activity: AppLunchActivity,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val inflater = activity.layoutInflater
                // The layout is inflated without a parent and is not attached. Its root is cast to
                // ConstraintLayout, so a different root type throws ClassCastException.
                val view = inflater.inflate(R.layout.activity_splash, null, false)
                val layout = view as ConstraintLayout
                // Id of the first required child that could not be found
                var missingId = R.id.btnSkip
                // Children are looked up in a fixed order, and missingId advances before each
                // lookup, so the first absent view is the one named in the error. For example, if
                // btnSkip and gd exist but ivSplash does not, the message names ivSplash.
                val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnSkip)
                if (button != null) {
                    missingId = R.id.gd
                    // The guideline is checked for presence but is not passed to SplashBinding.
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.gd) != null) {
                        missingId = R.id.ivSplash
                        val image = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivSplash)
                        if (image != null) {
                            missingId = R.id.player_view
                            val player = ViewBindings.findChildViewById<PlayerView>(view, R.id.player_view)
                            if (player != null) {
                                missingId = R.id.vp_indicator
                                val indicator = ViewBindings.findChildViewById<SpringDotsIndicator>(view, R.id.vp_indicator)
                                if (indicator != null) {
                                    missingId = R.id.vpSplash
                                    val pager = ViewBindings.findChildViewById<SlowViewPager>(view, R.id.vpSplash)
                                    if (pager != null) {
                                        // The root layout fills both of the first two
                                        // SplashBinding arguments.
                                        return SplashBinding(layout, layout, button, image, player, indicator, pager)
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the missing id into its resource name for the message, and
                // the NullPointerException propagates to whoever called invoke.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Kinds 1 and 4 share a result, as do kinds 2 and 5. Kind 3 and any unlisted kind
            // return defaultViewModelCreationExtras.
            1, 4 -> return activity.defaultViewModelProviderFactory
            2, 5 -> return activity.viewModelStore
            3 -> return activity.defaultViewModelCreationExtras
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
