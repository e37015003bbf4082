/*
 * Runs a two-step registration screen whose network results arrive through LiveData observers set
 * up in onCreate, each feeding one handle…Response method. Every handler first dismisses the
 * loading dialog through initViews. It then acts on success, or passes the first reported error
 * code and message to handleApiError. A successful login response with user data saves that user,
 * switches the layout to step 2 and asks the location view model for areas, which then fill the
 * area and township spinners. Checked preferences are kept in selectedPreferences and redrawn as
 * closable chips. A successful save leaves the screen, either by broadcasting LOGIN_EXIT or by
 * starting the next activity, depending on AppState.isSigninFromSplash.
 */
package com.lorrovia.yatha.activities.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.adapter.AreaListAdapter
import app.adapter.PreferenceHolderFactory
import app.auth.handlers.PreferenceChipClickListener
import app.auth.handlers.PreferenceSearchWatcher
import app.auth.handlers.RegisterClickListener
import app.auth.handlers.RegisterCallbacks
import app.auth.handlers.TermsClickAction
import app.navigation.createIntent
import app.binding.RegisterBinding
import app.callbacks2.ActionClickListener
import app.callbacks2.CheckChangeListener
import app.dialog.LoadingDialog
import app.callback.PreferenceCallbacks
import app.ui2.IntentFactory
import app.picker.CustomDatePickerDialog
import app.state.AppState
import app.tasks.CoroutineTask
import app.ui2.CallbackObserver
import app.ui2.InjectingActivity
import app.ui2.SearchEditorActionListener
import app.ui2.SpinnerSelectionListener
import app.util.ViewUtils
import app.viewmodel.ContentViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.RegisterViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.WebViewActivity
import com.lorrovia.yatha.model.AreaVO
import com.lorrovia.yatha.model.LoginVO
import com.lorrovia.yatha.model.PreferenceVO
import com.lorrovia.yatha.model.TownshipVO
import com.lorrovia.yatha.network.response.AreaResponse
import com.lorrovia.yatha.network.response.LoginResponse
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import com.lorrovia.yatha.network.response.SupportResponse
import com.lorrovia.yatha.network.response.TownshipResponse
import com.bumptech.glide.c_2
import com.bumptech.glide.appContext
import com.bumptech.glide.user
import com.bumptech.glide.f_2
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Implements PreferenceCallbacks so the preference list can report each check or uncheck through
 * savePreference. The initViews and initData overrides hide and show the shared loading dialog
 * around requests.
 */
@AndroidEntryPoint
class RegisterActivity : InjectingActivity(11), PreferenceCallbacks {
    var lastActionTime: Long = 0
    /**
     * Shown by initData and dismissed by initViews. Both swallow any exception, including the one
     * thrown when this lateinit property was never set.
     */
    lateinit var mLoading: LoadingDialog
    /**
     * Lazy with no locking, so it must only be touched on the main thread. The first access, in
     * onCreate's setContentView, inflates the layout.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { RegisterBinding.inflate(layoutInflater) }
    private val authViewModel: RegisterViewModel by viewModels()
    private val preferenceViewModel: ContentViewModel by viewModels()
    val locationViewModel: ProfileViewModel by viewModels()
    val lazyProvider by lazy { app.core.DateHelper() }
    val settingsViewModel: HomeViewModel by viewModels()
    private lateinit var datePicker: CustomDatePickerDialog

    /** The date-of-birth picker (opened from the date field). */
    val customDatePickerDialog: CustomDatePickerDialog get() = datePicker
    /**
     * Registered as a property initializer because registerForActivityResult has to run before the
     * activity reaches STARTED. Results are delivered to RegisterCallbacks.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RegisterCallbacks(this))

    lateinit var mPreferenceAdapter: PreferenceHolderFactory
    /**
     * Replaced with a fresh copy of the server list on every successful preference response, and
     * that copy is what the adapter shows.
     */
    var preferenceList: ArrayList<PreferenceVO>? = null

    /**
     * -1 means no area has been chosen yet.
     */
    @JvmField var selectedAreaIndex: Int = -1
    /**
     * -1 means no township has been chosen yet.
     */
    @JvmField var selectedTownshipIndex: Int = -1
    /**
     * Stays null until the first successful preference response creates it. Until then, the safe
     * calls in savePreference's add branch and in refreshSelectedChips do nothing.
     */
    var selectedPreferences: ArrayList<PreferenceVO>? = null

