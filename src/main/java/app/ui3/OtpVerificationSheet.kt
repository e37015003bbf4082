package app.ui3

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.OtpBinding
import app.dialog.LoadingDialog
import app.ui2.CallbackObserver
import app.ui2.ResendCountDownTimer
import app.viewmodel.OtpViewModel
import com.bumptech.glide.appContext
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SecurityKeyVO
import com.lorrovia.yatha.network.request.OTPVerifyRequest
import com.lorrovia.yatha.network.response.RegisterOTPValidateResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Six-digit OTP sheet of the carrier purchases (J25/J26): the code sent to [phoneNo] is checked
 * with validate-otp (type 5). Only when the server accepts it is [onVerified] called: with no
 * arguments, or, for a four-value callback, with (packageId, phoneNo, otpCode, securityKey) so the
 * caller can send the purchase with the code. A wrong or expired code never reaches the callback.
 */
class OtpVerificationSheet(
    val phoneNo: String,
    val packageId: Int,
    var securityKey: SecurityKeyVO,
    private val onVerified: Function<Any?>?
) : HiltFragmentFive() {

    /** Injected (HiltFragmentFive.inject). */
    lateinit var loadingDialog: LoadingDialog

    val viewModel: Lazy<OtpViewModel> = viewModels()

    lateinit var binding: OtpBinding

    /** The verify button (the pinned bar's); it stays disabled until six digits are entered. */
    var buttonVerify: MaterialButton? = null

    var otpCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    /** Opens expanded, with the Verify bar pinned at the bottom (SheetShowListener kind 5). */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(SheetShowListener(this, 5))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_otp, container, false)
        fun <T : View> find(id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val phone: TextView = find(R.id.lblVerificationCode)
        binding = OtpBinding(
            root,
            find<EditText>(R.id.etOtp1), find(R.id.etOtp2), find(R.id.etOtp3),
            find(R.id.etOtp4), find(R.id.etOtp5), find(R.id.etOtp6),
            find(R.id.tvCount), find(R.id.tvResendOTP), find(R.id.lblOTPVerificationDesc),
            phone, phone
        )
        phone.text = phoneNo
        // Verify is the bar the show listener pins below the sheet (SheetShowListener kind 5).
        find<View>(R.id.btnVerify).visibility = View.GONE
        find<View>(R.id.ivClose).setOnClickListener(OtpClickListener(this, 1))
        binding.tvResend.setOnClickListener(OtpClickListener(this, 0))
        listOf(binding.etOtp1, binding.etOtp2, binding.etOtp3, binding.etOtp4, binding.etOtp5, binding.etOtp6)
            .forEachIndexed { index, field -> field.addTextChangedListener(OtpDigitWatcher(binding, this, index)) }

        val otpViewModel = viewModel.value
        otpViewModel.verifyOtpResult.observe(this, CallbackObserver(OtpRegisterResultHandler(this, 0), 0))
        otpViewModel.resendOtpResult.observe(this, CallbackObserver(OtpRegisterResultHandler(this, 1), 1))
        startCountDown()
        binding.etOtp1.requestFocus()
        return root
    }

    private fun startCountDown() {
        val remaining = Ref.LongRef()
        remaining.element = securityKey.optExpiryMinute.coerceAtLeast(1) * 60000L
        ResendCountDownTimer(remaining, binding, this).start()
    }

    /** Joins the six fields; a complete code is sent to validate-otp. */
    fun checkOtpComplete() {
        otpCode = "" + binding.etOtp1.text + binding.etOtp2.text + binding.etOtp3.text +
            binding.etOtp4.text + binding.etOtp5.text + binding.etOtp6.text
        if (otpCode.length != 6) {
            buttonVerify?.isEnabled = false
            return
        }
        buttonVerify?.isEnabled = true
        val spendTimeId = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getLong("spend_time_id", -1L)
        val request = OTPVerifyRequest(
            deviceType = 1,
            otpType = 5,
            otpCode = otpCode,
            phoneNo = phoneNo,
            securityKey = securityKey.securityKey,
            userSpendTimeId = spendTimeId
        )
        val otpViewModel = viewModel.value
        otpViewModel.viewModelScope.launch { otpViewModel.verifyOtp(request) }
    }

    /** validate-otp answered: only an accepted code goes on to the caller. */
    fun handleRegisterResponse(response: RegisterOTPValidateResponse?) {
        dismissLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            val key = response.data?.securityKey ?: securityKey.securityKey
            @Suppress("UNCHECKED_CAST")
            when (val callback = onVerified) {
                is Function0<*> -> callback.invoke()
                is Function4<*, *, *, *, *> -> (callback as (Any?, Any?, Any?, Any?) -> Any?).invoke(packageId, phoneNo, otpCode, key)
            }
            dismiss()
        } else {
            showErrorSheet(response.errors?.firstOrNull()?.message ?: response.message)
        }
    }

    /** A new code was sent: keep its key and restart the countdown. */
    fun handleResendResponse(response: ResendOTPResponse?) {
        dismissLoading()
        if (response == null) return
        if (response.isResponseSuccess()) {
            response.data?.let { securityKey = it }
            startCountDown()
        } else {
            showErrorSheet(response.errors?.firstOrNull()?.message ?: response.message)
        }
    }

    fun showLoading() {
        try {
            if (!loadingDialog.isAdded) loadingDialog.show(childFragmentManager, "loading")
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
        }
    }
}
