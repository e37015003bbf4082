/*
 * Dispatches MyProfileActivity callbacks by mode. Modes 0 and 1 launch the image picker with an
 * Intent, and the remaining modes each observe one NetworkResult stream. The network modes share
 * one pattern: Success and an error that carries data both go to the same response handler, while
 * an error without data resets the views and shows a failure dialog. Loading calls initData,
 * except for the area and township lookups, which ignore it. Any mode above 7 is treated as the
 * phone-update result.
 */
package app.ui2

import android.content.Intent
import com.lorrovia.yatha.activities.MyProfileActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.AreaResponse
import com.lorrovia.yatha.network.response.MyProfileResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.TownshipResponse
import com.lorrovia.yatha.network.response.ValidateChangePhoneResponse

/**
 * The same class serves every profile callback, and the mode set at construction fixes which
 * argument type and which handler apply.
 */
class MyProfileObserver(
    private val activity: MyProfileActivity,
    private val mode: Int
) : (Any) -> Any {

    /**
     * For modes 0 and 1, p1 must be an Intent, and for all other modes it must be a NetworkResult,
     * otherwise the cast throws ClassCastException.
     */
    override fun invoke(p1: Any): Any {
        when (mode) {
            // Modes 0 and 1 do the same thing, passing the given Intent straight to
            // imagePickerLauncher.
            0 -> {
                val index = MyProfileActivity.defaultInt
                activity.imagePickerLauncher.launch(p1 as Intent)
            }

            1 -> {
                val index = MyProfileActivity.defaultInt
                activity.imagePickerLauncher.launch(p1 as Intent)
            }

            2 -> {
                val index = MyProfileActivity.defaultInt
                // The profile load follows the shared pattern. On success the payload may be null,
                // so the handler takes a nullable MyProfileResponse.
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleProfileResponse(response.data as MyProfileResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // An error with no cached data cannot be shown, so the views are reset and
                        // the error message is shown. When data exists, it is handled as if the
                        // call had succeeded.
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleProfileResponse(response.data as MyProfileResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        // Loading triggers initData before any result arrives.
                        activity.initData()
                    }
                }
            }

            3 -> {
                val index = MyProfileActivity.defaultInt
                // The profile-update result goes to handleUpdateProfileResponse, the same as in
                // the shared pattern.
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleUpdateProfileResponse(response.data as SuccessResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleUpdateProfileResponse(response.data as SuccessResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                }
            }

            // The area lookup does nothing on Loading, so initData is not re-run while areas are
            // fetched.
            4 -> {
                val index = MyProfileActivity.defaultInt
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleAreaResponse(response.data as AreaResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleAreaResponse(response.data as AreaResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {}
                }
            }

            // The township lookup also ignores Loading, and otherwise mirrors the area branch.
            5 -> {
                val index = MyProfileActivity.defaultInt
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleTownshipResponse(response.data as TownshipResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleTownshipResponse(response.data as TownshipResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {}
                }
            }

            6 -> {
                val index = MyProfileActivity.defaultInt
                // The OTP resend result follows the shared pattern, including initData on Loading.
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleResendOtpResponse(response.data as ResendOTPResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleResendOtpResponse(response.data as ResendOTPResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                }
            }

            7 -> {
                val index = MyProfileActivity.defaultInt
                // Validating a phone change follows the shared pattern, with the
                // ValidateChangePhoneResponse payload going to its own handler.
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleValidateChangePhoneResponse(response.data as ValidateChangePhoneResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleValidateChangePhoneResponse(response.data as ValidateChangePhoneResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                }
            }

            else -> {
                // Mode 8 and any larger or unlisted value land here and are handled as the
                // phone-update result, which shares the SuccessResponse type with mode 3 but uses
                // a different handler.
                val index = MyProfileActivity.defaultInt
                when (val response = p1 as NetworkResult<*>) {
                    is NetworkResult.Success<*> -> {
                        activity.handleUpdatePhoneResponse(response.data as SuccessResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (response.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(response.message.toString(), "")
                        } else {
                            activity.handleUpdatePhoneResponse(response.data as SuccessResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                }
            }
        }

        // The result is always Unit.
        return Unit
    }
}