    companion object {
        /**
         * Lives in the companion, so it outlives a recreated activity within the same process.
         * onCreate reads it to pick the starting step, and handleLoginResponse clears it once user
         * data has been saved.
         */
        var isInitialLaunch = true
    }

    var loadingTag = ""

    /**
     * Wraps a plain lambda in an ActionClickListener bound to this activity. Used for the two
     * terms text views and the agree label.
     */
    private fun setClickAction(view: TextView, action: () -> Unit) {
        view.setOnClickListener(ActionClickListener(12, this, action))
    }

    /**
     * Handles the result of the final save. A null response only dismisses the loading dialog. On
     * success it runs the version-update check and then leaves this screen. On failure it reports
     * the first entry of the error list, and falls back to the plain message when that list is
     * null or empty.
     */
    fun handleSuccessResponse(response: SuccessResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                handleVersionUpdate(retsponse.versionUpgradeCode, retsponse.versionUpgradeTitle, retsponse.versionUpgradeMessage, retsponse.versionUpgradeUrl)
                if (AppState.isSigninFromSplash) {
                    // LOGIN_EXIT goes through LocalBroadcastManager, so only receivers inside this
                    // process get it. The flag is reset so that a later sign-in takes the other
                    // path, which starts the next activity.
                    val intent = Intent("LOGIN_EXIT")
                    LocalBroadcastManager.getInstance(this@RegisterActivity).sendBroadcast(intent)
                    AppState.isSigninFromSplash = false
                    this.finish()
                } else {
                    startActivity(createIntent(this))
                    this.finish()
                }
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }


    /**
     * On success it shows the server message. When user data is present, it stores that data,
     * clears isInitialLaunch and moves to step 2, which triggers the area request. The
     * version-update check runs on any successful response, even one without data.
     */
    fun handleLoginResponse(response: LoginResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                showToast(retsponse.message)

                val loginUserData: LoginVO? = retsponse.data
                if (loginUserData != null) {
                    isInitialLaunch = false
                    // appContext must be non-null or the !! throws. The LoginVO is stored as JSON
                    // under "user" in the same preferences file that openTermsAndConditions reads,
                    // and apply writes it to disk in the background.
                    with(appContext!!.getSharedPreferences("@Tom!@#Y@Th@", MODE_PRIVATE).edit()) {
                        putString("user", Gson().toJson(loginUserData))
                        apply()
                    }

                    // Progress value 2 marks the second of the two steps, matching the label
                    // showStep sets.
                    binding.progressStep.progress =2
                    showStep(false)
                    locationViewModel.load()
                }
                handleVersionUpdate(retsponse.versionUpgradeCode, retsponse.versionUpgradeTitle, retsponse.versionUpgradeMessage, retsponse.versionUpgradeUrl)
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }

    /** Opens the terms and conditions page stored with the app settings; without a link nothing opens. */
    fun openTermsAndConditions() {
        // A missing key or a null value both become "", so without a stored link nothing is
        // opened.
        val url = getSharedPreferences("@Tom!@#Y@Th@", Context.MODE_PRIVATE).getString("term_and_condition", "") ?: ""
        if (url.isNotEmpty()) {
            // The title and URL reach WebViewActivity through its companion fields rather than
            // Intent extras, so they must be assigned before startActivity.
            WebViewActivity.title = getString(R.string.left_terms_amp_conditions)
            WebViewActivity.url = url
            startActivity(Intent(this, WebViewActivity::class.java))
        }
    }

    /**
     * Does the same as openTermsAndConditions, but takes the link from the server response instead
     * of stored settings. An empty tcLink opens nothing.
     */
    fun handleTermsResponse(response: SupportResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                retsponse.data?.let { contentVO ->
                    if (contentVO.tcLink != "") {
                        val url = contentVO.tcLink
                        WebViewActivity.title = getString(R.string.left_terms_amp_conditions)
                        WebViewActivity.url = url
                        val intent = Intent(this, WebViewActivity::class.java)
                        startActivity(intent)
                    }
                }
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }

