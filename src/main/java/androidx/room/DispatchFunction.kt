/*
 * Turns one captured target and a type code into a one-argument function, so a single class can
 * serve as many different observers and callbacks. Many codes cast the argument to a NetworkResult
 * and route Success, NetworkError and Loading to the matching screen: Success shows the data, a
 * NetworkError that still has data is usually shown the same way, one without data shows a failure
 * dialog or a retry view, and Loading usually calls initData. Other codes handle a web view back
 * press, a seek bar flag, a countdown label, a corrupt session store, a wrapped function or a
 * collection's text form. Codes 0 to 7, 9 and 12 only throw an IllegalStateException.
 */
package androidx.room

import com.bumptech.glide.appContext

import android.content.Context
import android.util.Log
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.datastore.core.CorruptionException
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import com.lorrovia.yatha.activities.AppTourActivity
import com.lorrovia.yatha.activities.ClipListByArtistActivity
import com.lorrovia.yatha.activities.LiveTVListActivity
import com.lorrovia.yatha.activities.MovieListByArtistActivity
import com.lorrovia.yatha.activities.MoviePlayActivity
import com.lorrovia.yatha.activities.MusicActivity
import com.lorrovia.yatha.activities.NotificationDetailActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.activities.ReferralHistoryActivity
import com.lorrovia.yatha.activities.SportLiveMatchActivity
import com.lorrovia.yatha.activities.TopupWebViewActivity
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.activities.loyalty.TiersBenefitActivity
import com.lorrovia.yatha.fragment.WebViewFragment
import com.lorrovia.yatha.model.CheckVersionUpgradeStatusData
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.tirebenefit.TireBenefitDataResponse
import com.lorrovia.yatha.model.tirebenefit.toTireBenefitVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.AppTourResponse
import com.lorrovia.yatha.network.response.CheckVersionUpgradeStatusResponse
import com.lorrovia.yatha.network.response.HELoginDTO
import com.lorrovia.yatha.network.response.HELoginResponse
import com.lorrovia.yatha.network.response.LiveTVListResponse
import com.lorrovia.yatha.network.response.NotificationDetailResponse
import com.lorrovia.yatha.network.response.PartnerListResponse
import com.lorrovia.yatha.network.response.ReferralHistoryResponse
import com.lorrovia.yatha.network.response.SearchResponse
import com.lorrovia.yatha.network.response.ShortsByCategoryResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.tirebenefit.TireBenefitResponse

import app.ui2.BaseActivity
import app.ui2.IntentFactory

import app.binding.ActivityLoyaltyBinding

import app.util.PreferencesHelper

import app.shorts.ShortViewHolder

import java.util.Locale
import java.util.concurrent.Callable

