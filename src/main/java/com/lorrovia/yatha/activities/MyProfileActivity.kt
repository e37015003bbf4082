/*
 * Shows the signed-in user's profile as an editable form and runs the flow for changing and
 * verifying the phone number. onCreate sets up the toolbar, the date picker and the click
 * listeners, attaches one observer to each response stream of the three view models, and then
 * starts the profile load. The response handlers first hide the loading dialog and then either
 * fill views or report the first error. The profile answer fills the form and starts the area
 * load, and townships come back on their own stream. For a phone change, validateChangePhone opens
 * a six-field OTP sheet, and updateOtpButtonState sends updatePhone from that sheet.
 */
package com.lorrovia.yatha.activities

import com.bumptech.glide.appContext
import app.ui2.ActivityMembersInjector
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import app.adapter.AreaListAdapter
import callbacks.ActivityResultHandler
import callbacks.ObserverAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.AreaVO
import com.lorrovia.yatha.model.SecurityKeyVO
import com.lorrovia.yatha.model.TownshipVO
import com.lorrovia.yatha.network.request.UpdatePhoneRequest
import com.lorrovia.yatha.network.response.AreaResponse
import com.lorrovia.yatha.network.response.MyProfileResponse
import com.lorrovia.yatha.network.response.ResendOTPResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.TownshipResponse
import com.lorrovia.yatha.network.response.ValidateChangePhoneResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProfileBinding
import app.ui2.ProfileActivityDelegate
import androidx.appcompat.widget.Toolbar
import app.dialog.LoadingDialog
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import listener.DatePickerListener
import picker.CustomDatePickerDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import tasks.DelayedProfileTask
import app.ui2.BaseActivity
import app.ui2.MyProfileClickListener
import app.ui2.MyProfileObserver
import app.ui2.OtpInputWatcher
import ui.ProfileFieldClickListener
import app.ui2.ResendCountdownTimer
import app.ui2.SpinnerSelectionListener
import app.viewmodel.ContentViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.OtpViewModel

/**
 * A Hilt entry point, so mLoading is set by injection and not by this class; it is read only from
 * callbacks that run after creation.
 */
@AndroidEntryPoint
class MyProfileActivity : ActivityMembersInjector(14) {
    /**
     * Built on first read and kept afterwards, so each read of dateHelper returns the same
     * instance for the life of the activity.
     */
    val lazyHelper by lazy { app.core.DateHelper() }

    /** Parses and formats the date of birth field. */
    val dateHelper: app.core.DateHelper get() = lazyHelper

    /** The date of birth picker, created when the screen is set up. */
    val customDatePickerDialog: CustomDatePickerDialog get() = datePicker!!

    /**
     * Built on first read with no locking, so it must only be touched on the main thread;
     * setContentView in onCreate is the first read. If the delegate returns any other type, the
     * cast throws ClassCastException.
     */
    val binding: ProfileBinding by lazy(LazyThreadSafetyMode.NONE) { ProfileActivityDelegate(this, 0).invoke() as ProfileBinding }
    /**
     * Three activity-scoped view models, each created on first use. Profile and phone update calls
     * go through the first, areas and townships through the second, and OTP resends through the
     * third.
     */
    val profileViewModel: HomeViewModel by viewModels<HomeViewModel>()
    val phoneViewModel: ContentViewModel by viewModels<ContentViewModel>()
    val verificationViewModel: OtpViewModel by viewModels<OtpViewModel>()

    /**
     * Null until onCreate assigns it, so customDatePickerDialog throws if it is read before then.
     */
    var datePicker: CustomDatePickerDialog? = null
    @Inject
    lateinit var mLoading: LoadingDialog
    /**
     * -1 means nothing is chosen. The placeholder rows added to the area and township lists also
     * carry id -1, and the list handlers only look for a row to preselect when the id is not -1.
     */
    var selectedRegionId = -1
    var selectedTownshipId = -1
    var selectedGender = -1

