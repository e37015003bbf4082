/*
 * Turns the network results for a favourites screen into updates on the given
 * LoyaltyFavouriteActivity, and `kind` picks which of three handlers runs. Each handler casts the
 * argument to a NetworkResult and branches on its state. Loading calls initData, while Success and
 * NetworkError call initViews first. The activity's selectedReward links two handlers: the
 * redeem-detail handler sets it, and the unfavourite handler later removes that object from the
 * activity's favourites list. So the detail result has to arrive before the unfavourite result for
 * the right item to be removed.
 */
package app.loyalty.ui

import app.ui3.RewardDetailSheet
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.loyalty.FavouriteRedeemListResponse
import com.lorrovia.yatha.network.response.loyalty.RedeemDetailResponse

class FavouriteRedeemCallback(
    private val kind: Int,
    private val activity: LoyaltyFavouriteActivity
) :
    (Any?) -> Any {
    /**
     * Kind 0 handles a redeem-detail result and kind 1 an unfavourite result; any other value, for
     * example 2 or 7, loads the favourites list. The declared Any return is always Unit.
     */
    override fun invoke(t: Any?): Any {
        when (kind) {
            0 -> handleRedeemDetailCallback(t)
            1 -> handleUnFavouriteListCallback(t)
            else -> handleFavouriteListCallback(activity.favourites, t as NetworkResult<*>?)
        }
        return Unit
    }

    private fun handleRedeemDetailCallback(resultsResponse: Any?) {
        // Generic arguments are erased, so this cast only checks that the value is a
        // NetworkResult. A null argument or any other type throws here, before the when runs.
        val results = resultsResponse as NetworkResult<RedeemDetailResponse?>
        when (results) {
            is NetworkResult.Success -> {
                activity.initViews()
                val response: RedeemDetailResponse? = results.data
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        with(data) {
                            // This stored reward is the object the kind-1 success branch later
                            // passes to favourites.remove.
                            activity.selectedReward = BaseRewardVO(
                                id, imagePath, name,
                                partnerName, point
                            )
                        }
                        // The sheet is shown only when both the response and its data are
                        // non-null. Otherwise the views are reset and nothing else happens.
                        RewardDetailSheet(activity, data)
                            .show(activity.supportFragmentManager, null)
                    }
                }
            }
            is NetworkResult.Loading -> activity.initData()
            is NetworkResult.NetworkError -> {
                activity.initViews()
                val response: RedeemDetailResponse? = results.data
                // The failure dialog appears only when the error result carries a response body,
                // and an empty string is passed as the second argument.
                if (response != null) activity.showFailureDialog(
                    response.message,
                    ""
                )
            }
        }

    }

    private fun handleUnFavouriteListCallback(resultsResponse: Any?) {
        val results = resultsResponse as NetworkResult<SuccessResponse?>
        when (results) {
            is NetworkResult.NetworkError -> {
                activity.initViews()
                val response: SuccessResponse? = results.data
                if (response != null) activity.showFailureDialog(
                    response.message,
                    ""
                )
            }
            is NetworkResult.Loading -> activity.initData()
            is NetworkResult.Success -> {
                activity.initViews()
                //remove item
                activity.favourites.remove(activity.selectedReward)
                // The whole adapter is refreshed after the removal. updateEmptyState then runs so
                // that removing the last favourite can switch the screen to its empty state.
                activity.mAdapter.notifyDataSetChanged()
                activity.updateEmptyState()
            }
        }
    }

    private fun handleFavouriteListCallback(
        favourites: MutableList<BaseRewardVO>,
        resultsResponse: NetworkResult<*>?
    ) {
        val results = resultsResponse as NetworkResult<FavouriteRedeemListResponse?>
        when (results) {
            is NetworkResult.Success -> {
                activity.initViews()
                //update list
                val response: FavouriteRedeemListResponse? = results.data
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        // New items are appended to the list the activity already holds, and the
                        // adapter is given that same list. An empty result skips the adapter but
                        // still refreshes the empty state.
                        if (data.redeemItemFavouriteList.isNotEmpty()) {
                            favourites.addAll(data.redeemItemFavouriteList.toList())
                            activity.mAdapter.run {
                                setItems(favourites)
                            }
                        }
                        //update text
                        activity.updateEmptyState()
                    }
                }

            }
            is NetworkResult.NetworkError -> {
                activity.initViews()
                val response: FavouriteRedeemListResponse? = results.data
                if (response != null) {
                    activity.showFailureDialog(response.message, "")
                }

            }
            is NetworkResult.Loading -> activity.initData()
        }
    }
}
