/*
 * Routes taps on the loyalty screen to navigation, claim or check-in actions. Each listener
 * instance uses the integer id fixed at construction to choose what it does. Ids 1 to 3 open the
 * reward, history and favourite screens, and 4 and 5 act on values read from the activity. Id 6
 * claims the weekly reward, 0 handles the daily check-in button, and any other id finishes the
 * activity. All data comes from the owning LoyaltyActivity and from its view model's
 * loyaltyLiveData as it stands at tap time, so the listener keeps nothing but the activity and the
 * id.
 */
package app.loyalty.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyHistoryActivity
import com.lorrovia.yatha.activities.loyalty.LoyaltyRewardActivity
import com.lorrovia.yatha.model.LoyaltyHomeResponseData
import com.lorrovia.yatha.model.WeeklyClaimVO
import com.lorrovia.yatha.model.loyalty.CheckInAvailability
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.request.loyalty.LoyaltyDailyCheckInRequest
import com.lorrovia.yatha.network.request.loyalty.LoyaltyWeeklyCheckInRequest
import com.lorrovia.yatha.network.response.loyalty.LoyaltyHomeResponse
import com.lorrovia.yatha.shorts.ShortsActivity
import com.google.android.material.button.MaterialButton
import app.binding.ActivityLoyaltyBinding
import app.binding.LoyaltyClaimBinding
import app.callbacks2.DeferredActionFunction
import androidx.core.content.ContextCompat
import app.crash.AppBridge
import app.ui2.IntentFactory
import app.ui2.MediaIntentHelper
import app.ui2.PreferenceChipClickListener
import app.ui3.DismissClickListener
import app.util.ViewUtils
import kotlinx.coroutines.launch

/**
 * Holds the activity that owns the tapped views and the id that selects the branch in onClick, so
 * one class serves several buttons through different ids.
 */
class LoyaltyClickListener(private val activity: LoyaltyActivity, actionId: Int) : View.OnClickListener {
    private val actionId: Int

    /**
     * The id is assigned once and never changes, so a given instance always runs the same branch.
     */
    init {
        this.actionId = actionId
    }

    /**
     * Delegates to the primary constructor with the same activity and id, so an instance built
     * this way behaves exactly like one built with the primary constructor.
     */
    constructor(activity: LoyaltyActivity, binding: ActivityLoyaltyBinding, actionId: Int) : this(activity, actionId)