/** Runs one of several callbacks, picked by [type], against the captured [target]. */
class DispatchFunction(@JvmField val target: Any?, @JvmField val type: Int) : (Any?) -> Any? {
  /**
   * The branch is picked by type, never by the argument; each branch casts target and it to the
   * types it expects, so a wrong pairing fails with ClassCastException. Branches that do work
   * mostly return Unit, while code 10 returns the object it builds, code 11 returns the wrapped
   * function's result and the last branch returns a string.
   */
  override fun invoke(it: Any?): Any? {
    return when (type) {
      0 -> error("Room's own lambda: runs only inside Room")
      1 -> error("Room's own lambda: runs only inside Room")
      2 -> error("Room's own lambda: runs only inside Room")
      3 -> error("Room's own lambda: runs only inside Room")
      4 -> error("Room's own lambda: runs only inside Room")
      5 -> error("Room's own lambda: runs only inside Room")

      6 -> error("Room's own lambda: runs only inside Room")
      7 -> error("Room's own lambda: runs only inside Room")
      8 -> {
        val fragment = target as WebViewFragment
        // A null or String argument passes this cast; its value is not used, and the fragment is
        // refreshed on every call.
        it as String?
        fragment.refresh()
        Unit
      }

      9 -> error("Navigation's own lambda: runs only inside Navigation")
      10 -> {
        val sessions = target as ef.k0_2
        val ex = it as CorruptionException
        // The exception is logged as a warning and not rethrown; the branch instead returns a new
        // ef.j0_2 built with null for its last two arguments.
        Log.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
        ef.j0_2(sessions.a.a(null), null, null)
      }

      // Ignores the argument and returns whatever the captured no-argument function returns.
      11 -> (target as () -> Any?).invoke()
      12 -> error("a library's own lambda: runs only inside that library")
      13 -> {
        val activity = target as AppTourActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> activity.showAppTour(result.data as AppTourResponse?)
          is NetworkResult.NetworkError<*> -> {
            // A NetworkError that still carries data is shown like a success; only an error
            // without data rebuilds the views and offers a retry. Result types matched by no
            // branch above show a generic error.
            if (result.data == null) {
              activity.initViews()
              activity.showRetryView()
            } else {
              activity.showAppTour(result.data as AppTourResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
          else -> activity.showError("Error!")
        }
        Unit
      }

      14 -> {
        val activity = target as BaseActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> {
            // Both notifier flags are cleared on success and on network error, so another check
            // can be requested; Loading leaves them as they are.
            val flags = activity.tlsFailureNotifier
            flags.inProgress.set(false)
            flags.requested.set(false)
            val response = result.data as CheckVersionUpgradeStatusResponse?
            var data: CheckVersionUpgradeStatusData? = null
            if (response != null) {
              data = response.data as CheckVersionUpgradeStatusData?
            }
            // The update dialog opens only when the response, its data and showVersionUpgrade are
            // all present and true. For example, a response with showVersionUpgrade false, or a
            // null response, falls through to onRetry.
            if (data != null && data.showVersionUpgrade) {
              activity.showVersionUpdateDialog(
                  "5000", data.versionUpgradeTitle, data.versionUpgradeMessage,
                  data.versionUpgradeUrl, true,
              )
            } else {
              activity.onRetry()
            }
          }

          is NetworkResult.NetworkError<*> -> {
            val flags = activity.tlsFailureNotifier
            flags.inProgress.set(false)
            flags.requested.set(false)
            activity.onRetry()
          }

          is NetworkResult.Loading<*> -> {}
        }
        Unit
      }

      15 -> {
        val activity = target as ClipListByArtistActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> {
            // Success and NetworkError both clear isLoading and rebuild the views first; an error
            // without data then shows its message in a failure dialog, and one with data is shown
            // as clips.
            activity.isLoading = false
            activity.initViews()
            activity.showClips(result.data as ShortsByCategoryResponse?)
          }

          is NetworkResult.NetworkError<*> -> {
            activity.isLoading = false
            activity.initViews()
            if (result.data == null) {
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showClips(result.data as ShortsByCategoryResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
        }
        Unit
      }

      16 -> {
        val activity = target as LiveTVListActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> activity.showLiveTvList(result.data as LiveTVListResponse?)
          is NetworkResult.NetworkError<*> -> {
            // Here initViews runs only on the error path without data; a success or an error that
            // carries data goes straight to showLiveTvList.
            if (result.data == null) {
              activity.initViews()
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showLiveTvList(result.data as LiveTVListResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
        }
        Unit
      }

      17 -> {
        val activity = target as MovieListByArtistActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> {
            // initViews runs before both Success and NetworkError, so the views are rebuilt
            // whatever the outcome.
            activity.initViews()
            activity.showMovies(result.data as SearchResponse?)
          }

          is NetworkResult.NetworkError<*> -> {
            activity.initViews()
            if (result.data == null) {
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showMovies(result.data as SearchResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
        }
        Unit
      }

      18 -> {
        val context: Context = target as MoviePlayActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> {
            // Each level is null-checked; if the response, its dto or the customer record is
            // missing, the branch does nothing.
            val response = result.data as HELoginResponse?
            if (response != null) {
              val dto = response.data as HELoginDTO?
              if (dto != null) {
                // A normal-flow user goes to login. Otherwise the customer record is saved under
                // the key user, in the same preferences file that code 1 of DispatchAction
                // overwrites, and the register screen opens only if saveUser returns true; if it
                // returns false, the response message is shown.
                if (dto.isNormalFlowUser) {
                  context.startActivity(IntentFactory.loginIntent(context, null, true, true, 1, 2))
                } else {
                  val customerResponse = dto.customerResponse
                  if (customerResponse != null) {
                    val userVO: LoginVO = dto.customerResponse!!
                    if (PreferencesHelper.saveUser(
                            userVO,
                            PreferencesHelper.openEditor(
                                appContext!!, "@Tom!@#Y@Th@", 0,
                                "getSharedPreferences(...)",
                            ),
                            "user", customerResponse,
                        )
                    ) {
                      context.startActivity(IntentFactory.registerIntent(context))
                    } else {
                      com.bumptech.glide.f_2.H(context, response.message)
                    }
                  }
                }
              }
            }
          }

          is NetworkResult.NetworkError<*> -> {
            result.data
          }

          is NetworkResult.Loading<*> -> {}
          else -> com.bumptech.glide.f_2.H(context, "Error!")
        }
        Unit
      }

      19 -> {
        val activity = target as MusicActivity
        val intValue = it as Int
        // Only the value 100 rebuilds the views; every other integer is ignored.
        if (intValue == 100) {
          activity.initViews()
        }
        Unit
      }

      20 -> {
        val activity = target as NotificationDetailActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> activity.showNotificationDetail(result.data as NotificationDetailResponse?)
          is NetworkResult.NetworkError<*> -> {
            // An error without data rebuilds the views and shows its message; an error with data
            // is rendered like a success. Unlike the next two branches, there is no fallback for
            // other result types.
            if (result.data == null) {
              activity.initViews()
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showNotificationDetail(result.data as NotificationDetailResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
        }
        Unit
      }

      21 -> {
        val activity = target as PartnerListActivity
        val result = it as NetworkResult<*>
        // Result types matched by no branch below fall to showError with a generic message, as in
        // the referral history branch that follows.
        when (result) {
          is NetworkResult.Success<*> -> activity.showPartners(result.data as PartnerListResponse?)
          is NetworkResult.NetworkError<*> -> {
            if (result.data == null) {
              activity.initViews()
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showPartners(result.data as PartnerListResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
          else -> activity.showError("Error!")
        }
        Unit
      }

      22 -> {
        val activity = target as ReferralHistoryActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> activity.showReferralHistory(result.data as ReferralHistoryResponse?)
          is NetworkResult.NetworkError<*> -> {
            if (result.data == null) {
              activity.initViews()
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showReferralHistory(result.data as ReferralHistoryResponse?)
            }
          }

          is NetworkResult.Loading<*> -> activity.initData()
          else -> activity.showError("Error!")
        }
        Unit
      }

      23 -> {
        val activity = target as SportLiveMatchActivity
        val result = it as NetworkResult<*>
        when (result) {
          is NetworkResult.Success<*> -> activity.showMatchResult(result.data as SuccessResponse?)
          is NetworkResult.NetworkError<*> -> {
            // Neither path calls initViews and Loading is ignored, so the screen keeps its current
            // views while waiting.
            if (result.data == null) {
              activity.showFailureDialog(result.message.toString(), "")
            } else {
              activity.showMatchResult(result.data as SuccessResponse?)
            }
          }

          is NetworkResult.Loading<*> -> {}
        }
        Unit
      }

      24 -> {
        target as TopupWebViewActivity
        it as String?
        Unit
      }

      25 -> {
        val activity = target as WebViewActivity
        it as OnBackPressedCallback
        // Back navigation first walks the web view's own history; the activity finishes only when
        // there is no page to go back to. The callback argument is only type-checked.
        if (activity.requireBinding().webView.canGoBack()) {
          activity.requireBinding().webView.goBack()
        } else {
          activity.finish()
        }
        Unit
      }

      26 -> {
        val target = target as ShortViewHolder
        val it = it as Boolean
        // The flag is stored before refreshAccessViews so the refresh works from the new value.
        target.seekBarHidden = it
        target.refreshAccessViews()
        Unit
      }

      27 -> {
        val target = target as ActivityLoyaltyBinding
        // The cast is to a non-null String, so a null argument throws; each call replaces the
        // countdown label's text.
        val itt = it as String
        val defText: TextView = target.countdownText
        defText.text = itt
        Unit
      }

      28 -> {
        val target = target as TiersBenefitActivity
        val it = it as NetworkResult<*>
        when (it) {
          is NetworkResult.Success<*> -> {
            // initViews runs first on both Success and NetworkError. On success the tier data is
            // converted once with toTireBenefitVO, its fields fill the labels, and each adapter
            // gets the new list built by toList.
            target.initViews()
            val response = it.data as TireBenefitResponse?
            if (response != null) {
              val value = response.data as TireBenefitDataResponse?
              if (value != null) {
                val tUL = value.toTireBenefitVO()
                target.tierName = tUL.faqUrl
                target.tierDescription = tUL.tcUrl
                val favor = target.binding
                (favor.successLabel as AppCompatTextView).text = tUL.name
                (favor.copyText as AppCompatTextView).text = tUL.description
                target.packageAdapter.setItems(tUL.customerTypeList.toList())
                target.benefitAdapter.setItems(tUL.benefitList.toList())
              }
            }
          }

          is NetworkResult.NetworkError<*> -> {
            target.initViews()
            // A failure dialog appears only when the error carries a response body, and it uses
            // that body's message rather than result.message; an error with null data only
            // rebuilds the views.
            val response = it.data as TireBenefitResponse?
            if (response != null) {
              target.showFailureDialog(response.message, "")
            }
          }

          is NetworkResult.Loading<*> -> target.initData()
        }
        Unit
      }

      // A collection that contains itself prints this marker instead of recursing.
      else -> if (it === (target as AbstractCollection<*>)) "(this Collection)" else it.toString()
    }
  }
}
