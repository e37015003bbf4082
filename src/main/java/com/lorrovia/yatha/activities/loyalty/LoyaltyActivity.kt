/*
 * Shows the loyalty check-in screen and binds each dashboard result from LoyaltyViewModel to it.
 * onCreate sets up the lists and click handlers, requests the dashboard and observes the results.
 * Each result goes to bindLoyaltyHome, which uses activeLoyaltyFeature to choose the weekly
 * layout, the daily stamp card or nothing. startTimer builds countdowns from leftTime. When the
 * claim-button countdown ends, refreshClaimState requests the dashboard again, so a fresh result
 * rebinds the screen. A claim tap disables the button and sends the claim through the view model,
 * and the next dashboard result sets the final state.
 */
package com.lorrovia.yatha.activities.loyalty

import app.ui2.InjectingActivity
import adapter.RewardAdapter
import app.adapter.WeeklyClaimHolderFactory
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.ui2.BaseActivity
import app.ui2.ResendCountDownTimer
import com.lorrovia.yatha.R
import app.binding.ActivityLoyaltyBinding
import com.lorrovia.yatha.model.LoyaltyHomeResponseData
import com.lorrovia.yatha.model.WeeklyClaimVO
import com.lorrovia.yatha.model.loyalty.toWeeklyClaimVOList
import com.lorrovia.yatha.network.request.EditFavouriteRedeemRequest
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.LoadingDialog
import kotlinx.coroutines.launch
import app.listener.WeeklyClaimListener
import app.listener.IndexListener
import logging.AppLogger
import loyalty.FavouriteCallBlock
import crash.CrashReporter
import utils.applyInsets
import utils.applyWindowInsets
import utils.getWindowInsets
import app.util.hide
import utils.setMargins
import app.util.show
import app.viewmodel.LoyaltyViewModel
import javax.inject.Inject

/**
 * Keeps the running countdown timers between dashboard results so that each new bind can cancel
 * the old ones before it starts new ones.
 */
@AndroidEntryPoint
class LoyaltyActivity : InjectingActivity(14), IndexListener, WeeklyClaimListener {

    /**
     * Writes the time left into the claim button's label. When it finishes, refreshClaimState
     * reloads the dashboard.
     */
    private var countDownTimer: ResendCountDownTimer? = null
    /**
     * Writes the time left into tvDay in weekly mode. Only a weekly bind cancels it.
     */
    private var clockCountDownTimer: ResendCountDownTimer? = null
    /**
     * Today's entry when the week has exactly seven entries, otherwise null. The lySelected tap
     * handler reads it to decide whether to trigger a claim.
     */
    var weeklyClaimVO: WeeklyClaimVO? = null
    var loyaltyText: String? = null
    var leftTimeText: String? = null