    // OTP dialog related
    var otpDialog: BottomSheetDialog? = null
    /**
     * Views of the OTP sheet, assigned only in handleValidateChangePhoneResponse. Reading any of
     * them before the first sheet is built, for example in updateOtpButtonState, throws
     * UninitializedPropertyAccessException. A later sheet replaces all of them.
     */
    lateinit var btnVerify: MaterialButton
    lateinit var tvResendOTP: TextView
    lateinit var tvCount: TextView
    lateinit var lblOTPVerificationDesc: TextView
    lateinit var lblVerificationCode: TextView
    lateinit var etOtp1: EditText
    lateinit var etOtp2: EditText
    lateinit var etOtp3: EditText
    lateinit var etOtp4: EditText
    lateinit var etOtp5: EditText
    lateinit var etOtp6: EditText

    /**
     * Key returned by the validate and resend responses, each of which overwrites it. While it is
     * null, updateOtpButtonState sends no update request.
     */
    var securityKey: SecurityKeyVO? = null
    /**
     * Set false once a phone number loads or an update succeeds; set true when the loaded phone is
     * empty or the account carries a Google id.
     */
    var phoneUnverified = false
    var isInitialState = true

    var pendingValue = ""
    /**
     * A picked date, when present, takes priority over the field text in dateOfBirth.
     */
    var selectedDate = ""
    /**
     * Phone text as the field holds it right after the profile loads.
     */
    var originalPhone = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        (binding.tlbProfile.firstView as TextView).text = getString(R.string.left_my_profile)
        (binding.tlbProfile.secondView as Toolbar).setNavigationOnClickListener(MyProfileClickListener(this, 0))

        // The picker's max date is set to now, so no date after today can be chosen as a birth
        // date.
        val picker = CustomDatePickerDialog(this, DatePickerListener(this, 1))
        datePicker = picker
        picker.pickerDialog().datePicker.setMaxDate(System.currentTimeMillis())

        // The same watcher class also serves the OTP fields, told apart by the number passed in.
        binding.etPhone.addTextChangedListener(OtpInputWatcher(this, 0))
        binding.ivCamera.setOnClickListener(MyProfileClickListener(this, 1))
        binding.spnDob.setOnClickListener(ProfileFieldClickListener(binding, this))
        binding.btnSave.setOnClickListener(MyProfileClickListener(this, 2))
        binding.cvReferralCode.setOnClickListener(MyProfileClickListener(this, 3))
        binding.tvVerify.setOnClickListener(ProfileFieldClickListener(this, binding))

