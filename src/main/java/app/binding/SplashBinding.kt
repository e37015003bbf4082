package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.ViewBindingBase
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.widgets.SlowViewPager
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

/**
 * Views of activity_splash, as SplashLayoutFactory binds them: the skip button, the splash image,
 * the splash video player, the pager of splash images and its dots. The root layout is also kept
 * as [container].
 */
class SplashBinding(
    val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val skipLabel: MaterialButton,
    val splashImage: AppCompatImageView,
    val playerView: PlayerView,
    val indicator: SpringDotsIndicator,
    val viewPager: SlowViewPager,
) : ViewBinding, ViewBindingBase {
    override fun getRoot(): View = rootView
}