    /**
     * Builds the area spinner with a placeholder row at position 0 that has id -1 and the "choose
     * area" text, so real areas start at position 1. For example, three areas from the server give
     * four rows. The adapter is built in mode 0, and the selection listener gets this adapter and
     * index 6.
     */
    fun handleAreaResponse(response: AreaResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                retsponse.data?.let {data ->
                    val areaList = data

                    val spinnerList : ArrayList<AreaVO> = ArrayList()
                    val item = AreaVO(-1, resources.getString(R.string.str_choose_area))
                    spinnerList.add(item)

                    spinnerList.addAll(areaList)
                    // The cast only changes the static generic type: after erasure it is the same
                    // list object, not a copy.
                    val areaAdapter = AreaListAdapter(this, spinnerList as ArrayList<Any>, 0)
                    binding.spinnerArea.adapter = areaAdapter

                    binding.spinnerArea.onItemSelectedListener = SpinnerSelectionListener(this, areaAdapter, 6)
                }
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }

    /**
     * Each successful response starts selectedPreferences over as an empty list and hands a new
     * copy of the data to the adapter. It then re-adds every item the server already marks as
     * checked, redrawing the chips after each one. For example, five items with two checked end up
     * as two chips.
     */
    fun handlePreferenceResponse(response: PreferenceListResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                retsponse.data?.let { data ->
                    selectedPreferences = ArrayList()
                    preferenceList = ArrayList<PreferenceVO>()
                    preferenceList!!.addAll(data)
                    mPreferenceAdapter.setItems(preferenceList!!)
                    if (data.isNotEmpty()) {
                        data.forEachIndexed { _, item ->
                            if (item.isCheck) {
                                selectedPreferences?.add(item)
                                refreshSelectedChips()
                            }
                        }
                    }
                }
                handleVersionUpdate(retsponse.versionUpgradeCode, retsponse.versionUpgradeTitle, retsponse.versionUpgradeMessage, retsponse.versionUpgradeUrl)
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }

    /**
     * Works like handleAreaResponse, but with a TownshipVO placeholder at position 0, adapter mode
     * 2 and the SpinnerSelectionListener from the app.auth.handlers package.
     */
    fun handleTownshipResponse(response: TownshipResponse?) {
        initViews()
        response?.let { retsponse ->
            if (retsponse.isResponseSuccess()) {
                retsponse.data?.let {data ->
                    val townShipList = data
                    val spinnerList : ArrayList<TownshipVO> = ArrayList()
                    val item = TownshipVO(-1, resources.getString(R.string.str_choose_township))
                    spinnerList.add(item)

                    spinnerList.addAll(townShipList)
                    val townshipAdapter = AreaListAdapter(this, spinnerList as ArrayList<Any>, 2)
                    binding.spinnerTownship.adapter = townshipAdapter
                    binding.spinnerTownship.onItemSelectedListener =
                        app.auth.handlers.SpinnerSelectionListener(this, townshipAdapter)
                }
            } else {
                if (!retsponse.errors.isNullOrEmpty()) {
                    handleApiError(
                        retsponse.errors!![0].code,
                        retsponse.errors!![0].message,
                        ""
                    )
                } else {
                    f_2.H(this, retsponse.message)
                }
            }
        }
    }

    /**
     * Called by the preference list when an item's check state changes. A checked item is
     * appended, an unchecked one removes the first entry with the same id, and the chip row is
     * then rebuilt.
     */
    override fun savePreference(data: PreferenceVO) {
        if (data.isCheck) {
            selectedPreferences?.add(data)
        } else {
            //remove tag
            val indexToRemove = selectedPreferences?.indexOfFirst { it.id == data.id }
            // indexOfFirst returns -1 when no entry has that id, so unchecking an item that is not
            // in the list leaves the list unchanged.
            if (indexToRemove != -1) {
                selectedPreferences?.removeAt(indexToRemove!!)
            }
        }
        refreshSelectedChips()
    }

