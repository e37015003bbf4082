/*
 * Runs the six-field OTP entry sheet: onCreateView looks up every required view, wraps them in a
 * binding, wires click listeners and per-field text watchers, starts a one-minute countdown and
 * observes the view model's verify and resend results. Each text change funnels into verifyOtp,
 * which joins the six fields into otpCode and, once six characters are present, sends an
 * OTPVerifyRequest through the view model. A resend result swaps in the new security key and
 * restarts the countdown. An error on resend shows the first error and closes the sheet. The
 * fields binding, securityKey, token and timer are shared across these paths, and binding must be
 * assigned before any of them runs.
 */
package app.ui3

import com.bumptech.glide.appContext
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SecurityKeyVO
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import app.callbacks2.DeferredActionFunction
import app.callbacks.InputWatcher
import app.dialog.LoadingDialog
import app.binding.BottomSheetOtpCommonBinding
import app.viewmodel.OtpViewModel
import app.ui2.CallbackObserver
import app.messaging.FcmTokenListener
import logging.AppLogger
import crash.CrashReporter
import app.utils.ColorUtils

/**
 * Bottom sheet dialog for OTP verification.
 *
 * Shows a 6-digit input grid with a resend countdown and sends an
 * [OTPVerifyRequest] once all digits are entered.
 *
 * @param phoneNO the mobile number the OTP was sent to
 * @param securityKey the security key used for verification
 */

