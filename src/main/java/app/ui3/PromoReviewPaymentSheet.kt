package app.ui3

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.PromoReviewPaymentBinding
import app.dialog.LoadingDialog
import app.ui2.CallbackObserver
import app.viewmodel.OtpViewModel
import app.viewmodel.PromoCodeViewModel
import app.viewmodel.PurchaseViewModel
import com.bumptech.glide.f_2
import com.bumptech.glide.user
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SubscriptionHistoryActivity
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.PromoCodeDTO
import com.lorrovia.yatha.network.request.promo.PromoCodeValidRequest
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * Bottom sheet for redeeming a promo code of a campaign. Step 1: the user types the code, which is
 * validated (ActionClickListener kind 20). Step 2 (bindingInitialized): the review with the
 * payment description; confirming applies the code, or first asks for an OTP when the account has
 * no phone number. onPurchase runs once the subscription succeeds.
 */
class PromoReviewPaymentSheet(
    val promoCode: PromoCodeDTO,
    val onPurchase: () -> Unit
) : HiltFragmentTwo() {

    lateinit var binding: PromoReviewPaymentBinding

    @JvmField
    var loadingDialog: LoadingDialog? = null

    /** Set once the code is valid and the sheet shows the review step. */
    var bindingInitialized: Boolean = false

    /** The signed-in user; its phone number and session decide the confirm path. */
    val loginData: LoginVO get() = user

    val promoViewModel: Lazy<PromoCodeViewModel> = viewModels()
    val purchaseViewModel: Lazy<PurchaseViewModel> = viewModels()
    val paymentViewModel: Lazy<OtpViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(this, 0))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromoReviewPaymentBinding.inflate(inflater)
        // 0: promo validation, 1: subscription, other: OTP resend
        promoViewModel.value.promoCodeValidResult.observe(this, CallbackObserver(ResultObserverSource(this, 0), 0))
        promoViewModel.value.promoClaimResult.observe(this, CallbackObserver(ResultObserverSource(this, 1), 1))
        paymentViewModel.value.resendOtpResult.observe(this, CallbackObserver(ResultObserverSource(this, 2), 2))
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm validates the typed code, then (step 2) applies it: ActionClickListener kind 20.
        binding.dotCardOne.setOnClickListener(app.callbacks2.ActionClickListener(20, binding, this))
        // Apply, and Confirm for an account without a phone number, wait for their field's text:
        // PromoTextWatcherSource index 0 enables the button once the field has some.
        binding.pointLabel.addTextChangedListener(app.callbacks.InputWatcher(PromoTextWatcherSource(binding, 0), 0))
        binding.timeLabel.etPhone.addTextChangedListener(app.callbacks.InputWatcher(PromoTextWatcherSource(binding, 0), 0))
        binding.closeIcon.setOnClickListener { dismiss() }
    }

    fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog().also { loadingDialog = it }
        try {
            if (!dialog.isAdded) dialog.show(childFragmentManager, "loading")
        } catch (e: IllegalStateException) {
            // The sheet's state is already saved; no loader then.
        }
    }

    fun dismissLoading() {
        try {
            loadingDialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }

    /** Opens the user's subscriptions (offered when the campaign is already subscribed). */
    fun navigateToMySubscription() {
        startActivity(Intent(requireContext(), SubscriptionHistoryActivity::class.java))
        dismiss()
    }

    /** Subscription result: success closes the sheet and runs onPurchase. */
    fun handleSubscriptionResponse(response: SuccessResponse?) {
        dismissLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            // An account without a phone number keeps the one its OTP went to, as the plan's review
            // sheet keeps its own, so onPurchase buys for it (SubscriptionActivity.purchasePackage).
            if (loginData.phoneNo.isEmpty()) {
                purchaseViewModel.value.registerMobileNoAtom(this, binding.timeLabel.etPhone.text.toString().trim())
            }
            dismiss()
            onPurchase()
        } else {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) {
                handleError(errors[0].code, errors[0].message)
                dismiss()
            } else {
                f_2.H(requireContext(), response.message)
            }
        }
    }

    /**
     * OTP resend result: the code is on its way, and its sheet applies the promo code once the
     * code is accepted (DeferredActionFunction kind 11); anything else shows the server's message.
     */
    fun handleResendOtpResponse(response: ResendOTPResponse?) {
        dismissLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            f_2.H(requireContext(), response.message)
            response.data?.let { key ->
                val phoneNo = binding.timeLabel.etPhone.text.toString().trim()
                val request = PromoCodeValidRequest(promoCode.campaignId, binding.pointLabel.text.toString().trim(), phoneNo)
                OtpVerificationSheet(phoneNo, promoCode.campaignId, key, app.callbacks2.DeferredActionFunction(11, this, request))
                    .show(parentFragmentManager, null)
            }
        } else {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) {
                handleError(errors[0].code, errors[0].message)
            } else {
                f_2.H(requireContext(), response.message)
            }
        }
    }
}