    /**
     * Rebuilds the whole chip group from selectedPreferences rather than patching it. Each chip
     * takes the preference id as its view id. Its close listener gets the chip's position, the
     * chip and the preference, so a close can be matched back to the list entry.
     */
    private fun refreshSelectedChips() {
        selectedPreferences?.let {
            binding.chipGroupSelected.removeAllViews()
            var index = 0
            for (pref in selectedPreferences!!) {
                // Inflated with attachToRoot false so that the ChipGroup's layout params apply,
                // and added explicitly right after.
                val chip = LayoutInflater.from(binding.root.context).inflate(
                    R.layout.single_chip_preferences,
                    binding.chipGroupSelected, false
                ) as Chip
                chip.id = pref.id
                chip.text = pref.name
                binding.chipGroupSelected.addView(chip)
                chip.setOnCloseIconClickListener(PreferenceChipClickListener(this, index, binding, chip, pref))
                index += 1
            }
        }
    }

    /**
     * true shows the step-1 layout and false the step-2 layout. The step-2 branch also hides the
     * Next button and shows Done.
     */
    private fun showStep(isEnterMobile: Boolean) {
        if (isEnterMobile) {
            val fullText = "Step 1/2"
            val spannableString = SpannableString(fullText)
            val color =
                getColor(R.color.colorPrimaryRed)

            // Span 4 to 6, end exclusive, colours characters 4 and 5 of the label: the space and
            // the current step digit.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                4,
                6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvStep.text = spannableString
            binding.layoutStepOne.visibility = View.VISIBLE
            binding.layoutStepTwo.visibility = View.GONE
            binding.btnDone.visibility = View.GONE

        } else {
            val fullText = "Step 2/2"
            val spannableString = SpannableString(fullText)
            val color =
                getColor(R.color.colorPrimaryRed)

            spannableString.setSpan(
                ForegroundColorSpan(color),
                4,
                6,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvStep.text = spannableString
            binding.btnNext.visibility = View.GONE
            binding.layoutStepOne.visibility = View.GONE
            binding.layoutStepTwo.visibility = View.VISIBLE
            binding.btnDone.visibility = View.VISIBLE
        }
    }

    /**
     * Dismisses the loading dialog and ignores any failure, such as an unset dialog or one that
     * was never shown.
     */
    override fun initViews() {
        try {
            mLoading.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * super runs the default back handling first. A non-empty session id then triggers the same
     * exit as a successful save, and without one the screen simply finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (com.bumptech.glide.user.sessionId != "") {
            if (AppState.isSigninFromSplash) {
                val intent = Intent("LOGIN_EXIT")
                LocalBroadcastManager.getInstance(this@RegisterActivity).sendBroadcast(intent)
                AppState.isSigninFromSplash = false
                this.finish()
            } else {
                startActivity(createIntent(this))
                this.finish()
            }
        } else {
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        FirebaseMessaging.getInstance().isAutoInitEnabled()

        // Requests the FCM registration token, and the completed task is delivered to
        // RegisterCallbacks.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(RegisterCallbacks(this))

        datePicker =
            CustomDatePickerDialog(this, DateOfBirthSetListener(this, 2))
        // Capping the picker at the current time stops a date of birth in the future from being
        // picked.
        datePicker.getBinding().picker.maxDate = System.currentTimeMillis()

        mPreferenceAdapter = PreferenceHolderFactory(this)
        binding.rvPreferences.apply {
            setHasFixedSize(true)
            adapter = mPreferenceAdapter
        }
        // The search field and the name field share the PreferenceSearchWatcher class, told apart
        // by index 0 and 1.
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this, 2))
        binding.etSearch.addTextChangedListener(PreferenceSearchWatcher(this, 0))
        binding.etName.addTextChangedListener(PreferenceSearchWatcher(this, 1))

        val binding = binding


        val langSharedPref = getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)
        // Falls back to "en" when no language is saved. "en" shows the plain terms link. Any other
        // code hides it and shows a fixed localized sentence whose marked part is wrapped in a
        // font tag coloured black.
        val currentLangCode = langSharedPref.getString("language_key", "en")!!
        if (currentLangCode == "en") {
            binding.tvTerms.visibility = View.VISIBLE
            setClickAction(binding.tvTerms, TermsClickAction(this, 0))
        } else {
            val colorBlack = ViewUtils.getColorHex(
                this,
                R.color.colorBlack
            )
            binding.tvTerms.visibility = View.GONE
            val tncMyan =
                "Sample App \u104f <font color=$colorBlack>\u1005\u100a\u103a\u1038\u1019\u103b\u1025\u103a\u1038\u1005\u100a\u103a\u1038\u1000\u1019\u103a\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038</font>\u1000\u102d\u102f \u101e\u102d\u101b\u103e\u102d\u1014\u102c\u1038\u101c\u100a\u103a\u1015\u103c\u102e\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a"
            // FROM_HTML_MODE_COMPACT turns the font tag into a coloured span.
            binding.tvTermsLocalized.text = Html.fromHtml(tncMyan, Html.FROM_HTML_MODE_COMPACT)
            setClickAction(binding.tvTermsLocalized, TermsClickAction(this, 1))
        }

        // Today's date, shown as the initial date
        val calendarInstance = Calendar.getInstance()
        // Formats the current time, parses it back and formats it again as the month name, day and
        // year in US English. The result only depends on the current day.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US)
        val currentDate = dateFormat.format(calendarInstance.time)
        val dateParse = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).parse(currentDate)!!
        val formattedDate: String = SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(dateParse)
        binding.tvDateOfBirth.text = formattedDate

