/*
 * Turns a banner callback into a recorded banner action. invoke casts its argument to the banner
 * model that kind expects and casts receiver to the matching fragment. It then reports a CLICK or
 * VIEW for that banner's id. Kinds 0–8 go to HomeFragment, 9–16 to SportsFragment and 17–28 to
 * VideosFragment. Any other kind treats the argument as a Throwable and passes it to an
 * ErrorHandler receiver. Only kind and receiver are held, so a wrong pairing surfaces at invoke as
 * a ClassCastException.
 */
package app.callbacks2

import com.lorrovia.yatha.fragment.HomeFragment
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.fragment.VideosFragment
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.model.PackageBannerVO
import com.lorrovia.yatha.network.request.SaveBannerRequest
import app.viewmodel.BannerViewModel
import enums.BannerAction
import errors.ErrorHandler
import kotlin.jvm.functions.Function1

// kind selects the receiving fragment, the banner type and the action to report
class BannerEventForwarder(val kind: Int, val receiver: Any?) : Function1<Any?, Any?> {
    /**
     * In each branch arg is cast before receiver, so a wrong argument type fails before the
     * receiver is checked.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            // Kinds 0–5 report through HomeFragment's own saveBannerAction: 0 and 1 for ad
            // banners, 2–4 for regular banners, and 5 for another ad banner view.
            0 -> { val vo = arg as AdsBannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            1 -> { val vo = arg as AdsBannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            2 -> { val vo = arg as BannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            3 -> { val vo = arg as BannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            4 -> { val vo = arg as BannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            5 -> { val vo = arg as AdsBannerVO; (receiver as HomeFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            // Package banners on HomeFragment skip saveBannerAction and send a SaveBannerRequest
            // with the action's numeric value through the view model taken from
            // bannerActionViewModelLazy. Nothing is sent unless id > 0, so an id of 0 or -1 is
            // dropped.
            6 -> { val vo = arg as PackageBannerVO; val fragment = receiver as HomeFragment; if (vo.id > 0) (fragment.bannerActionViewModelLazy.value as BannerViewModel).saveBanner(SaveBannerRequest(vo.id, BannerAction.VIEW.value)) }
            7 -> { val vo = arg as PackageBannerVO; val fragment = receiver as HomeFragment; if (vo.id > 0) (fragment.bannerActionViewModelLazy.value as BannerViewModel).saveBanner(SaveBannerRequest(vo.id, BannerAction.VIEW.value)) }
            8 -> { val vo = arg as PackageBannerVO; val fragment = receiver as HomeFragment; if (vo.id > 0) (fragment.bannerActionViewModelLazy.value as BannerViewModel).saveBanner(SaveBannerRequest(vo.id, BannerAction.CLICK.value)) }
            // Kinds 9–14 report ad and regular banner clicks and views through SportsFragment's
            // saveBannerAction.
            9 -> { val vo = arg as AdsBannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            10 -> { val vo = arg as BannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            11 -> { val vo = arg as BannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            12 -> { val vo = arg as AdsBannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            13 -> { val vo = arg as BannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            14 -> { val vo = arg as AdsBannerVO; (receiver as SportsFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            // Kinds 15 and 16 follow the same id > 0 guard as the Home package banners, using
            // SportsFragment's bannerViewModelLazy instead.
            15 -> { val vo = arg as PackageBannerVO; val fragment = receiver as SportsFragment; if (vo.id > 0) (fragment.bannerViewModelLazy.value as BannerViewModel).saveBanner(SaveBannerRequest(vo.id, BannerAction.VIEW.value)) }
            16 -> { val vo = arg as PackageBannerVO; val fragment = receiver as SportsFragment; if (vo.id > 0) (fragment.bannerViewModelLazy.value as BannerViewModel).saveBanner(SaveBannerRequest(vo.id, BannerAction.CLICK.value)) }
            // Kinds 17–21 cover ad and regular banners on VideosFragment.
            17 -> { val vo = arg as AdsBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            18 -> { val vo = arg as AdsBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            19 -> { val vo = arg as BannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            20 -> { val vo = arg as BannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            21 -> { val vo = arg as BannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            // Package banners on VideosFragment go through saveBannerAction with no id > 0 check,
            // unlike Home and Sports, so an id of 0 is still reported.
            22 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            23 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            24 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            25 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            26 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.VIEW) }
            27 -> { val vo = arg as PackageBannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            // Kind 28 is the only regular-banner CLICK on VideosFragment; any kind above it falls
            // through to the error handler.
            28 -> { val vo = arg as BannerVO; (receiver as VideosFragment).saveBannerAction(vo.id, BannerAction.CLICK) }
            else -> (receiver as ErrorHandler).handleError(arg as Throwable?)
        }
    }
}
