/*
 * Routes one click to one of many screen actions, chosen by the integer kind, and casts target and
 * payload to the types that kind expects. Each branch reads views or fields from those two objects
 * and calls into an activity, fragment, sheet, view model or holder callback. Many branches then
 * dismiss the bottom sheet that hosted the button. The kind must agree with the objects passed in,
 * because a mismatch only shows up as a cast exception when the click happens. Some branches build
 * new bottom sheets whose buttons get further listeners, including an ActionClickListener of kind
 * 14, so one click can lead to the next.
 */
package app.callbacks2

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MainActivity
import com.lorrovia.yatha.activities.MovieListActivity
import com.lorrovia.yatha.activities.MyWatchListsActivity
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.PartnerDetailActivity
import com.lorrovia.yatha.activities.RecentListActivity
import com.lorrovia.yatha.activities.SearchActivity
import com.lorrovia.yatha.activities.ShareAppActivity
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.activities.auth.RegisterActivityV2
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import com.lorrovia.yatha.fragment.SportsFragment
import com.lorrovia.yatha.model.FavouriteVO
import com.lorrovia.yatha.model.FilterByVO
import com.lorrovia.yatha.model.LastWatchContentVO
import com.lorrovia.yatha.model.PackageVO
import com.lorrovia.yatha.model.PackagesHistoryVO
import com.lorrovia.yatha.model.PlayListVO
import com.lorrovia.yatha.model.loyalty.BaseRewardVO
import com.lorrovia.yatha.network.request.ReferralCodeVerifyRequest
import com.lorrovia.yatha.network.request.ResendOTPRequest
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import com.bumptech.glide.f_2
import com.google.android.material.button.MaterialButton
import app.ui2.MediaIntentHelper
import app.ui2.MyWatchListsClickListener2
import app.adapter.SearchAdapter2
import app.adapter2.MultiTypeViewHolder2
import app.adapter2.MultiTypeViewHolder3
import app.adapter2.WatchListHolder
import app.binding.PromoReviewPaymentBinding
import app.binding.PhoneInputBinding
import app.binding.ReferralBinding
import app.binding.SearchBinding
import app.binding.ShareAppBinding
import com.lorrovia.yatha.databinding.FragmentSportsBinding as SportsFragmentBinding
import app.binding.ActivitySportLiveMatchBinding
import app.binding.OtpBinding2
import app.binding.WebBannerBinding
import app.home.PartnerDetailFragment
import app.shorts.episodesheet.ShortEpisodesSheet
import app.shorts.episodesheet.TabViewHolder
import app.shorts.episodesheet.EpisodeViewHolder
import app.shorts2.ShortEpisodesSheetItem
import app.shorts2.ShortEpisodesSheetSegment
import app.shorts.PlanRowModel
import app.shorts.ShortsPlansBottomSheet
import app.ui3.DismissClickListener
import app.ui3.PromoReviewPaymentSheet
import app.dialog.ConfirmationDialog
import app.state.AppState
import app.util.ViewUtils
import listeners.PackageCallbacks
import app.delegate.GridItemDelegate
import app.delegate.SearchCallback
import callback.DismissCallback
import kotlinx.coroutines.launch
import com.bumptech.glide.appContext
import com.bumptech.glide.user

/**
 * Holds the dispatch key and the two objects its branch needs; target is nullable, but only kind 3
 * casts it to a nullable type, so every other kind throws on a null target.
 */