        // Observers are tied to this activity's lifecycle, so responses arrive only while it is
        // started and the observers are dropped on destroy. They are attached before loadHome so
        // the profile answer has a receiver.
        profileViewModel.profileResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 2), 14))
        profileViewModel.updateProfileResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 3), 14))
        phoneViewModel.areaResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 4), 14))
        phoneViewModel.townshipResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 5), 14))
        verificationViewModel.resendOtpResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 6), 14))
        profileViewModel.validateChangePhoneResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 7), 14))
        profileViewModel.updatePhoneResponse.observe(this, ObserverAdapter(MyProfileObserver(this, 8), 14))

        profileViewModel.loadHome()
    }

    /**
     * True shows a green check icon and the verified text; false removes the icon and shows the
     * verify text in red. The empty-phone case in handleProfileResponse sets these views itself
     * and uses gray instead.
     */
    fun setPhoneVerified(verified: Boolean) {
        if (verified) {
            binding.tvVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_small, 0, 0, 0)
            binding.tvVerify.setTextColor(getColor(R.color.checkBoxGreen))
            binding.tvVerify.setText(resources.getString(R.string.str_verified))
        } else {
            binding.tvVerify.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvVerify.setTextColor(getColor(R.color.colorPrimaryRed))
            binding.tvVerify.setText(resources.getString(R.string.str_verify))
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED, or it throws.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 24))

    /**
     * Serves as the hide-loading step that every response handler calls first. Any exception from
     * dismiss is caught and dropped, so the handler goes on.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * The isAdded guard in showLoading keeps repeated calls from showing a second loading dialog.
     */
    override fun initData() = showLoading()

    /** Base64 JPEG of a newly picked photo; empty keeps the current one. */
    var profileImagePath: String = ""

    /** The picked photo, as the image picker result handler stores it (same as profileImagePath). */
    var encodedImage: String
        get() = profileImagePath
        set(value) {
            // Both property names read and write this single value.
            profileImagePath = value
        }

    /** Values of the profile update request, as the form holds them. */
    val genderType: Int get() = selectedGender
    /**
     * When no date has been picked, the text shown in the field is used, which may be the date
     * loaded from the server.
     */
    val dateOfBirth: String get() = selectedDate.ifEmpty { binding.spnDob.text.toString() }
    val stateId: Int get() = selectedRegionId
    val townshipId: Int get() = selectedTownshipId

    /** Verify tapped: the new number is checked first; the OTP step follows its answer. */
    fun requestPhoneVerification(phone: String) {
        // An empty number sends no request and shows no loading dialog; only focus moves to the
        // field.
        if (phone.isEmpty()) {
            binding.etPhone.requestFocus()
            return
        }
        // The loading dialog shown here is hidden by initViews when the validate response arrives.
        showLoading()
        profileViewModel.validateChangePhone(com.lorrovia.yatha.network.request.ValidateChangePhoneRequest(phone))
    }

    /**
     * DialogFragment.show on a fragment that is already added would fail, so the dialog is shown
     * only when it is not attached. Any exception is swallowed so the caller's request still goes
     * out.
     */
    override fun showLoading() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null response, or a success without data, leaves the form unchanged apart from hiding the
     * loader.
     */
    fun handleProfileResponse(profileResponse: MyProfileResponse?) {
        initViews()
        profileResponse?.let { response ->
            if (response.isResponseSuccess()) {
                response.data?.let { profileData ->
                    selectedRegionId = profileData.regionId
                    selectedTownshipId = profileData.townshipId
                    binding.etName.setText(profileData.name)
                    binding.etPhone.setText(profileData.phoneNo)
                    // Read back from the field after setText, so it holds exactly the text the
                    // field shows.
                    originalPhone = binding.etPhone.text.toString()
                    binding.etEmail.setText(profileData.email)
                    // An empty date from the server leaves the field's current text in place.
                    if (profileData.dateOfBirth != "") binding.spnDob.setText(profileData.dateOfBirth)
                    binding.tvReferralCode.setText(profileData.referralCode)
                    binding.tvReferralCount.setText(profileData.referralCount)
                    selectedGender = profileData.gender
                    
                    // Gender Spinner
                    val genderList = com.bumptech.glide.c_2.k(this)
                    // Adapter mode 1 is used for gender rows; areas use 0 and townships use 2.
                    val genderAdapter = AreaListAdapter(this, genderList as ArrayList<Any>, 1)
                    binding.spnGender.adapter = genderAdapter

                    // An id found in the list selects that row. An id that is not in the list,
                    // including -1, falls back to the first row. An empty list sets no selection
                    // at all.
                    if (com.bumptech.glide.c_2.k(this).isNotEmpty()) {
                        val genderIndex = com.bumptech.glide.c_2.k(this).indexOfFirst { it.id == selectedGender }
                        if (genderIndex != -1)
                            binding.spnGender.setSelection(genderIndex)
                        else
                            binding.spnGender.setSelection(0)
                    }
                    // The selection listener is attached only after the first selection is set.
                    binding.spnGender.onItemSelectedListener = SpinnerSelectionListener(this@MyProfileActivity, genderAdapter, 1)

                    com.bumptech.glide.c_2.t(binding.ivProfile, profileData.profileImagePath ?: "", R.drawable.person)

                    // A non-empty loaded number counts as verified; an empty one gets a gray
                    // verify label instead of the red one setPhoneVerified uses.
                    if (binding.etPhone.text.toString().isNotEmpty()) {
                        phoneUnverified = false
                        setPhoneVerified(true)
                    } else {
                        phoneUnverified = true
                        binding.tvVerify.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        binding.tvVerify.setTextColor(getColor(R.color.textGrayColor))
                        binding.tvVerify.setText(resources.getString(R.string.str_verify))
                    }

                    // Checked after the phone check, so a Google-linked account always ends with
                    // phoneUnverified true and an email field that cannot be edited or focused.
                    if (profileData.googleId != "" && profileData.googleId != null) {
                        phoneUnverified = true
                        binding.etEmail.setEnabled(false)
                        binding.etEmail.setFocusable(false)
                        binding.etEmail.setFocusableInTouchMode(false)
                    }

                    // Load areas after profile
                    phoneViewModel.viewModelScope.launch { phoneViewModel.loadArea() }

                    // Handle version updates
                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )
                }
            } else {
                // Only the first error, at index defaultInt, is reported. When the list is null or
                // empty, the response message is passed on instead.
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    handleApiError(
                        errorModel.code,
                        errorModel.message,
                        ""
                    )
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * A placeholder row with id -1 is put at index 0, so a server row at index i appears at
     * spinner position i + 1. For example, a server list [id 5, id 9] with selectedRegionId 9
     * gives rows [-1, 5, 9], and position 2 is selected.
     */
    fun handleAreaResponse(areaResponse: AreaResponse?) {
        initViews()
        areaResponse?.let { response ->
            if (response.isResponseSuccess()) {
                response.data?.let { areaList ->
                    // Region Spinner
                    val areaListCopy = ArrayList<AreaVO>()
                    val chooseArea = AreaVO(-1, resources.getString(R.string.str_choose_area))
                    areaListCopy.add(chooseArea)
                    areaListCopy.addAll(areaList)

                    val areaAdapter = AreaListAdapter(this, areaListCopy as ArrayList<Any>, 0)
                    binding.spnArea.adapter = areaAdapter

                    // If the saved id is -1 or not in the list, no selection is made and the
                    // spinner stays on the placeholder at position 0.
                    if (selectedRegionId != -1) {
                        val regionIndex = areaListCopy.indexOfFirst { it.id == selectedRegionId }
                        if (regionIndex != -1) {
                            binding.spnArea.setSelection(regionIndex)
                        }
                    }
                    binding.spnArea.onItemSelectedListener = SpinnerSelectionListener(this@MyProfileActivity, areaAdapter, 0)

                    // Handle version updates
                    handleVersionUpdate(
                        response.versionUpgradeCode,
                        response.versionUpgradeTitle,
                        response.versionUpgradeMessage,
                        response.versionUpgradeUrl
                    )
                }
            } else {
                // The same first-error rule applies as in the profile handler.
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    handleApiError(
                        errorModel.code,
                        errorModel.message,
                        ""
                    )
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * Builds the township rows like the area rows, with the same -1 placeholder and the same
     * preselection rule. Unlike the area handler, it does not call handleVersionUpdate.
     */
    fun handleTownshipResponse(townshipResponse: TownshipResponse?) {
        initViews()
        townshipResponse?.let { response ->
            if (response.isResponseSuccess()) {
                response.data?.let { townshipList ->
                    // Township Spinner
                    val townshipListCopy = ArrayList<TownshipVO>()
                    val chooseTownship = TownshipVO(-1, resources.getString(R.string.str_choose_township))
                    townshipListCopy.add(chooseTownship)
                    townshipListCopy.addAll(townshipList)

                    val townshipAdapter = AreaListAdapter(this, townshipListCopy as ArrayList<Any>, 2)
                    binding.spnTownship.adapter = townshipAdapter

                    if (selectedTownshipId != -1) {
                        val townshipIndex = townshipListCopy.indexOfFirst { it.id == selectedTownshipId }
                        if (townshipIndex != -1) {
                            binding.spnTownship.setSelection(townshipIndex)
                        }
                    }
                    binding.spnTownship.onItemSelectedListener = SpinnerSelectionListener(this@MyProfileActivity, townshipAdapter, 2)

                    // Runs the task one second later on the looper of the thread that builds the
                    // Handler, which here is the main thread.
                    Handler().postDelayed(DelayedProfileTask(this, 10), 1000L)
                }
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    handleApiError(
                        errorModel.code,
                        errorModel.message,
                        ""
                    )
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * On success, the handler writes the form values into the stored user object, saves that
     * object as JSON under the key user in shared preferences, runs the version check and closes
     * the screen.
     */
    fun handleUpdateProfileResponse(successResponse: SuccessResponse?) {
        initViews()
        successResponse?.let { response ->
            if (response.isResponseSuccess()) {
                showToast(response.message.toString())
                val loginResponse = com.bumptech.glide.user
                val genderList = com.bumptech.glide.c_2.k(this)
                // Every row is scanned and the last one whose id matches sets genderText. If no
                // row matches, genderText keeps its earlier value while gender still changes.
                for (i in genderList.indices) {
                    if (genderList[i].id == selectedGender) {
                        loginResponse.genderText = genderList[i].name
                    }
                }
                loginResponse.gender = selectedGender
                loginResponse.name = binding.etName.text.toString()
                // Stores the text shown in the date field, not the value of the dateOfBirth
                // getter.
                loginResponse.dateOfBirth = binding.spnDob.text.toString()
                val prefs = appContext!!.getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                // The whole user object is serialised, and apply writes it to disk without
                // blocking the main thread.
                val json: String = Gson().toJson(loginResponse)
                editor.putString("user", json)
                editor.apply()

                handleVersionUpdate(
                    response.versionUpgradeCode,
                    response.versionUpgradeTitle,
                    response.versionUpgradeMessage,
                    response.versionUpgradeUrl
                )
                // Called last, so the toast, the saved user and the version check all happen
                // before the activity closes.
                finish()
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    handleApiError(
                        errorModel.code,
                        errorModel.message,
                        ""
                    )
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * A successful resend replaces securityKey and starts a new countdown. Errors here go to
     * showFailureDialog, not handleApiError.
     */
    fun handleResendOtpResponse(resendOTPResponse: ResendOTPResponse?) {
        initViews()
        resendOTPResponse?.let { response ->
            if (response.isResponseSuccess()) {
                showToast(response.message.toString())
                securityKey = response.data
                securityKey?.let { 
                    val minute = it.optExpiryMinute
                    // The length is expiry minutes times 60000; for example, 2 minutes gives
                    // 120000 ms. It is boxed in a LongRef so the timer gets a mutable holder.
                    val milisec = Ref.LongRef()
                    milisec.element = minute * 60000L
                    ResendCountdownTimer(milisec, this).start()
                }
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    showFailureDialog(errorModel.message, "")
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * On success the OTP sheet is closed, the number is marked verified, and a success sheet opens
     * that only its Okay button can close.
     */
    fun handleUpdatePhoneResponse(successResponse: SuccessResponse?) {
        initViews()
        successResponse?.let { response ->
            if (response.isResponseSuccess()) {
                otpDialog?.dismiss()
                phoneUnverified = false
                setPhoneVerified(true)
                val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val view = layoutInflater.inflate(R.layout.bottom_sheet_update_phone_success, null)
                val btnOkay = view.findViewById<MaterialButton>(R.id.btnOkay)!!

                btnOkay.setOnClickListener { bottomSheetDialog.dismiss() }

                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setContentView(view)
                bottomSheetDialog.show()
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    showFailureDialog(errorModel.message, "")
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    /**
     * A new OTP sheet is built on each successful validation. Its views replace the lateinit
     * fields, so updateOtpButtonState always reads the latest sheet.
     */
    fun handleValidateChangePhoneResponse(validateChangePhoneResponse: ValidateChangePhoneResponse?) {
        initViews()
        validateChangePhoneResponse?.let { response ->
            if (response.isResponseSuccess()) {
                val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                bottomSheetDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Stored so that handleUpdatePhoneResponse can close this sheet.
                otpDialog = bottomSheetDialog

                val view = layoutInflater.inflate(R.layout.bottom_sheet_otp, null)

                val btnCancel = view.findViewById<ImageView>(R.id.ivClose)!!
                etOtp1 = view.findViewById<EditText>(R.id.etOtp1)!!
                etOtp2 = view.findViewById<EditText>(R.id.etOtp2)!!
                etOtp3 = view.findViewById<EditText>(R.id.etOtp3)!!
                etOtp4 = view.findViewById<EditText>(R.id.etOtp4)!!
                etOtp5 = view.findViewById<EditText>(R.id.etOtp5)!!
                etOtp6 = view.findViewById<EditText>(R.id.etOtp6)!!
                btnVerify = view.findViewById<MaterialButton>(R.id.btnVerify)!!
                lblOTPVerificationDesc = view.findViewById<TextView>(R.id.lblOTPVerificationDesc)!!
                lblVerificationCode = view.findViewById<TextView>(R.id.lblVerificationCode)!!
                tvCount = view.findViewById<TextView>(R.id.tvCount)!!
                tvResendOTP = view.findViewById<TextView>(R.id.tvResendOTP)!!

                // Each of the six fields gets its own watcher, numbered 1 to 6.
                etOtp1.addTextChangedListener(OtpInputWatcher(this, 1))
                etOtp2.addTextChangedListener(OtpInputWatcher(this, 2))
                etOtp3.addTextChangedListener(OtpInputWatcher(this, 3))
                etOtp4.addTextChangedListener(OtpInputWatcher(this, 4))
                etOtp5.addTextChangedListener(OtpInputWatcher(this, 5))
                etOtp6.addTextChangedListener(OtpInputWatcher(this, 6))

                // The description ends with the number as it stands in the phone field now.
                lblOTPVerificationDesc.setText(getString(R.string.str_otp_verification_desc) + " " + binding.etPhone.getText())

                btnCancel.setOnClickListener { bottomSheetDialog.dismiss() }

                btnVerify.setOnClickListener(MyProfileClickListener(this, 4))

                tvResendOTP.setOnClickListener(MyProfileClickListener(this, 5))

                // Back press and outside taps do not close the sheet; only the close icon does.
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setContentView(view)
                bottomSheetDialog.show()

                // The design_bottom_sheet container exists only after setContentView and show. It
                // is forced to the expanded state so all six fields and the button are visible.
                val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // Focus goes to the first digit and the keyboard is requested. The soft-input mode
                // keeps the keyboard visible for the window.
                etOtp1.requestFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(etOtp1, InputMethodManager.SHOW_IMPLICIT)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

                // The key from this response is the one the first update request uses. A countdown
                // based on its expiry minutes starts at the same time.
                securityKey = response.data
                securityKey?.let { 
                    val minute = it.optExpiryMinute
                    val milisec = Ref.LongRef()
                    milisec.element = minute * 60000L
                    ResendCountdownTimer(milisec, this).start()
                }
            } else {
                val errors = response.errors
                if (!errors.isNullOrEmpty()) {
                    val errorModel = errors[defaultInt]
                    showFailureDialog(errorModel.message, "")
                } else {
                    com.bumptech.glide.f_2.H(this, response.message)
                }
            }
        }
    }

    companion object {
        /**
         * Index of the error that every handler reports from an error list.
         */
        const val defaultInt = 0

        /**
         * Joins the six OTP fields in order; for example, "1","2","3","4","5","" gives "12345",
         * length 5, so the button is disabled. At length 6 the button is enabled, and if a key is
         * held an update request is sent right away. Each text change that leaves six characters
         * sends another request.
         */
        fun updateOtpButtonState(activity: MyProfileActivity) {
            activity.run {
                val otpCode = etOtp1.text.toString() + etOtp2.text.toString() +
                        etOtp3.text.toString() + etOtp4.text.toString() +
                        etOtp5.text.toString() + etOtp6.text.toString()
                // Inside run, the local otpCode hides the property, so the field is written
                // through activity.
                activity.otpCode = otpCode

                if (otpCode.length == 6) {
                    btnVerify.setEnabled(true)
                    // Auto-verify when 6 digits are entered
                    securityKey?.let { securityKey ->
                        val updatePhoneRequest = UpdatePhoneRequest(binding.etPhone.text.toString(), securityKey.securityKey, activity.otpCode)
                        profileViewModel.viewModelScope.launch { profileViewModel.updatePhone(updatePhoneRequest) }
                    }
                } else {
                    btnVerify.setEnabled(false)
                }
            }
        }
    }

    // Property to store OTP code
    var otpCode: String = ""
}