        val areaListData = c_2.k(this)
        // The region spinner uses adapter mode 1, and its listener gets this adapter with index 7.
        val areaAdapter = AreaListAdapter(this, areaListData as ArrayList<Any>, 1)
        binding.spinnerRegion.adapter = areaAdapter
        // Pre-selects the first row only when the region list has entries.
        if (c_2.k(this).size > 0){
            binding.spinnerRegion.setSelection(0)
        }
        binding.spinnerRegion.onItemSelectedListener =
            SpinnerSelectionListener(this, areaAdapter, 7)

        // One RegisterClickListener class serves every button, each with its own index from 0 to
        // 5.
        binding.btnNext.setOnClickListener(RegisterClickListener(this, 0))
        binding.btnDone.setOnClickListener(RegisterClickListener(this, 1))
        binding.btnRegister.setOnClickListener(RegisterClickListener(this, 2))
        setClickAction(binding.tvAgree, TermsClickAction(this, 2))
        binding.btnSkip.setOnClickListener(RegisterClickListener(this, 3))
        binding.tvDateOfBirth.setOnClickListener(RegisterClickListener(this, 4))
        binding.btnBack.setOnClickListener(RegisterClickListener(this, 5))

        binding.cbTerms.setOnCheckedChangeListener(CheckChangeListener(binding, 2))

        // Each observer wraps its handler with the file-level CallbackObserver helper.
        // handleSuccessResponse is fed by two sources, preferenceSaved and listState.
        authViewModel.registerEvent.observe(this, CallbackObserver(this::handleLoginResponse, 6))

        preferenceViewModel.registerEvent.observe(this, CallbackObserver(this::handleTermsResponse, 6))

        preferenceViewModel.registerResult.observe(this, CallbackObserver(this::handlePreferenceResponse, 6))

        locationViewModel.events.observe(this, CallbackObserver(this::handleAreaResponse, 6))

        locationViewModel.registerResult.observe(this, CallbackObserver(this::handleTownshipResponse, 6))
        locationViewModel.preferenceSaved.observe(this, CallbackObserver(this::handleSuccessResponse, 6))

        settingsViewModel.listState.observe(this, CallbackObserver(this::handleSuccessResponse, 6))

        // While isInitialLaunch is set, go straight to step 2 and load the areas
        if (isInitialLaunch){
            binding.progressStep.progress =2
            showStep(false)
            locationViewModel.load()
        } else {
            showStep(true)
            // Otherwise step 1 is shown and a CoroutineTask is launched in the preference view
            // model's scope. That ties the work to the view model's lifetime rather than the
            // activity's.
            val value = preferenceViewModel
            value.viewModelScope.launch { CoroutineTask(value, 16)(this) }
        }
    }

    /**
     * Shows the loading dialog under the tag "loading" unless it is already added, so repeated
     * calls do not stack dialogs. Any failure is ignored.
     */
    override fun initData() {
        try {
            if (!mLoading.isAdded) {
                mLoading.show(supportFragmentManager, "loading")
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * Observes with a handler typed for the LiveData's value (e.g. (LoginResponse?) -> Unit): each value
 * is handed to it as is.
 */
@Suppress("UNCHECKED_CAST")
private fun CallbackObserver(callback: (Nothing) -> Any?, index: Int): CallbackObserver =
    CallbackObserver({ value -> (callback as (Any?) -> Any?).invoke(value) }, index)
