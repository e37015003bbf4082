/*
 * Reacts to network results on the series list screen, with the mode set at construction choosing
 * which response is handled. Mode 0 drives the content load through its loading, content and error
 * states. Other modes handle a login response. A normal-flow user is sent to the login screen;
 * otherwise the returned customer is saved to shared preferences and the register screen is
 * opened.
 */
package app.ui2

import com.bumptech.glide.appContext
import app.util.PreferencesHelper
import com.lorrovia.yatha.activities.SeriesListActivity
import com.lorrovia.yatha.network.base.BaseObjectAPIResponse
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse

class SeriesListResultHandler(
    private val activity: SeriesListActivity,
    private val mode: Int,
) : (NetworkResult<*>) -> Unit {
    override fun invoke(result: NetworkResult<*>) {
        when (mode) {
            0 -> {
                // In mode 0, any result type not matched below is ignored.
                when (result) {
                    is NetworkResult.Success -> activity.showContent(result.data as ContentResponse?)
                    is NetworkResult.NetworkError -> {
                        // A network error that still carries data is shown as content. Only an
                        // error with no data hides loading and shows the message.
                        if (result.data == null) {
                            activity.hideLoading()
                            activity.showError(result.message.toString(), "")
                        } else {
                            activity.showContent(result.data as ContentResponse?)
                        }
                    }
                    is NetworkResult.Loading -> activity.showLoading()
                }
            }
            else -> {
                if (result is NetworkResult.Success) {
                    activity.hideLoading()
                    // The response is cast to HELoginResponse and read through its base type to
                    // reach the data field. A null at any level ends the branch with loading
                    // already hidden.
                    val data: BaseObjectAPIResponse<*>? = result.data as HELoginResponse?
                    if (data != null) {
                        val loginData = data.data as HELoginDTO?
                        if (loginData != null) {
                            if (loginData.isNormalFlowUser) {
                                activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, false, 1, 2))
                            } else {
                                val customerResponse = loginData.customerResponse
                                if (customerResponse != null) {
                                    // The customer response is passed to saveUser both as the user
                                    // value and as the last argument. The register screen opens
                                    // only if saveUser returns true; otherwise the response
                                    // message is handed to f_2.H.
                                    val userVO = loginData.customerResponse!!
                                    val preferences = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0)
                                    if (PreferencesHelper.saveUser(userVO, preferences, "user", customerResponse)) {
                                        activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                    } else {
                                        com.bumptech.glide.f_2.H(activity, data.message)
                                    }
                                }
                            }
                        }
                    }
                } else if (result is NetworkResult.NetworkError) {
                    // In this mode a network error only hides loading, and only when it carries no
                    // data. No message is shown.
                    if (result.data == null) {
                        activity.hideLoading()
                    }
                } else if (result is NetworkResult.Loading) {
                    activity.showLoading()
                } else {
                    // Any result type not matched above ends here with a generic error text.
                    com.bumptech.glide.f_2.H(activity, "Error!")
                }
            }
        }
    }
}
