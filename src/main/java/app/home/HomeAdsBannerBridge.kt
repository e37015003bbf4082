package app.home

import app.listener.ModeListener
import app.listener.PageListener
import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.model.AdsBannerVO
import listeners.AdsBannerDelegate

/**
 * Lets the home tab's ads banner pager talk to [fragment]: a banner click goes to its ads click
 * handler, a mode change to setMode, and load/stop/retry to the fragment's page callbacks.
 */
class HomeAdsBannerBridge(private val fragment: HomeFragment) : AdsBannerDelegate, ModeListener, PageListener {

    override fun onAdsBannerClick(data: AdsBannerVO) = fragment.onItemClickAds(data)

    override fun setMode(mode: Int) = fragment.setMode(mode)

    override fun onLoad() = fragment.onLoad()

    override fun onStop2() = fragment.onStop2()

    override fun onRetry2() = fragment.onRetry2()
}
