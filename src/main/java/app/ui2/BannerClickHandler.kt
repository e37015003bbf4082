/*
 * Records banner click and view events for several movie, series, partner and sport screens. Each
 * instance is a one-argument function reference bound to an activity as its receiver, and
 * handlerType decides which activity type, which banner model and which action apply. invoke casts
 * the argument to AdsBannerVO or BannerVO and casts the receiver to the matching activity. It then
 * either builds a SaveBannerRequest for that activity's view model, or passes the id and
 * BannerAction to the activity's own saveBanner. The receiver and handlerType fixed at
 * construction must agree, because nothing checks them before the casts.
 */
package app.ui2

import enums.BannerAction
import com.lorrovia.yatha.activities.MovieDetailActivity
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.activities.MoviePlayActivity
import com.lorrovia.yatha.activities.PartnerDetailActivity
import com.lorrovia.yatha.activities.SeriesDetailActivity
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.activities.SeriesPlayActivity
import com.lorrovia.yatha.activities.SportDetailActivity
import com.lorrovia.yatha.model.AdsBannerVO
import com.lorrovia.yatha.model.BannerVO
import com.lorrovia.yatha.network.request.SaveBannerRequest

/**
 * Multi-purpose functional reference handler for banner click and view analytics tracking.
 */
class BannerClickHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val handlerType: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * If param or receiver is not the type the branch expects, the cast throws ClassCastException
     * and nothing is recorded. The result is always Unit, so callers using the (Any?) -> Any?
     * shape get no value back.
     */
    override fun invoke(param: Any?): Any? {
        // Values 0 to 28 each have their own branch. Any other value, including 29 and negative
        // numbers, takes the else branch and records an ads banner view for SportDetailActivity.
        when (handlerType) {
            0 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as MovieDetailActivity
                // Branches that build SaveBannerRequest themselves skip ids of zero or below. For
                // example, id 0 sends nothing, while id 7 sends a request for 7 with CLICK.value.
                if (adsBanner.id > 0) {
                    // The request carries the enum's value, not the enum itself. The list and
                    // partner branches below pass the BannerAction to the activity instead.
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.CLICK.value))
                }
            }
            // Cases 1 and 2 take the same path: a VIEW request for an AdsBannerVO through
            // episodeViewModel.
            1 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as MovieDetailActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            2 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as MovieDetailActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            // MovieListActivity branches pass the id and action to the activity's saveBanner with
            // no id check in this method, so an id of 0 is forwarded as is.
            3 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as MovieListActivity).saveBanner(adsBanner.id, BannerAction.CLICK)
            }
            4 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as MovieListActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            // Cases 5 to 7 take BannerVO rather than AdsBannerVO, so one receiver type serves both
            // banner models.
            5 -> {
                val banner = param as BannerVO
                (receiver as MovieListActivity).saveBanner(banner.id, BannerAction.CLICK)
            }
            6 -> {
                val banner = param as BannerVO
                (receiver as MovieListActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            // Case 7 takes the same path as case 6, and case 8 the same as case 4.
            7 -> {
                val banner = param as BannerVO
                (receiver as MovieListActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            8 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as MovieListActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            // MoviePlayActivity records through movieViewModel instead of episodeViewModel. The id
            // > 0 guard still applies.
            9 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as MoviePlayActivity
                if (adsBanner.id > 0) {
                    activity.movieViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.CLICK.value))
                }
            }
            10 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as MoviePlayActivity
                if (adsBanner.id > 0) {
                    activity.movieViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            // PartnerDetailCallbacks builds a handler with type 11 for trackBannerClick on
            // BannerVO, so those clicks arrive here as CLICK.
            11 -> {
                val banner = param as BannerVO
                (receiver as PartnerDetailActivity).saveBanner(banner.id, BannerAction.CLICK)
            }
            12 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as PartnerDetailActivity).saveBanner(adsBanner.id, BannerAction.CLICK)
            }
            // Cases 13 to 16 all record VIEW for PartnerDetailActivity, two for each banner model.
            13 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as PartnerDetailActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            14 -> {
                val banner = param as BannerVO
                (receiver as PartnerDetailActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            15 -> {
                val banner = param as BannerVO
                (receiver as PartnerDetailActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            16 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as PartnerDetailActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            // SeriesDetailActivity sends through bannerViewModel. Cases 18 and 19 both send VIEW
            // for the same ads banner.
            17 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SeriesDetailActivity
                if (adsBanner.id > 0) {
                    activity.bannerViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.CLICK.value))
                }
            }
            18 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SeriesDetailActivity
                if (adsBanner.id > 0) {
                    activity.bannerViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            19 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SeriesDetailActivity
                if (adsBanner.id > 0) {
                    activity.bannerViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            // Cases 20 to 25 follow the same layout as the MovieListActivity cases 3 to 8, with
            // SeriesListActivity as the receiver.
            20 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as SeriesListActivity).saveBanner(adsBanner.id, BannerAction.CLICK)
            }
            21 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as SeriesListActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            22 -> {
                val banner = param as BannerVO
                (receiver as SeriesListActivity).saveBanner(banner.id, BannerAction.CLICK)
            }
            23 -> {
                val banner = param as BannerVO
                (receiver as SeriesListActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            24 -> {
                val banner = param as BannerVO
                (receiver as SeriesListActivity).saveBanner(banner.id, BannerAction.VIEW)
            }
            25 -> {
                val adsBanner = param as AdsBannerVO
                (receiver as SeriesListActivity).saveBanner(adsBanner.id, BannerAction.VIEW)
            }
            // SeriesPlayActivity also goes through an episodeViewModel, guarded by id > 0.
            26 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SeriesPlayActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.CLICK.value))
                }
            }
            27 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SeriesPlayActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
            // Case 28 is the only SportDetailActivity click. Its view counterpart is the else
            // branch below.
            28 -> {
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SportDetailActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.CLICK.value))
                }
            }
            else -> {
                // This branch is also reached by any unexpected handlerType. A receiver that is
                // not a SportDetailActivity throws here.
                val adsBanner = param as AdsBannerVO
                val activity = receiver as SportDetailActivity
                if (adsBanner.id > 0) {
                    activity.episodeViewModel.saveBanner(SaveBannerRequest(adsBanner.id, BannerAction.VIEW.value))
                }
            }
        }
        return Unit
    }
}
