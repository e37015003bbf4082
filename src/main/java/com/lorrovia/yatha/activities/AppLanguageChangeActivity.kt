/*
 * Lets the user choose between two app languages, "en" and "my", with two radio buttons, and
 * applies the choice at once. onCreate reads the stored language code and checks the matching
 * button. Each button's click handler checks itself, unchecks the other and calls applyLanguage.
 * applyLanguage stores the code, sets the default locale, records the change in a second
 * preferences file and recreates the activity, so onCreate runs again and checks the button for
 * the new code.
 */
package com.lorrovia.yatha.activities

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.binding.ConstraintRadioBinding
import app.ui2.BaseActivity
import app.ui2.ViewBindingFactory
import com.bumptech.glide.appContext
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class AppLanguageChangeActivity : BaseActivity() {
    /**
     * Index of the chosen language: 0 for "en", 1 for "my".
     */
    var selectedIndex = 0
    var initialIndex = 0
    private val binding = lazy(LazyThreadSafetyMode.NONE) {
        ViewBindingFactory(this, 0).invoke() as ConstraintRadioBinding
    }
    /**
     * Returns the lazily created binding; the first access, here or in onCreate, builds it through
     * ViewBindingFactory.
     */
    fun getBinding(): ConstraintRadioBinding {
        return binding.value
    }

    override fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        binding.value.rbGender.setOnClickListener { v: View? ->
            binding.value.rbGender.setChecked(true)
            binding.value.secondRadioButton.setChecked(false)
            applyLanguage(0)
        }
        binding.value.secondRadioButton.setOnClickListener { v: View? ->
            binding.value.rbGender.setChecked(false)
            binding.value.secondRadioButton.setChecked(true)
            applyLanguage(1)
        }
        val preferences =
            getSharedPreferences("YOUl@@K_LANGUAGE", MODE_PRIVATE)
        val langCode =
            preferences.getString("language_key", "en")!!
        // A missing key reads as "en". A stored code other than "en" or "my" leaves both indices
        // at 0, so the "en" button is checked.
        if (langCode == "en") {
            initialIndex = 0
            selectedIndex = initialIndex
        } else if (langCode == "my") {
            initialIndex = 1
            selectedIndex = initialIndex
        }
        if (selectedIndex == 0) {
            binding.value.rbGender.setChecked(true)
        } else {
            binding.value.secondRadioButton.setChecked(true)
        }
        // firstRadioButton is not a language choice; clicking it goes back.
        binding.value.firstRadioButton.setOnClickListener { v: View? ->
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * type 0 selects "en" and type 1 selects "my"; any other value does nothing. The two branches
     * differ only in the code they write.
     */
    fun applyLanguage(type: Int) {
        when (type) {
            0 -> {
                selectedIndex = type
                val preferences: SharedPreferences =
                    binding.value.root.getContext().getSharedPreferences(
                        "YOUl@@K_LANGUAGE",
                        MODE_PRIVATE
                    )
                // commit stores the value synchronously before recreate runs, so the rebuilt
                // activity's onCreate reads the new code.
                preferences.edit().putString("language_key", "en")
                    .commit()
                val languageToLoad: String =
                    "en"
                val locale = Locale(languageToLoad)
                // Sets the process-wide default locale, so later Locale.getDefault() calls return
                // the chosen language.
                Locale.setDefault(locale)
                val config: Configuration =
                    Configuration(binding.value.root.getContext().resources.configuration)
                config.setLocale(locale)
                binding.value.root.getContext().createConfigurationContext(config)
                // Also records the code under "language_change" in the app-wide preferences file,
                // using apply, which writes in the background.
                val fullPrefsMap =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", MODE_PRIVATE)
                        .edit()
                fullPrefsMap.putString("language_change", "en")
                fullPrefsMap.apply()
                // recreate rebuilds the activity so its views are created again under the new
                // settings.
                recreate()
            }

            1 -> {
                selectedIndex = type
                val preferences: SharedPreferences =
                    binding.value.root.getContext().getSharedPreferences(
                        "YOUl@@K_LANGUAGE",
                        MODE_PRIVATE
                    )
                preferences.edit().putString("language_key", "my")
                    .commit()
                val languageToLoad: String =
                    "my"
                val locale = Locale(languageToLoad)
                Locale.setDefault(locale)
                val config: Configuration =
                    Configuration(binding.value.root.getContext().resources.configuration)
                config.setLocale(locale)
                binding.value.root.getContext().createConfigurationContext(config)
                val fullPrefsMap =
                    appContext!!.getSharedPreferences("@Tom!@#Y@Th@", MODE_PRIVATE)
                        .edit()
                fullPrefsMap.putString("language_change", "my")
                fullPrefsMap.apply()
                recreate()
            }
        }
    }

    override fun initData() {
    }

    companion object {
        private val DEFAULT_MODE = 0
    }
}
