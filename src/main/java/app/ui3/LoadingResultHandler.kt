/*
 * Reacts to each state of a favourite network request for one RewardDetailSheet, with mode
 * choosing whether a success sets or clears the reward's favourite flag. The handler writes the
 * sheet's redeemDetailVO, calls updateFavourite, and shows or dismisses the loading dialog held in
 * the sheet's adapter field. A Loading result shows that dialog under the tag "home_loading",
 * while Success or NetworkError dismisses it. The two mode branches differ only in the flag value
 * they store.
 */
package app.ui3

import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Handles the result of a favourite request: mode 0 marks the reward as favourite,
 * any other mode removes it from the favourites.
 */
class LoadingResultHandler(
    val fragment: RewardDetailSheet,
    val mode: Int,
) : (Any?) -> Any {
    override operator fun invoke(o: Any?): Any {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException for any value that is not a NetworkResult,
                // and null fails it too. This when has no else, so any NetworkResult subtype other
                // than these three does nothing.
                when (val result = o as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        // The copy has to be stored before the next line runs, because
                        // updateFavourite is passed the flag read back from the stored object,
                        // which is true here.
                        fragment.redeemDetailVO = fragment.redeemDetailVO.copy(isFavourite = true)

                        fragment.updateFavourite(fragment.redeemDetailVO.isFavourite)

                        // Exceptions from dismissing are swallowed, including the
                        // NullPointerException that adapter!! throws when no dialog is set, so the
                        // favourite update above still stands.
                        try {
                            fragment.adapter!!.dismiss()
                        } catch (_: Exception) {
                        }
                    }

                    is NetworkResult.NetworkError<*> -> {
                        try {
                            fragment.adapter!!.dismiss()
                        } catch (_: Exception) {
                        }

                        (result.data as SuccessResponse?)
                    }

                    is NetworkResult.Loading<*> -> {
                        try {
                            // The isAdded check stops a second Loading result from showing the
                            // same dialog again while it is already attached under "home_loading".
                            if (!fragment.adapter!!.isAdded) {
                                fragment.adapter!!.show(fragment.childFragmentManager, "home_loading")
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            }

            else -> {
                when (val result = o as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        fragment.redeemDetailVO = fragment.redeemDetailVO.copy(isFavourite = false)
                        fragment.updateFavourite(fragment.redeemDetailVO.isFavourite)
                        try {
                            fragment.adapter!!.dismiss()
                        } catch (_: Exception) {
                        }
                    }

                    is NetworkResult.NetworkError<*> -> {
                        try {
                            fragment.adapter!!.dismiss()
                        } catch (_: Exception) {
                        }
                        (result.data as SuccessResponse?)
                    }

                    is NetworkResult.Loading<*> -> {
                        try {
                            if (!fragment.adapter!!.isAdded) {
                                fragment.adapter!!.show(fragment.childFragmentManager, "home_loading")
                            }
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
        // The result is always Unit, whatever the mode or result type.
        return Unit
    }
}
