/*
 * Reacts to NetworkResult values for MovieListActivity, and the mode picks between content loading
 * and a login-result flow. Both modes call initData on Loading. In mode 0, a network error that
 * still carries data is handled like a success. In the login mode, a successful result first
 * resets the views, then either opens the login screen or saves the returned customer to
 * preferences and opens registration. What the observer does depends only on the result subtype
 * and the payload it carries, since it keeps no state of its own.
 */
package app.ui2

import app.util.PreferencesHelper
import android.content.Intent
import com.bumptech.glide.appContext
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.ContentResponse
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse

class MovieListObserver(
    private val activity: MovieListActivity,
    private val mode: Int
) : (Any) -> Any {

    /**
     * result must be a NetworkResult, and any other type throws ClassCastException at this cast.
     */
    override fun invoke(result: Any): Any {
        val networkResult = result as NetworkResult<*>

        when (mode) {

            0 -> {
                val index = MovieListActivity.DEFAULT_CODE
                when (networkResult) {
                    is NetworkResult.Success<*> -> {
                        // The payload may be null on success, so handleContentResponse receives a
                        // nullable ContentResponse.
                        activity.handleContentResponse(networkResult.data as ContentResponse?)
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // An error without data rebuilds the views and shows the failure dialog
                        // with the error message. An error that carries data goes to the same
                        // handler as a success.
                        if (networkResult.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(networkResult.message.toString(), "")
                        } else {
                            activity.handleContentResponse(networkResult.data as ContentResponse)
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }

                }
            }

            else -> {
                val index = MovieListActivity.DEFAULT_CODE
                when (networkResult) {
                    is NetworkResult.Success<*> -> {
                        // The views are reset before the payload is inspected, so a null response
                        // or a null DTO stops here with nothing else done.
                        activity.initViews()
                        val responseLogin = networkResult.data as HELoginResponse?
                        if (responseLogin != null) {
                            val helogindto: HELoginDTO? = responseLogin.data
                            if (helogindto != null) {
                                // Users in the normal flow are sent to the login screen built by
                                // createLoginIntent.
                                if (helogindto.isNormalFlowUser) {
                                    activity.startActivity(MediaIntentHelper.createLoginIntent(activity, null, true, true, 1, 2))
                                } else {
                                    // Other users continue only when a customerResponse is
                                    // present, and without one nothing further happens.
                                    if (helogindto.customerResponse != null) {
                                        val customerResponse = helogindto.customerResponse
                                        // The preferences are opened on the global application
                                        // context, which must be non-null or the !! throws.
                                        val prefs =
                                            PreferencesHelper.getPreferences(
                                                appContext!!,
                                                "@Tom!@#Y@Th@",
                                                0,
                                                "getSharedPreferences(...)"
                                            )
                                        // The customer is stored under the key "user".
                                        // Registration opens only if saveUser reports success, and
                                        // otherwise the response message is passed to f_2.H.
                                        if (PreferencesHelper.saveUser(
                                                customerResponse,
                                                prefs,
                                                "user",
                                                helogindto.customerResponse
                                            )
                                        ) {
                                            activity.startActivity(MediaIntentHelper.createRegisterIntent(activity))
                                        } else {
                                            com.bumptech.glide.f_2.H(activity, responseLogin.message)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is NetworkResult.NetworkError<*> -> {
                        // In this mode, an error that carries data is left alone, and an error
                        // without data only resets the views, with no dialog.
                        if (networkResult.data == null) {
                            activity.initViews()
                        }
                    }

                    is NetworkResult.Loading<*> -> {
                        activity.initData()
                    }

                    else -> {
                        // Any NetworkResult subtype other than the three above reaches this branch
                        // with the text "Error!".
                        com.bumptech.glide.f_2.H(activity, "Error!")
                    }
                }
            }
        }

        return Unit
    }
}