    @Inject
    lateinit var mLoading: LoadingDialog

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this binding must only be touched from one
     * thread. The first access, in onCreate, inflates the layout.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoyaltyBinding.inflate(layoutInflater) }

    /**
     * Each grid gets its own adapter instance, so each list keeps its own items.
     */
    private val weeklyAdapter by lazy {
        RewardAdapter(this)
    }

    private val dailyAdapter by lazy {
        RewardAdapter(this)
    }

    /**
     * Fills rvRewards with the weekly entries after today.
     */
    private val rewardAdapter by lazy {
        WeeklyClaimHolderFactory(this)
    }

    val viewModel: LoyaltyViewModel by viewModels()

    /** The screen's view model, for the claim rows that send check-ins. */
    fun loyaltyViewModel(): LoyaltyViewModel = viewModel

    /**
     * A null feature hides both cards. The weekly value shows the week card, or the stamp card
     * once today is claimed, and then returns. The daily value shows the stamp card. The disable
     * value hides both cards. Any other value leaves the views as the previous bind left them.
     */
    fun bindLoyaltyHome(data: LoyaltyHomeResponseData) {
        val activeLoyaltyFeature = data.activeLoyaltyFeature
        if (activeLoyaltyFeature == null) {
            binding.cvCheckIn.hide()
            binding.cvWeeklyCheckIn.hide()
            return
        }
        val feature = activeLoyaltyFeature.toInt()
        if (feature == FavouriteCallBlock.WEEKLY.value) {
            with(binding) {
                val lySelected = lyTodayClaim.lySelected

                // Stopping the previous bind's timers first keeps an old countdown from writing
                // into the views or firing a second reload.
                countDownTimer?.cancel()
                clockCountDownTimer?.cancel()

                cvCheckIn.hide()
                cvWeeklyCheckIn.show()

                data.activeWeeklyCheckIn?.let { activeWeeklyCheckIn ->
                    val rewards = activeWeeklyCheckIn.filterNotNull().toWeeklyClaimVOList()
                    // A full week has today's reward plus the six remaining days
                    if (rewards.size == 7) {
                        weeklyClaimVO = rewards.first()
                    } else {
                        // With any count other than seven there is no today entry. The highlighted
                        // tile is hidden and tapping it does nothing.
                        weeklyClaimVO = null
                        lySelected.hide()
                    }
                    // takeLast(6) drops today when there are seven entries. With five entries it
                    // keeps all five. With nine it keeps the last six.
                    rewardAdapter.setItems(rewards.takeLast(6).toList())

                    weeklyClaimVO?.let { claim ->
                        if (claim.isClaimable) {
                            // A claimable day gets the selected background, and a tap on the tile
                            // then performs a claim.
                            lySelected.setBackgroundResource(R.drawable.bg_weekly_claim_selected)
                        } else {
                            lySelected.setBackgroundResource(R.drawable.bg_weekly_claim)
                        }

                        // Once today is claimed, the week card gives way to the stamp card. It
                        // shows a locked, disabled claim button whose label counts down leftTime.
                        if (claim.alreadyClaimed) {
                            cvWeeklyCheckIn.hide()
                            cvCheckIn.show()
                            data.alreadyClaimMessage?.let {
                                tvStampText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                            }
                            data.alreadyClaimTitle?.let {
                                tvStampTitle.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                            }

                            ivStampLoyalty.setImageResource(R.drawable.ic_claim_success)

                            btnClaim.isEnabled = false
                            btnClaim.iconPadding = 8
                            btnClaim.setIconTint(ColorStateList.valueOf(Color.WHITE))
                            btnClaim.setIcon(ContextCompat.getDrawable(this@LoyaltyActivity, R.drawable.ic_lock))

                            data.leftTime?.let {
                                // When the countdown ends, the label is reset and the dashboard
                                // reloaded, which rebinds this screen.
                                countDownTimer = startTimer(it, { time -> btnClaim.text = time }) {
                                    refreshClaimState()
                                }
                            }
                        } else if (claim.mysteryBoxId != null) {
                            lyTodayClaim.lyDailyClaim.hide()
                            if (claim.point != null) {
                                lyTodayClaim.lyMysteryBox.show()
                                lyTodayClaim.tvMysteryPoint.text = claim.pointDesc
                                lyTodayClaim.tvMysteryDay.text = claim.dayString
                            } else {
                                lyTodayClaim.lyMysteryBox.show()
                                lyTodayClaim.tvMysteryPoint.hide()
                                lyTodayClaim.tvMysteryDay.text = claim.dayString
                            }
                        } else {
                            // A plain day. With points, it shows their text and the loyalty icon.
                            // Without points, it shows an outline icon and the check-in label.
                            lyTodayClaim.lyDailyClaim.show()
                            lyTodayClaim.lyMysteryBox.hide()
                            lyTodayClaim.tvClaimDay.text = claim.dayString

                            if (claim.point != null) {
                                lyTodayClaim.tvClaimPoint.text = claim.pointDesc
                                lyTodayClaim.tvClaimPoint.setMargins(resources.getDimensionPixelOffset(R.dimen.margin_5x))
                                lyTodayClaim.ivClaimIcon.setImageDrawable(
                                    ContextCompat.getDrawable(this@LoyaltyActivity, R.drawable.ic_menu_loyalty)
                                )
                            } else {
                                lyTodayClaim.ivClaimIcon.setImageDrawable(
                                    ContextCompat.getDrawable(this@LoyaltyActivity, R.drawable.ic_radio_button_outline)
                                )
                                lyTodayClaim.tvClaimPoint.text = getString(R.string.str_check_in)
                            }
                        }
                    }
                }

                data.loyaltyMessage?.let {
                    tvLoyaltyDesc.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                }
                data.loyaltyTitle?.let {
                    tvLoyaltyTitle.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                }

                // Both paths return, so a weekly feature never reaches the daily check below. When
                // today is already claimed, this clock and the claim-button timer both count down
                // the same leftTime.
                val leftTime = data.leftTime
                if (leftTime != null) {
                    clockCountDownTimer = startTimer(leftTime, { tvDay.text = it }) {
                        // On finish, tvDay shows zeros. Unlike the claim-button timer, this one
                        // triggers no reload.
                        tvDay.text = "00:00:00"
                    }
                    return
                }
                tvDay.hide()
                return
            }
        }
        if (feature == FavouriteCallBlock.DAILY.value) {
            with(binding) {
                cvCheckIn.show()
                cvWeeklyCheckIn.hide()

                data.activeDailyCheckIn?.point

                val alreadyClaimDailyCheckIn = data.alreadyClaimDailyCheckIn
                // A null flag leaves the stamp card's texts, icon and button as an earlier bind
                // set them.
                if (alreadyClaimDailyCheckIn != null) {
                    // Claimed today: shows the claimed title and message, the success stamp and a
                    // disabled button with a white lock icon.
                    if (alreadyClaimDailyCheckIn) {
                        data.alreadyClaimTitle?.let {
                            tvStampTitle.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        }
                        data.alreadyClaimMessage?.let {
                            tvStampText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        }

                        ivStampLoyalty.setImageResource(R.drawable.ic_claim_success)

                        btnClaim.isEnabled = false
                        btnClaim.iconPadding = 8
                        btnClaim.setIconTint(ColorStateList.valueOf(Color.WHITE))
                        btnClaim.setIcon(ContextCompat.getDrawable(this@LoyaltyActivity, R.drawable.ic_lock))
                    } else {
                        // Not yet claimed: shows the loyalty texts and the claimable stamp. The
                        // button is enabled with no icon, and a tap disables it again and sends
                        // the claim.
                        data.loyaltyTitle?.let {
                            tvStampTitle.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        }
                        data.loyaltyMessage?.let {
                            tvStampText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                        }

                        ivStampLoyalty.setImageResource(R.drawable.ic_claimable_daily)

                        btnClaim.isEnabled = true
                        btnClaim.setIcon(null)
                        btnClaim.setIconTint(null)
                    }
                }

                cvWeeklyCheckIn.hide()

                // Only the claim-button timer is cancelled here. clockCountDownTimer is left as it
                // is.
                countDownTimer?.cancel()

                data.leftTime?.let {
                    countDownTimer = startTimer(it, { time -> btnClaim.text = time }) {
                        refreshClaimState()
                    }
                }
            }
        } else if (feature == FavouriteCallBlock.DISABLE.value) {
            binding.cvCheckIn.hide()
            binding.cvWeeklyCheckIn.hide()
        }
    }

    /**
     * Restores the claim button's label and removes its icon, then reloads the dashboard.
     * isEnabled is not changed here. Only a daily bind with an unclaimed state sets it back to
     * true.
     */
    fun refreshClaimState() {
        binding.btnClaim.setIconTint(null)
        binding.btnClaim.setIcon(null)
        binding.btnClaim.text = getString(R.string.str_claim_star_points)
        viewModel.getLoyaltyDashboard()
    }

    // leftTime comes as "hours:minutes:seconds"; missing or invalid parts count as 0
    fun startTimer(leftTime: String, onTick: (String) -> Unit, onFinish: () -> Unit): ResendCountDownTimer {
        // For example, "01:30:05" gives 1*3600 + 30*60 + 5 = 5405 seconds, which is 5,405,000 ms.
        // "5:x" gives 5 hours and 0 for the minutes and seconds, which is 18,000,000 ms.
        val times = leftTime.split(":").map { it.toIntOrNull() ?: 0 }
        val hours = times.getOrElse(0) { 0 }
        val minutes = times.getOrElse(1) { 0 }
        val seconds = times.getOrElse(2) { 0 }
        val millis = (minutes * 60 + hours * 3600 + seconds) * 1000L

        @Suppress("UNCHECKED_CAST") val timer = ResendCountDownTimer(millis, onTick as kotlin.jvm.functions.Function1<Any?, Any?>, this, onFinish as kotlin.jvm.functions.Function0<Any?>)
        // The timer starts at once. Callers store the returned instance so that a later bind can
        // cancel it.
        timer.start()
        return timer
    }

    /**
     * Sends the new index as a favourite edit. The request is launched in the view model's scope,
     * so it is tied to the view model's lifetime rather than this activity's.
     */
    override fun onIndexChanged(position: Int) {
        val request = EditFavouriteRedeemRequest(position.toString())
        viewModel.viewModelScope.launch {
            viewModel.editFavourite(request)
        }
    }

    /**
     * Dismisses the loading dialog that initData shows. Failures are logged and reported, not
     * rethrown.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
            AppLogger.instance.logError("LoyaltyActivity")
            e.message
            CrashReporter.report()
        }
    }

    /**
     * The content view is set before any view is touched. All cards start hidden until
     * bindLoyaltyHome decides which to show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()
        setContentView(binding.root)

        val user = com.bumptech.glide.user
        binding.lyProfile.applyInsets(getWindowInsets())

        with(binding) {
            tvTitle.text = user.name

            cvCheckIn.hide()
            cvWeeklyCheckIn.hide()
            lySTCWeek.root.hide()
            lySTWeeklyGrid.root.hide()
            lySTDailyGrid.root.hide()

            lySTWeeklyGrid.rvCategory.run {
                setHasFixedSize(true)
                adapter = weeklyAdapter
            }

            lySTDailyGrid.rvCategory.run {
                setHasFixedSize(true)
                adapter = dailyAdapter
            }

            rvRewards.run {
                setHasFixedSize(true)
                adapter = rewardAdapter
            }

            lySTWeeklyGrid.tvHeader.text = getString(R.string.str_popular_atom_reward)
            lySTDailyGrid.tvHeader.text = getString(R.string.str_popular_special_reward)
        }

        with(binding) {
            lySTCWeek.root.setOnClickListener {
                viewModel.getLoyaltyDashboard()
            }

            // Tapping today's tile claims only when the current weeklyClaimVO is claimable. It
            // goes through btnClaim, so the disable-then-claim path is shared.
            lyTodayClaim.lySelected.setOnClickListener {
                if (weeklyClaimVO?.isClaimable == true) {
                    btnClaim.performClick()
                }
            }

            btnRedeem.setOnClickListener {
                startActivity(Intent(this@LoyaltyActivity, LoyaltyFavouriteActivity::class.java))
            }

            // Disabling first blocks a second tap while the claim is pending.
            btnClaim.setOnClickListener {
                btnClaim.isEnabled = false
                viewModel.claimCheckIn()
            }

            imgBack.setOnClickListener {
                finish()
            }

            btnBookSlot.setOnClickListener {
                finish()
            }

            lyRetry.setOnClickListener {
                viewModel.getLoyaltyDashboard()
            }

            lyProfile.setOnClickListener {
                viewModel.getLoyaltyDashboard()
            }
        }

        viewModel.getLoyaltyDashboard()

        // Every dashboard result rebinds the whole screen.
        viewModel.loyaltySingle.observe(this) {
            bindLoyaltyHome(it)
        }

        // A changed favourite status triggers a fresh dashboard load.
        viewModel.selectedFavouriteStatusReceiver.observe(this) {
            viewModel.getLoyaltyDashboard()
        }

        // Both failure streams show their value as a short toast.
        viewModel.failureMessageReceiver.observe(this) {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }

        viewModel.failureSnackBarMessageReceiver.observe(this) {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows the loading dialog only when it is not already added, so the same dialog is never
     * shown twice. Failures are logged and reported.
     */
    override fun initData() {
        try {
            if (mLoading.isAdded) return
            mLoading.show(supportFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.instance.logError("LoyaltyActivity")
            CrashReporter.report()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
