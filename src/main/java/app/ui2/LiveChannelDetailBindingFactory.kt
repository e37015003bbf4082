/*
 * Builds the view binding for the live channel detail screen or returns one of the activity's
 * view-model support objects, chosen by the branch number. Branch 0 inflates the layout and looks
 * up each required child in a fixed order, storing the id it is about to look up before each
 * lookup. The first missing child ends the lookups, and the method throws a NullPointerException
 * naming that id's resource. Branches 1 and 4 return the default view-model factory, 2 and 5
 * return the view-model store, and any other number returns the default creation extras.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivityLiveChannelDetailBinding
import app.binding.ToolbarBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.LiveChannelDetailActivity
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

class LiveChannelDetailBindingFactory(
    private val activity: LiveChannelDetailActivity,
    private val branch: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val inflater = activity.layoutInflater
                // A null root with attachToRoot false returns a view that is not attached to any
                // parent.
                val view = inflater.inflate(R.layout.activity_live_channel_detail, null, false)
                // Id of the view being looked up, reported when it is missing.
                var id = R.id.cvCurrentProgram
                // Each elvis return@run leaves only this block, not invoke, so control falls
                // through to the throw below with id still naming the missing view. Example: if
                // lblToday is absent, id holds R.id.lblToday when the block exits.
                run {
                    val cvCurrentProgram =
                        ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@run
                    id = R.id.cvList
                    val cvList =
                        ViewBindings.findChildViewById(view, id) as MaterialCardView? ?: return@run
                    id = R.id.cvLogo
                    // cvLogo, lblProgram and lblToday are only checked for presence; they are not
                    // passed into the binding.
                    ViewBindings.findChildViewById(view, id) as MaterialCardView? ?: return@run
                    id = R.id.ivLiveChannelLogo
                    val ivLiveChannelLogo =
                        ViewBindings.findChildViewById(view, id) as AppCompatImageView? ?: return@run
                    id = R.id.lblProgram
                    ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
                    id = R.id.lblToday
                    ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
                    id = R.id.page_indicator_program
                    val pageIndicatorProgram =
                        ViewBindings.findChildViewById(view, id) as SpringDotsIndicator? ?: return@run
                    id = R.id.player_view
                    val playerView =
                        ViewBindings.findChildViewById(view, id) as PlayerView? ?: return@run
                    id = R.id.tlb_live_channel_detail
                    val toolbarView =
                        ViewBindings.findChildViewById(view, id) as View? ?: return@run
                    // The toolbar is an included layout, so it is bound into its own
                    // ToolbarBinding and stored in that form.
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    id = R.id.tvLiveChannelTime
                    val tvLiveChannelTime =
                        ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvLiveTitle
                    val tvLiveTitle =
                        ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
                    id = R.id.tvShowProgram
                    val tvShowProgram =
                        ViewBindings.findChildViewById(view, id) as AppCompatTextView? ?: return@run
                    id = R.id.vpProgramm
                    val vpProgramm =
                        ViewBindings.findChildViewById(view, id) as WrapContentHeightViewPager? ?: return@run
                    // Reached only when every lookup succeeded; the root view is cast to
                    // ConstraintLayout, so a layout with another root type throws here.
                    return ActivityLiveChannelDetailBinding(
                        view as ConstraintLayout,
                        cvCurrentProgram,
                        cvList,
                        ivLiveChannelLogo,
                        pageIndicatorProgram,
                        playerView,
                        toolbar,
                        tvLiveChannelTime,
                        tvLiveTitle,
                        tvShowProgram,
                        vpProgramm
                    )
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            // These branches give the activity's own view-model objects to whatever function calls
            // this instance.
            1, 4 -> return activity.defaultViewModelProviderFactory
            2, 5 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