    /**
     * Values are read from the activity on every tap rather than cached, so each click acts on the
     * latest loyalty data.
     */
    override fun onClick(v: View) {
        when (actionId) {
            1 -> activity.startActivity(Intent(activity, LoyaltyRewardActivity::class.java))
            2 -> activity.startActivity(Intent(activity, LoyaltyHistoryActivity::class.java))
            3 -> activity.startActivity(Intent(activity, LoyaltyFavouriteActivity::class.java))
            4 -> {
                // Nothing is launched while the activity holds no value, so a tap before the data
                // is set has no effect.
                val url = activity.loyaltyText
                if (url != null) activity.startActivity(IntentFactory.getLaunchIntent(activity, url))
            }
            5 -> {
                // As with id 4, a null value leaves the tap without effect.
                val url = activity.leftTimeText
                if (url != null) com.bumptech.glide.d_2.M(activity, url)
            }
            6 -> {
                val claimVO: WeeklyClaimVO? = activity.weeklyClaimVO
                // Only a non-null weekly claim marked claimable goes further; otherwise the tap
                // does nothing.
                if (claimVO != null && claimVO.isClaimable) {
                    if (claimVO.mysteryBoxId != null) {
                        // Mystery box rewards are claimed through a confirmation sheet
                        val claimAction = DeferredActionFunction(7, activity, claimVO)
                        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog)
                        val window = dialog.window
                        // The dialog window may be null, so the dialog background colour is
                        // applied only when a window exists.
                        if (window != null) {
                            val color = ContextCompat.getColor(activity, R.color.colorBackgroundDialog)
                            window.setBackgroundDrawable(ColorDrawable(color))
                        }
                        val binding = LoyaltyClaimBinding.inflate(activity.layoutInflater)
                        val claimButton = binding.btnAction as MaterialButton
                        val root: LinearLayout = binding.root
                        claimButton.text = activity.getString(R.string.str_open_to_claim)
                        // The subtitle is hidden, and the icon, title, description and button text
                        // are replaced, so the shared claim layout reads as a mystery box prompt.
                        ViewUtils.hide(binding.tvSubtitle as AppCompatTextView)
                        com.bumptech.glide.c_2.w(binding.ivIcon as AppCompatImageView, R.raw.mystery_box)
                        (binding.tvDescription as AppCompatTextView).text = activity.getString(R.string.str_wait_over_desc)
                        (binding.tvTitle as AppCompatTextView).text = activity.getString(R.string.str_wait_over)
                        // With setCancelable(false) below, back presses and outside taps no longer
                        // close the sheet, which leaves this close button and the claim button as
                        // its controls.
                        binding.btnClose.setOnClickListener(DismissClickListener(dialog, 4))
                        // The claim is not started here; it is left to this listener, which
                        // receives the binding, the activity, the deferred claim action and the
                        // dialog.
                        claimButton.setOnClickListener(PreferenceChipClickListener(binding, activity, claimAction, dialog, 1))
                        dialog.setCancelable(false)
                        dialog.setContentView(root)
                        dialog.show()
                    } else {
                        // Without a mystery box the claim is sent directly, with the numeric id
                        // turned into a string; for example, id 42 becomes the request value "42".
                        activity.viewModel.weeklyCheckIn(LoyaltyWeeklyCheckInRequest(claimVO.id.toString()))
                    }
                }
            }
            0 -> {
                // needRefresh selects between sending a daily check-in (true) and routing to the
                // task that unlocks it (false). It becomes true when availability reports
                // canCheckIn, or when the home data has no availability at all. A missing
                // live-data value, response or data leaves it false.
                var needRefresh = false
                var resultResponse: NetworkResult<LoyaltyHomeResponse>? = activity.viewModel.loyaltyLiveData.value
                if (resultResponse != null) {
                    val response: LoyaltyHomeResponse? = resultResponse.data
                    if (response != null) {
                        val loyaltyHomeResponse = response as LoyaltyHomeResponse
                        val loyaltyHomeData: LoyaltyHomeResponseData? = loyaltyHomeResponse.data
                        if (loyaltyHomeData != null) {
                            val availability = loyaltyHomeData.checkInAvailability
                            if (availability != null) {
                                if (availability.canCheckIn) needRefresh = true
                            } else {
                                needRefresh = true
                            }
                        }
                    }
                }

                // Both branches read the live data again, and any null along the chain returns
                // from onClick without finishing the activity.
                when(needRefresh)
                {
                    true -> {var response : NetworkResult<LoyaltyHomeResponse>? = activity.viewModel.loyaltyLiveData.value
                        if (response == null) return
                        if (response.data == null) return
                        val loyaltyHomeResponse = response.data as LoyaltyHomeResponse
                        if (loyaltyHomeResponse.data == null) return
                        var loyaltyData: LoyaltyHomeResponseData = loyaltyHomeResponse.data as LoyaltyHomeResponseData
                        // Without an active daily check-in there is no id to send, so the tap ends
                        // here.
                        if (loyaltyData.activeDailyCheckIn == null) return
                        var checkInId = loyaltyData.activeDailyCheckIn!!.id

                        var checkInData: LoyaltyDailyCheckInRequest = LoyaltyDailyCheckInRequest(checkInId.toString())
                        val viewModel = activity.viewModel
                        // The request runs in the view model's coroutine scope rather than on this
                        // click path. This branch never finishes the activity, unlike the false
                        // branch.
                        viewModel.viewModelScope.launch { viewModel.requestDailyCheckIn(checkInData) }
                    }
                    false -> {
                        var response : NetworkResult<LoyaltyHomeResponse>? = activity.viewModel.loyaltyLiveData.value
                        if (response == null) return
                        if (response.data == null) return
                        var loyaltyHomeResponse = response.data as LoyaltyHomeResponse
                        if (loyaltyHomeResponse.data == null) return
                        var loyaltyData: LoyaltyHomeResponseData = loyaltyHomeResponse.data as LoyaltyHomeResponseData
                        // When check-in is not possible, the availability code selects the task
                        // screen to open. routeViewId carries the target id, and a null
                        // routeViewId becomes -1.
                        if (loyaltyData.checkInAvailability == null) return
                        val availability: CheckInAvailability = loyaltyData.checkInAvailability!!
                        val code = availability.code
                        if (code != null) {
                            // Codes outside 2 to 6 open nothing but still reach finish below.
                            when(code.toInt())
                            {

                                // Code 2 picks the destination by categoryType: 1 opens the
                                // player, 2 the subscription screen with the category preselected,
                                // and 3 the shorts screen. A null or other type opens nothing.
                                2 -> {
                                    val categoryType = availability.categoryType
                                    if (categoryType != null) {
                                        when (categoryType.toInt()) {
                                            1 -> {
                                                activity.startActivity(MediaIntentHelper.playerIntent(activity, availability.routeViewId?.toInt() ?: -1))
                                            }
                                            2 -> {
                                                val intent = Intent(activity, SubscriptionActivity::class.java)
                                                // For example, routeViewId 12 gives a category extra
                                                // of 12 and a details extra of -1; a null
                                                // routeViewId sends -1 for both.
                                                intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", availability.routeViewId?.toInt() ?: -1)
                                                intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                                                activity.startActivity(intent)
                                            }
                                            3 -> {
                                                activity.startActivity(Intent(activity, ShortsActivity::class.java))
                                            }
                                        }
                                    }
                                }

                                3 -> {
                                    // Code 3 opens the player for routeViewId without checking any
                                    // category.
                                    activity.startActivity(MediaIntentHelper.playerIntent(activity, availability.routeViewId?.toInt() ?: -1))
                                }

                                4 -> {
                                    // Codes 4 and 5 both open the subscription screen with the
                                    // same extras as category type 2.
                                    val intent = Intent(activity, SubscriptionActivity::class.java)
                                    intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", availability.routeViewId?.toInt() ?: -1)
                                    intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                                    activity.startActivity(intent)
                                }

                                5 -> {
                                    val intent = Intent(activity, SubscriptionActivity::class.java)
                                    intent.putExtra("EXTRA_PRESELECT_CATEGORY_ID", availability.routeViewId?.toInt() ?: -1)
                                    intent.putExtra("EXTRA_PRESELECT_DETAILS_ID", -1)
                                    activity.startActivity(intent)
                                }

                                6 -> {
                                    // Code 6 branches on movieType: 1 opens movie details, while 2
                                    // opens series details with the remaining arguments null, null
                                    // and 0. A null or other type opens nothing.
                                    val movieType = availability.movieType
                                    if (movieType != null) {
                                        when (movieType.toInt()) {
                                            1 -> {
                                                activity.startActivity(AppBridge.createMovieDetailIntent(activity, availability.routeViewId?.toInt() ?: -1))
                                            }

                                            2 -> {
                                                activity.startActivity(MediaIntentHelper.createSeriesDetailIntent(activity, availability.routeViewId?.toInt() ?: -1, null, null, 0))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The loyalty screen closes after every routing attempt in this branch,
                        // including when no destination matched. Only the early null returns above
                        // skip this.
                        activity.finish()
                    }
                }
            }
            else -> activity.finish()
        }
    }
}