class OtpBottomSheet(
    val phoneNO: String,
    var securityKey: SecurityKeyVO?,
    val callback: DeferredActionFunction?
) : HiltFragmentOne() {

    // ViewModel scoped to this bottom sheet
    val viewModel: OtpViewModel by viewModels()

    /**
     * Assigned only in onCreateView, so startTimer, verifyOtp and the resend handler must not run
     * before the view exists, or the lateinit access throws.
     */
    lateinit var binding: BottomSheetOtpCommonBinding
    /**
     * Read only inside the try blocks of showLoading and hideLoading, so an uninitialized access
     * there is caught and reported instead of escaping.
     */
    lateinit var loadingDialog: LoadingDialog
    /**
     * Rebuilt from scratch on every verifyOtp call, so it always reflects the current field
     * contents.
     */
    var otpCode: String = ""
    /**
     * Sent as deviceToken in the verify request, and it stays empty until something assigns it.
     */
    var token = ""
    /**
     * Null until the first startTimer; each startTimer replaces the instance without starting it.
     */
    var timer: OtpCountdownTimer? = null

    /**
     * Builds a fresh countdown of 1 * 60000 = 60000 ms, one minute, using the hex of
     * colorPrimaryRed; callers must call start() themselves and cancel any previous timer first,
     * since the old reference is lost here.
     */
    fun startTimer() {
        val color = ColorUtils.getColorHex(requireContext(), R.color.colorPrimaryRed)
        timer = OtpCountdownTimer(1 * 60000L, binding, this, color)
    }

    /**
     * Any failure while dismissing is swallowed after tagging the logger and reporting, so the
     * callers' flow continues.
     */
    fun hideLoading() {
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
            AppLogger.tag(OtpBottomSheet::class.java.simpleName)
            e.message
            CrashReporter.report()
        }
    }

    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * A null response does nothing beyond hiding the loader, and a successful response with null
     * data changes nothing. A failure with at least one error closes the sheet, while a failure
     * without errors passes response.message to H.
     */
    fun onResendOtpResponse(response: ResendOTPResponse?) {
        hideLoading()
        if (response != null) {
            if (response.isResponseSuccess()) {
                val data = response.data
                if (data != null) {
                    // Later verify requests read securityKey, so the key from the resend replaces
                    // the old one here.
                    securityKey = data
                    // Restart the countdown for the new code
                    timer?.cancel()
                    // The cancel just above must come first, because startTimer overwrites the
                    // only reference to the running timer.
                    startTimer()
                    timer?.start()
                    // Focus returns to the first digit field for re-entry.
                    showKeyboard(requireContext(), binding.etOtp1)
                }
            } else {
                val errors = response.errors
                if (errors != null && errors.isNotEmpty()) {
                    // Only the first error is shown, then dismiss and return skip the message
                    // fallback below.
                    showApiError(errors[0].code, errors[0].message)
                    dismiss()
                    return
                }
                com.bumptech.glide.f_2.H(requireContext(), response.message)
            }
        }
    }

    fun showLoading() {
        try {
            // Skipping when already added avoids showing the same "loading" fragment twice.
            if (loadingDialog.isAdded) {
                return
            }
            loadingDialog.show(childFragmentManager, "loading")
        } catch (e: Exception) {
            AppLogger.tag(OtpBottomSheet::class.java.simpleName)
            CrashReporter.report()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The show listener is attached before the dialog is returned, so it is in place the first
        // time the sheet is shown.
        dialog.setOnShowListener(SheetShowListener(this, 0))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is what onCreateView hands back.
        val view = inflater.inflate(R.layout.bottom_sheet_otp_common, null, false)

        // Fails on the first required view that is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // lacking any of these IDs fails on the first absent one.
        val btnVerify = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btn_verify)
            ?: throw missingView(R.id.btn_verify)

        val etOtp1 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp1)
            ?: throw missingView(R.id.etOtp1)
        val etOtp2 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp2)
            ?: throw missingView(R.id.etOtp2)
        val etOtp3 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp3)
            ?: throw missingView(R.id.etOtp3)
        val etOtp4 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp4)
            ?: throw missingView(R.id.etOtp4)
        val etOtp5 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp5)
            ?: throw missingView(R.id.etOtp5)
        val etOtp6 = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.etOtp6)
            ?: throw missingView(R.id.etOtp6)

        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
            ?: throw missingView(R.id.ivBack)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
            ?: throw missingView(R.id.ivClose)

        val lblOTPVerificationDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblOTPVerificationDesc)
            ?: throw missingView(R.id.lblOTPVerificationDesc)
        val lblOtpCode = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblOtpCode)
            ?: throw missingView(R.id.lblOtpCode)
        val lblReviewPayment = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblReviewPayment)
            ?: throw missingView(R.id.lblReviewPayment)
        val lblVerificationCode = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.lblVerificationCode)
            ?: throw missingView(R.id.lblVerificationCode)
        val llStep = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_step)
            ?: throw missingView(R.id.ll_step)
        val lyVerficationCode = ViewBindings.findChildViewById<LinearLayout>(view, R.id.lyVerficationCode)
            ?: throw missingView(R.id.lyVerficationCode)
        val otpContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.otp_container)
            ?: throw missingView(R.id.otp_container)
        val tvCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCount)
            ?: throw missingView(R.id.tvCount)
        val tvResendOTP = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvResendOTP)
            ?: throw missingView(R.id.tvResendOTP)
        val tvStepCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_step_count)
            ?: throw missingView(R.id.tv_step_count)
        val tvStepTotalCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_step_total_count)
            ?: throw missingView(R.id.tv_step_total_count)

        // The root is cast to LinearLayout, so a layout with a different root type throws
        // ClassCastException here.
        binding = BottomSheetOtpCommonBinding(
            view as LinearLayout,
            btnVerify,
            etOtp1,
            etOtp2,
            etOtp3,
            etOtp4,
            etOtp5,
            etOtp6,
            ivBack,
            ivClose,
            lblOTPVerificationDesc,
            lblVerificationCode,
            tvCount,
            tvResendOTP,
            tvStepCount,
            tvStepTotalCount,
        )

        FirebaseMessaging.getInstance().isAutoInitEnabled()

        // The token request completes asynchronously and reports to FcmTokenListener.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this, 3))

        val binding = this.binding

        // Configure step labels
        binding.tvStepCount.text = getString(R.string.str_step_count, "3")
        binding.tvStepTotalCount.text = "3"

        // Show dynamic description with phone number
        binding.lblOTPVerificationDesc.text = getString(R.string.str_otp_verification_desc, phoneNO)

        // All four clickable views share OtpDialogClickListener, told apart only by the integer
        // passed with this.
        binding.btnVerify.setOnClickListener(OtpDialogClickListener(this, 0))

        binding.tvResendOTP.setOnClickListener(OtpDialogClickListener(this, 1))

        binding.ivClose.setOnClickListener(OtpDialogClickListener(this, 2))

        binding.ivBack.setOnClickListener(OtpDialogClickListener(this, 3))

        val binding2 = this.binding
        var edtCode = binding2.etOtp1
        // Every digit field gets the same watcher type, each with a different FieldFocusListener
        // integer: 3, 4, 5, 0, 1, 2 for fields 1 to 6.
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 3), 0))

        edtCode = binding2.etOtp2
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 4), 0))

        edtCode = binding2.etOtp3
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 5), 0))

        edtCode = binding2.etOtp4
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 0), 0))

        edtCode = binding2.etOtp5
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 1), 0))

        edtCode = binding2.etOtp6
        edtCode.addTextChangedListener(InputWatcher(FieldFocusListener(binding2, this, 2), 0))

        // The countdown starts only after binding is assigned, since OtpCountdownTimer receives
        // it.
        startTimer()

        timer?.start()

        showKeyboard(requireContext(), binding2.etOtp1)

        // Verify stays disabled until verifyOtp finds six characters.
        binding.btnVerify.isEnabled = false
        val verifyOtpResult = viewModel.verifyOtpResult
        // Verify results go to OtpVerifyResultHandler with 0, resend results with 1, both wrapped
        // in CallbackObserver.
        verifyOtpResult.observe(this, CallbackObserver(OtpVerifyResultHandler(this, 0), 14))

        val resendOtpResult = viewModel.resendOtpResult
        resendOtpResult.observe(this, CallbackObserver(OtpVerifyResultHandler(this, 1), 14))
        return binding2.root
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        // Stop the countdown once the sheet's view is destroyed so it does not keep updating
        // views that are gone.
        timer?.cancel()
        // The countdown is cancelled before super so it stops writing to views that are being torn
        // down.
        super.onDestroyView()
    }

    /**
     * Collects the OTP digits from the input grid, validates the length,
     * and dispatches verification to the server.
     *
     * Only calls the API if all 6 digits are entered; otherwise the verify
     * button is disabled.
     */
    fun verifyOtp() {
        val binding = this.binding
        val btnVerify = binding.btnVerify

        val otp1 = binding.etOtp1.getText()
        val otp2 = binding.etOtp2.getText()
        val otp3 = binding.etOtp3.getText()
        val otp4 = binding.etOtp4.getText()
        val otp5 = binding.etOtp5.getText()
        val otp6 = binding.etOtp6.getText()

        // Fields holding 1, 2, 3, 4, 5 and 6 give "123456", length 6. Only the total character
        // count is checked, not how it is spread across fields.
        otpCode = "" + otp1 + otp2 + otp3 + otp4 + otp5 + otp6

        // OTP enabled only if 6 digits are filled
        if (otpCode.length == 6) {
            btnVerify.isEnabled = true

            // appContext!! throws if null. The stored long under "spend_time_id" is used, or -1
            // when the key is absent.
            val spendTimeId = appContext!!
                .getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                .getLong("spend_time_id", -1L)

            // securityKey!! throws if no key was supplied or received from a resend; deviceType
            // and otpType are fixed values.
            val request = OTPVerifyRequest(
                deviceType = 1,
                otpType = 5,
                otpCode = otpCode,
                phoneNo = phoneNO,
                securityKey = securityKey!!.securityKey,
                deviceToken = token,
                userSpendTimeId = spendTimeId
            )
            // Launched in viewModelScope, so the call is tied to the view model's lifetime; its
            // result arrives through the verifyOtpResult observer.
            viewModel.viewModelScope.launch {
                viewModel.verifyOtp(request)
            }
        } else {
            // Dropping below six characters disables the button again.
            btnVerify.isEnabled = false
        }
    }

    // Names the field listeners and result handlers use for this sheet

    /** Re-reads the six digit fields and verifies once all are filled. */
    fun validateOtp() = verifyOtp()

    /**
     * Same behaviour as validateOtp under a second name.
     */
    fun checkOtpComplete() = verifyOtp()

    /**
     * Delegates to hideLoading, including its exception handling.
     */
    fun dismissLoading() = hideLoading()

    /**
     * Delegates to onResendOtpResponse unchanged.
     */
    fun handleResendResponse(response: ResendOTPResponse?) = onResendOtpResponse(response)

    /** Shows the first API error of a response the way the other sheets do. */
    fun showApiError(code: String, message: String) = handleError(code, message)
}
