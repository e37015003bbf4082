package com.lorrovia.yatha.activities

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ItemAdapter
import app.adapter.PreferenceHolderFactory
import app.binding.ActivityPreferenceListBinding
import app.callback.PreferenceCallbacks
import app.dialog.LoadingDialog
import app.binding.PreferenceChipHolder
import app.ui2.ActivityMembersInjector
import app.ui2.AppBarStateListener
import app.ui2.PreferenceChipClickListener
import app.ui2.ProfileEntryType
import com.google.android.material.chip.Chip
import com.lorrovia.yatha.R
import app.ui2.PreferenceClickListener
import app.ui2.PreferenceLambda
import app.ui2.PreferenceListBindingProvider
import viewmodels.PreferenceViewModel
import com.lorrovia.yatha.model.PreferenceVO
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse

/**
 * "My preferences": the genre list the user picks favourites from (searchable), saved with the
 * confirm button; skip closes the screen, or after registration opens the main screen
 * (PreferenceClickListener 0-3), confirm saves (any other case).
 */
class MyPreferenceActivity : ActivityMembersInjector(13), PreferenceCallbacks {

    companion object {
        const val DEFAULT_CODE: Int = 0
        const val DEFAULT_INDEX: Int = 0
        const val DEFAULT_VALUE: Int = 0
    }

    // ---- injected (ActivityMembersInjector case 13) ----
    @JvmField var loadingDialog: LoadingDialog = LoadingDialog()

    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        PreferenceListBindingProvider(this, 0).invoke() as ActivityPreferenceListBinding
    }
    val binding: ActivityPreferenceListBinding get() = bindingLazy.value
    @JvmName("bindingOf") fun getBinding(): ActivityPreferenceListBinding = bindingLazy.value

    /** The preference view model (its save runs through NetworkRequestLambda kind 5). */
    val profileViewModelLazy: Lazy<PreferenceViewModel> = ViewModelLazy(
        PreferenceViewModel::class,
        { PreferenceListBindingProvider(this, 2).invoke() as androidx.lifecycle.ViewModelStore },
        { PreferenceListBindingProvider(this, 1).invoke() as androidx.lifecycle.ViewModelProvider.Factory },
        { PreferenceListBindingProvider(this, 3).invoke() as androidx.lifecycle.viewmodel.CreationExtras },
    )

    /** Every preference the server offers, with the user's picks checked. */
    var preferenceList: ArrayList<PreferenceVO>? = null

    private val itemAdapter: PreferenceHolderFactory by lazy { PreferenceHolderFactory(this) }
    fun getItemAdapter(): ItemAdapter = itemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvPreference.layoutManager = GridLayoutManager(this, 3)
        binding.rvPreference.adapter = itemAdapter
        // Opened from registration, skipping goes on to the main screen (kinds 0 and 1); otherwise it only closes (2 and 3).
        val skipKind = if (fromRegister) 0 else 2
        binding.ivSkip.setOnClickListener(PreferenceClickListener(this, skipKind))
        binding.ivSkipText.setOnClickListener(PreferenceClickListener(this, skipKind + 1))
        // The collapsed bar's controls do what the expanded bar's do; AppBarStateListener shows one of them.
        binding.ivSkip2.setOnClickListener(PreferenceClickListener(this, skipKind))
        binding.ivSkipText2.setOnClickListener(PreferenceClickListener(this, skipKind + 1))
        binding.appBarLayout.addOnOffsetChangedListener(AppBarStateListener(intent.getIntExtra("entryPoint", 0), chipHolder))
        binding.btnConfirm.setOnClickListener(PreferenceClickListener(this, 4))
        val filter = PreferenceLambda(this, 0)
        binding.etPreferenceSearch.doAfterTextChanged { filter.invoke(it?.toString().orEmpty()) }
        val viewModel = profileViewModelLazy.value
        viewModel.preferenceResponse.observe(this) { PreferenceLambda(this, 1).invoke(it) }
        viewModel.saveResponse.observe(this) { PreferenceLambda(this, 2).invoke(it) }
        viewModel.fetchPreferences()
    }

    /** Opened by registration (entryPoint REGISTER) rather than from the menu. */
    val fromRegister: Boolean get() = intent.getIntExtra("entryPoint", 0) == ProfileEntryType.REGISTER.type

    /** The chip row and the collapsed bar's controls, as the chip and app-bar listeners reach them. */
    val chipHolder: PreferenceChipHolder by lazy { PreferenceChipHolder(binding.root, binding.chipGroup, binding.ivSkip2, binding.ivSkipText2) }

    override fun initViews() {
        if (loadingDialog.isAdded) loadingDialog.dismissAllowingStateLoss()
    }

    override fun initData() {
        if (!loadingDialog.isAdded) loadingDialog.show(supportFragmentManager, "loading")
    }

    /** Result of loading the preference list. */
    fun bindPreferences(response: PreferenceListResponse?) {
        initViews()
        if (response == null) return
        if (!response.isResponseSuccess()) {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
            return
        }
        val list = ArrayList(response.data.orEmpty())
        preferenceList = list
        itemAdapter.setItems(list)
        preferenceSet.clear()
        preferenceSet.addAll(list.filter { it.isCheck })
        showChips()
    }

    /** One closable chip per picked preference (PreferenceChipClickListener kind 0), as RegisterActivity shows its picks. */
    private fun showChips() {
        binding.chipGroup.removeAllViews()
        for (pref in preferenceSet) {
            val chip = layoutInflater.inflate(R.layout.single_chip_preferences, binding.chipGroup, false) as Chip
            chip.id = pref.id
            chip.text = pref.name
            binding.chipGroup.addView(chip)
            chip.setOnCloseIconClickListener(PreferenceChipClickListener(this, chipHolder, chip, pref, 0))
        }
    }

    /** Result of saving the checked preferences. */
    fun handleSuccess(response: SuccessResponse?) {
        initViews()
        if (response == null) return
        if (response.isResponseSuccess()) {
            showToast(response.message)
            // After registration the saved picks lead on to the main screen, as skipping does.
            if (fromRegister) PreferenceClickListener(this, 1).onClick(binding.btnConfirm) else finish()
        } else {
            val errors = response.errors
            if (!errors.isNullOrEmpty()) handleApiError(errors[0].code, errors[0].message, "") else showToast(response.message)
        }
    }

    /** The preferences offered to the user (the same list the grid shows). */
    val userPreferences: ArrayList<PreferenceVO>? get() = preferenceList

    /** The preferences picked so far, one closable chip each. */
    val preferenceSet: ArrayList<PreferenceVO> = ArrayList()

    fun preferenceAdapter(): PreferenceHolderFactory = itemAdapter

    /** The picks changed: confirming needs at least one picked preference. */
    fun onSelectionChanged() {
        binding.btnConfirm.isEnabled = preferenceList?.any { it.isCheck } == true || preferenceSet.isNotEmpty()
    }

    /** A preference was ticked or unticked in the list. */
    override fun savePreference(data: PreferenceVO) {
        preferenceList?.firstOrNull { it.id == data.id }?.isCheck = data.isCheck
        preferenceSet.removeAll { it.id == data.id }
        if (data.isCheck) preferenceSet.add(data)
        showChips()
    }
}