class ActionClickListener(val kind: Int, val target: Any?, val payload: Any) :
    View.OnClickListener {
    /**
     * The clicked view is never read; every input comes from the constructor fields.
     */
    override fun onClick(view: View?) {

        // Any kind not listed below, including negative values, falls through to the else branch
        // and is treated as a package click.
        when (kind) {

            19 -> {
                val context = target as Context
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // Reads the top-up link from shared preferences; both a missing key and a null
                // result become an empty string before the web view intent is built, and
                // appContext must already be set or the !! throws.
                context.startActivity(
                    MediaIntentHelper.createWebViewIntent(
                        context,
                        appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getString(
                            "topup_link",
                            ""
                        ) ?: ""
                    )
                )
                // Dismissed only after startActivity returns, so the sheet stays visible if
                // building the intent throws.
                dialog.dismiss()

            }

            18 -> {
                val context = target as Context
                val voucherCode = payload as String
                // The voucher code is passed twice, in the same way kind 10 passes the share code.
                ViewUtils.copyToClipboard(context, voucherCode, voucherCode)
            }

            5 -> {
                val binding = target as WebBannerBinding
                val url = payload as String
                // The URL arrives as the payload, so one listener class serves every banner and
                // each instance carries its own link.
                binding.webView.loadUrl(url)
            }

            17 -> {
                val holder = target as TabViewHolder
                val item = payload as ShortEpisodesSheetSegment
                // Forwards the tapped segment to the holder's lambda and leaves the tab-switching
                // logic to that lambda.
                holder.onTabClick.invoke(item)
            }

            16 -> {
                val sheet = target as ShortEpisodesSheet
                val pair = payload as Pair<Int, Int>
                // Only the first value of the pair reaches the sheet; the second is ignored here.
                sheet.onSegmentChange.invoke(pair.first)
            }

            15 -> {
                val holder = target as EpisodeViewHolder
                val item = payload as ShortEpisodesSheetItem
                // Forwards the tapped episode to the holder's lambda, as kind 17 does for tabs.
                holder.onEpisodeClick.invoke(item)
            }

            0 -> {
                val fragment = target as BaseMainFragment
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // Starts the login redirect before dismissing, so the fragment is still attached
                // when it acts.
                fragment.redirectToLogin()
                dialog.dismiss()
            }

            1 -> {
                val presenter = target as SettingsPresenter
                val binding = payload as ActivitySportLiveMatchBinding
                // The binding's playerView must be a CheckBox at runtime; its current checked
                // state is reported together with the presenter's own item.
                presenter.onCheckChanged.invoke(
                    (binding.playerView as CheckBox).isChecked,
                    presenter.item
                )
            }

            2 -> {
                val fragment = target as SportsFragment
                val binding = payload as SportsFragmentBinding
                val wb = binding.webView
                // The tab switches even when supportInfo is null, but in that case nothing is
                // loaded into the web view.
                fragment.selectTab(2)
                val supportInfo = fragment.getMainActivity().supportInfo
                if (supportInfo != null) {
                    // A non-empty link from supportInfo wins; otherwise the link stored in shared
                    // preferences under ballon_star is loaded.
                    if (supportInfo.balloneStarLink != "") {
                        wb.loadUrl(supportInfo.balloneStarLink)
                    } else {
                        wb.loadUrl(
                            appContext!!.getSharedPreferences("@Tom!@#Y@Th@", 0).getString(
                                "ballon_star",
                                ""
                            ) ?: ""
                        )
                    }
                }
            }

            3 -> {
                val cb = target as DismissCallback?
                val dialog2 = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // The callback may be null, and the sheet is dismissed either way.
                cb?.onConfirm()
                dialog2.dismiss()
            }

            4 -> {
                val activity = target as MainActivity
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // Both flags are set before startLoginFlow so the login flow can already see that
                // it was started for a purchase.
                AppState.loginForPurchase = true
                activity.isLoginRequested = true
                activity.startLoginFlow()
                dialog.dismiss()
            }

            6 -> {
                val activity = target as OTPActivity
                val binding = payload as OtpBinding2
                val digit1 = binding.etOtp1.text
                val digit2 = binding.etOtp2.text
                val digit3 = binding.etOtp3.text
                val digit4 = binding.etOtp4.text
                val digit5 = binding.etOtp5.text
                val digit6 = binding.etOtp6.text

                // Joins the six single-digit boxes in order; for example, five filled boxes and
                // one blank give length 5, which shows the fill message instead of verifying.
                val combined = "$digit1$digit2$digit3$digit4$digit5$digit6"
                // Stored even when incomplete, so the activity always holds the latest box
                // contents.
                activity.otpCode = combined

                if (combined.length == 6) {
                    // Mode 1 verifies a login code and mode 2 a registration code; any other mode
                    // does nothing once the code is complete.
                    when (OTPActivity.verifyMode) {
                        1 -> activity.verifyLoginOtp()
                        2 -> activity.verifyRegisterOtp()
                    }
                } else {
                    activity.showMessage("Please fill your OTP.")
                }
            }

            8 -> {
                val activity = target as RecentListActivity
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                val viewModel = activity.viewModel
                // The clear runs in the view model's scope, so it outlives this click and the
                // dismissed sheet.
                viewModel.viewModelScope.launch {
                    viewModel.clearRecentList()
                }
                // Dismissed at once, without waiting for the coroutine to finish clearing.
                dialog.dismiss()
            }

            7 -> {
                val activity = target as PartnerDetailActivity
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // Marks the login as purchase-driven before logging out, like kind 4.
                AppState.loginForPurchase = true
                activity.partnerViewModel.logout()
                dialog.dismiss()
            }

            9 -> {
                val binding = target as SearchBinding
                val activity = payload as SearchActivity
                // Clears both the visible field and the stored keyword; no new search is started
                // here.
                binding.etSearch.setText("")
                activity.searchKeyword = ""
            }

            13 -> // ReferralBinding: use target as ReferralBinding, payload as RegisterActivityV2
            {
                val binding = target as ReferralBinding
                val activity = payload as RegisterActivityV2

                // Trimmed, so a code made only of spaces counts as empty.
                val referralCode = binding.etReferralCode.text.toString().trim()
                if (referralCode.isEmpty()) {
                    f_2.H(activity, activity.getString(R.string.str_enter_referral_code))
                } else if (user.id.isNotEmpty()) {
                    // The request is built only for a non-empty code and a non-empty user id; with
                    // an empty id the click does nothing.
                    val re = ReferralCodeVerifyRequest(null, referralCode)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.verifyReferralCode(re)
                    }
                    // Disabled right after launching, so further taps cannot send duplicate
                    // verifications; this branch never re-enables it.
                    binding.btnVerify.isEnabled = false
                }
            }

            10 -> {
                val activity = target as ShareAppActivity
                val binding = payload as ShareAppBinding
                // Copies the code shown on screen, read twice from the same text view.
                ViewUtils.copyToClipboard(
                    activity,
                    binding.tvShareCode.text.toString(),
                    binding.tvShareCode.text.toString()
                )
            }

            12 -> {
                val activity = target as RegisterActivity
                val action = payload as Function0<*>
                // ignores taps that follow the previous one within 600 ms
                if (SystemClock.elapsedRealtime() - activity.lastActionTime >= 600L) {
                    // Only accepted taps move the stamp: with lastActionTime 1000, a tap at 1500
                    // is ignored (500 < 600) and the stamp stays 1000, so a tap at 1600 passes.
                    activity.lastActionTime = SystemClock.elapsedRealtime()
                    action.invoke()
                }
            }

            14 -> // BottomSheetDialog remove -> confirmation
            {
                val activity = target as LoyaltyFavouriteActivity
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // Builds the confirmation for removing a reward favourite, using the activity's
                // confirmation strings and the activity itself.
                val remove = ConfirmationDialog(
                    activity.getString(R.string.str_confirmation),
                    activity.getString(R.string.str_confirmation_desc_for_reward_favourite),
                    activity,
                    true
                )
                // Shown under the tag watch_later_remove in the activity's fragment manager.
                remove.show(
                    activity.supportFragmentManager,
                    "watch_later_remove"
                )
                // The options sheet is closed after the confirmation is shown, so only the
                // confirmation stays on screen.
                dialog.dismiss()
            }

            11 -> {
                val sheet = target as ShortsPlansBottomSheet
                val pr = payload as PlanRowModel
                // Tapping the plan that is already selected does nothing; a new plan id is stored
                // first so the refresh and selection update read it.
                if (sheet.selectedPlanId != pr.planId) {
                    sheet.selectedPlanId = pr.planId
                    sheet.refreshPlans()
                    sheet.updateSelection()
                }
            }

            20 -> {
                val binding = target as PromoReviewPaymentBinding
                val sheet = payload as PromoReviewPaymentSheet

                val viewModel1 = sheet.promoViewModel
                // The promo field is typed as a generic view on the binding and must be an
                // AppCompatEditText at runtime.
                val promocode =
                    (binding.pointLabel as AppCompatEditText).text.toString().trim()
                val campaignId = sheet.promoCode.campaignId
                val loginData = sheet.loginData

                // Built before branching, with the phone number as stored in the login data, even
                // if that number is empty.
                val validRequest = PromoCodeValidRequest(
                    campaignId,
                    promocode,
                    loginData.phoneNo
                )
                // Without a session id, the user is sent to login with a forced profile step, and
                // no promo call is made.
                if (loginData.sessionId.isEmpty()) {
                    sheet.startActivity(
                        MediaIntentHelper.loginIntent(
                            sheet.requireContext(),
                            forceProfile = true,
                            fromRegister = false
                        )
                    )
                } else if (sheet.bindingInitialized) {
                    // With a known phone number the code is applied directly; otherwise the phone
                    // typed into the sheet is used to request a code.
                    if (loginData.phoneNo.length > 0) {
                        // promoViewModel is read through value, so it is resolved on first use.
                        val viewModel = viewModel1.value
                        viewModel.viewModelScope.launch {
                            viewModel.applyPromoCode(validRequest)
                        }
                    } else {
                        val phoneNo =
                            ((binding.timeLabel as PhoneInputBinding).etPhone as AppCompatEditText).text.toString()
                                .trim()
                        if (phoneNo.length > 0) {
                            // Sent from the click thread without launching a coroutine, unlike the
                            // promo calls.
                            sheet.paymentViewModel.value.resendOtp(
                                ResendOTPRequest(5, phoneNo)
                            )
                        } else {
                            // Reached only when the session exists, the stored phone is empty and
                            // the typed phone is blank after trimming.
                            f_2.H(sheet.requireContext(), "Enter Phone No")
                        }
                    }
                } else {

                    // When the sheet's binding is not initialized yet, the code is only validated
                    // and not applied.
                    val viewModel = viewModel1.value
                    viewModel.viewModelScope.launch {

                        viewModel.validatePromoCode(validRequest)
                    }

                }
            }

            21 -> {
                val fragment = target as PartnerDetailFragment
                val dialog = payload as com.google.android.material.bottomsheet.BottomSheetDialog
                // The same purchase-login logout as kind 7, but started from a fragment.
                AppState.loginForPurchase = true
                fragment.partnerViewModel.logout()
                dialog.dismiss()
            }

            22 -> {
                val holder = target as WatchListHolder
                val item = payload as LastWatchContentVO
                // The holder's delegate must be the watch-lists activity.
                val activity = holder.delegate as MyWatchListsActivity

                // Records the tab and pending item before the sheet opens, so the sheet's buttons
                // can act on this item.
                activity.lastWatchTabState = 1
                activity.pendingLastWatch = item

                val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog)
                sheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_continue_watching, null)
                // The !! makes a layout without any of these ids fail here, before any listener is
                // attached.
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                val btnShareFriend = view.findViewById<MaterialButton>(R.id.btnShareFriend)!!
                val btnRemove = view.findViewById<MaterialButton>(R.id.btnRemove)!!

                // Codes 0, 1 and 2 select close, share and remove in the continue-watching
                // handling.
                ivClose.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 0))
                btnShareFriend.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 1))
                btnRemove.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 2))

                // Not cancelable, so the sheet closes only through its own buttons, not back
                // presses or outside taps.
                sheet.setCancelable(false)
                sheet.setContentView(view)
                sheet.show()
            }

            23 -> {

                val holder = target as WatchListHolder
                val item = payload as FavouriteVO
                val activity = holder.delegate as MyWatchListsActivity

                // Tab 3 and the pending favourite mirror kind 22 for the favourites list.
                activity.lastWatchTabState = 3
                activity.pendingFavourite = item

                val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog)
                sheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_continue_watching, null)
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                val btnShareFriend = view.findViewById<MaterialButton>(R.id.btnShareFriend)!!
                val btnRemove = view.findViewById<MaterialButton>(R.id.btnRemove)!!

                // Reuses the continue-watching layout with favourite-specific remove text
                btnRemove.text = activity.resources.getString(R.string.str_remove_from_favourite_lists)

                // Codes 6, 7 and 8 choose the favourite versions of close, share and remove for
                // the same layout.
                ivClose.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 6))
                btnShareFriend.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 7))
                btnRemove.setOnClickListener(MyWatchListsClickListener2(activity, sheet, 8))

                sheet.setCancelable(false)
                sheet.setContentView(view)
                sheet.show()
            }

            24 -> {
                val holder = target as MultiTypeViewHolder2
                val item = payload as FilterByVO
                val delegate = holder.delegate as SearchCallback
                val adapter = holder.payload as SearchAdapter2

                // Works as a toggle: with position 2 selected, tapping 4 selects 4 and sets its
                // filter, while tapping 2 again resets to -1 and a null filter.
                if (adapter.selectedPosition != holder.bindingAdapterPosition) {
                    adapter.selectedPosition = holder.bindingAdapterPosition
                    (delegate as SearchActivity).selectedFilter = item
                    // Searches again in both cases, and the whole list is redrawn so the old and
                    // new highlight both update.
                    delegate.performSearch()
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.selectedPosition = -1
                    (delegate as SearchActivity).selectedFilter = null
                    delegate.performSearch()
                    adapter.notifyDataSetChanged()
                }
            }


            25 -> {
                val holder = target as MultiTypeViewHolder3
                val item = payload as PlayListVO
                val delegate = holder.delegate as GridItemDelegate
                // Hands the playlist to the grid delegate unchanged.
                delegate.onPlaylistClick(item)
            }

            26 -> {
                val holder = target as MultiTypeViewHolder2
                val item = payload as BaseRewardVO
                val activity = holder.delegate as LoyaltyFavouriteActivity

                // Stored before the sheet opens so kind 14's removal confirmation can find the
                // chosen reward.
                activity.selectedReward = item
                val sheet = com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.BottomSheetDialog)
                sheet.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_loyalty_favourite_more, null)
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                val btnRemove = view.findViewById<MaterialButton>(R.id.btnRemove)!!

                btnRemove.text = activity.resources.getString(R.string.str_remove_reward_favourite_lists)

                ivClose.setOnClickListener(DismissClickListener(sheet, 27))
                // Chains to kind 14 with this activity and sheet, so confirming removal also
                // closes this options sheet.
                btnRemove.setOnClickListener(ActionClickListener(14, activity, sheet))

                // Not cancelable, like the watch-list sheets, so only close or remove ends it.
                sheet.setCancelable(false)
                sheet.setContentView(view)
                sheet.show()
            }

            27 -> {
                val holder = target as MultiTypeViewHolder3
                payload as PlayListVO
                holder.delegate as MovieListActivity
            }

            28 -> {
                val holder = target as MultiTypeViewHolder3
                val item = payload as PackagesHistoryVO
                val delegate = holder.delegate as PackageCallbacks
                // Package history taps go to the package callbacks delegate.
                delegate.onHistoryClicked(item)
            }

            else -> {
                // Reached by any unmatched kind, which must therefore come with a package holder
                // and a PackageVO.
                val holder = target as MultiTypeViewHolder3
                val item = payload as PackageVO
                val delegate = holder.delegate as PackageCallbacks
                delegate.onPackageClicked(item)
            }

        }

    }
}
