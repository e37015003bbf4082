package ui

import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.model.AdsBannerVO

/**
 * The reference `SportDetailActivity::trackAdsBannerView` as the banner pager's view callback:
 * each banner shown is handed to the screen's trackAdsBannerView. The arguments name the
 * referenced function ([arity], [receiver], [owner], [name], [signature], [flags]); [id] tells the
 * call sites apart and doesn't change the behaviour.
 */
class AdsBannerViewReference(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val id: Int
) : (AdsBannerVO) -> Unit {
    override fun invoke(banner: AdsBannerVO) {
        (receiver as SportDetailActivity).trackAdsBannerView(banner)
    }
}
