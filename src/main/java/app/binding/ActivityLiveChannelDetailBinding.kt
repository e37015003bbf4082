package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.widgets.WrapContentHeightViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of activity_live_channel_detail, as LiveChannelDetailBindingFactory binds them: the player, the channel logo, title and time, the programme pager with its dots, and the toolbar.
 */
class ActivityLiveChannelDetailBinding(
    val rootView: ConstraintLayout,
    val cvCurrentProgram: ConstraintLayout,
    val cvList: MaterialCardView,
    val ivLiveChannelLogo: AppCompatImageView,
    val pageIndicatorProgram: SpringDotsIndicator,
    val playerView: PlayerView,
    val toolbar: ToolbarBinding,
    val tvLiveChannelTime: AppCompatTextView,
    val tvLiveTitle: AppCompatTextView,
    val tvShowProgram: AppCompatTextView,
    val vpProgramm: WrapContentHeightViewPager,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView

    /** The "Showing N upcoming live programs of M" label. */
    val tvProgramCount: AppCompatTextView get() = tvShowProgram
}
