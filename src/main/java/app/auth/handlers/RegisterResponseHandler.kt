/*
 * Turns network results and intents into RegisterActivity calls, with kind picking the response
 * type. Each NetworkResult kind follows one pattern: Success passes its data to the matching
 * handle…Response method, and a NetworkError with data does the same. A NetworkError without data
 * calls initViews and then showFailureDialog with the message, and Loading calls initData. Intent
 * kinds forward to the activity's activityLauncher.
 */
package app.auth.handlers

import android.content.Intent
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.AreaResponse
import com.lorrovia.yatha.network.response.LoginResponse
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.SupportResponse
import com.lorrovia.yatha.network.response.TownshipResponse
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * One-argument callbacks for RegisterActivity: network results are passed to its
 * handlers, intents to its activity launcher.
 */
class RegisterResponseHandler(val activity: RegisterActivity, val kind: Int) : Function1<Any?, Any?> {
    /**
     * arg is cast to the type each kind expects, so a mismatched value throws ClassCastException
     * before any activity call.
     */
    override fun invoke(arg: Any?): Any? {
        val discarded = Unit
        when (kind) {
            0 -> {
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                // Matching covers Success, NetworkError and Loading; any other NetworkResult
                // subtype throws NoWhenBranchMatchedException.
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        // A Success whose data is null fails the non-null cast with
                        // NullPointerException before the handler runs.
                        activity.handleTownshipResponse(
                            arg.data as TownshipResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // A NetworkError still carrying data is handled like a Success. For
                        // example, a NetworkError with message "timeout" and null data calls
                        // initViews, then showFailureDialog("timeout", "").
                        if (arg.data == null) {
                            activity.initViews()
                            // A null message is shown as the text "null"; the dialog's second
                            // argument is always empty here.
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handleTownshipResponse(
                                arg.data as TownshipResponse
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        // Loading calls initData; nothing is read from the Loading value.
                        activity.initData()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kind 1 applies the same pattern to PreferenceListResponse via
            // handlePreferenceResponse.
            1 -> {
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        activity.handlePreferenceResponse(
                            arg.data as PreferenceListResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (arg.data == null) {
                            activity.initViews()
                            // In every no-data error path, initViews runs before
                            // showFailureDialog, so whatever it sets up precedes the dialog.
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handlePreferenceResponse(
                                arg.data as PreferenceListResponse
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kind 2 does the same for SuccessResponse via handleSuccessResponse.
            2 -> {
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        activity.handleSuccessResponse(
                            arg.data as SuccessResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (arg.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handleSuccessResponse(
                                arg.data as SuccessResponse
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kind 3 routes SupportResponse to handleTermsResponse and differs only in its
            // fallback below.
            3 -> {
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        activity.handleTermsResponse(
                            arg.data as SupportResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (arg.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handleTermsResponse(
                                arg.data as SupportResponse
                            )
                        }
                    }

                    else -> {
                        // Unlike the other kinds, an unrecognised NetworkResult subtype here shows
                        // an "Error!" toast instead of throwing.
                        if (arg is NetworkResult.Loading<*>) {
                            activity.initData()
                        } else {
                            activity.showToast("Error!")
                        }
                    }
                }
            }

            // Kinds 4 and 5 are identical: the Intent is launched through activityLauncher, so its
            // result returns to whatever callback that launcher was registered with.
            4 -> {
                arg as Intent
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                activity.activityLauncher.launch(arg)
            }

            5 -> {
                arg as Intent
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                activity.activityLauncher.launch(arg)
            }

            // Kind 6 routes LoginResponse to handleLoginResponse with the same pattern.
            6 -> {
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        activity.handleLoginResponse(
                            arg.data as LoginResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (arg.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handleLoginResponse(
                                arg.data as LoginResponse
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // Any kind not listed, including negative or out-of-range values, is treated as an
                // AreaResponse result.
                arg as NetworkResult<*>
                val isInitialLaunch = RegisterActivity.isInitialLaunch
                when (arg) {
                    is NetworkResult.Success<*> -> {
                        activity.handleAreaResponse(
                            arg.data as AreaResponse
                        )
                    }

                    is NetworkResult.NetworkError<*> -> {
                        if (arg.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(arg.message.toString(), "")
                        } else {
                            activity.handleAreaResponse(
                                arg.data as AreaResponse
                            )
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Every branch that finishes normally, including the intent kinds, returns Unit.
        return discarded
    }
}
