/*
 * Reads the stored language code once, keeps it both as the language the screen opened with and as
 * the ticked one, then ticks the matching radio button and hands the two radio buttons and the two
 * buttons to the shared listeners. The listeners get this activity and the binding, so they can
 * read and change currentLanguage and selectedLanguage.
 */
package com.lorrovia.yatha.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.binding.PromoBinding
import app.ui2.BaseActivity
import app.ui2.LanguageCheckedListener
import app.ui2.LanguageOnClickListener
import com.lorrovia.yatha.R

/**
 * Language setting: English (0) or Myanmar (1). The choice is stored in the "YOUl@@K_LANGUAGE"
 * prefs under "language_key" ("en" or "my") by LanguageOnClickListener, which then recreates the
 * screen in the new locale.
 */
class LanguageChangeActivity : BaseActivity() {

    /** Language in use when the screen opened (or after the last apply). */
    var currentLanguage: Int = 0

    /** Language ticked in the list. */
    var selectedLanguage: Int = 0

    /**
     * Inflated with no parent on first read, so nothing is attached until onCreate's
     * setContentView, which is that first read.
     */
    val binding: PromoBinding by lazy(LazyThreadSafetyMode.NONE) {
        val root = LayoutInflater.from(this).inflate(R.layout.activity_language_change, null, false) as ViewGroup
        PromoBinding(
            root,
            root.findViewById<MaterialButton>(R.id.btnConfirm)!!,
            root.findViewById<AppCompatImageView>(R.id.btnBack)!!,
            root.findViewById<AppCompatRadioButton>(R.id.rbEnglish)!!,
            root.findViewById<AppCompatTextView>(R.id.tvTitle)!!,
            root.findViewById<AppCompatRadioButton>(R.id.rbMyanmar)!!,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initData has to run before initViews, because initViews sets the checked states from
        // currentLanguage.
        initData()
        initViews()
    }

    override fun initData() {
        // Any code other than "my" counts as English, a missing key included (it defaults to
        // "en"): "my" gives 1, "en" or any other value gives 0.
        val code = getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).getString("language_key", "en")
        currentLanguage = if (code == "my") 1 else 0
        selectedLanguage = currentLanguage
    }

    override fun initViews() {
        val english = binding.root.findViewById<AppCompatRadioButton>(R.id.rbEnglish)!!
        val myanmar = binding.root.findViewById<AppCompatRadioButton>(R.id.rbMyanmar)!!
        // The checked states are set before any listener is attached, so these two assignments do
        // not reach LanguageCheckedListener.
        english.isChecked = currentLanguage == 0
        myanmar.isChecked = currentLanguage == 1
        english.setOnCheckedChangeListener(LanguageCheckedListener(this, binding, 0))
        myanmar.setOnCheckedChangeListener(LanguageCheckedListener(this, binding, 1))
        // Confirm and back share one listener class and are told apart by the number passed: 0 for
        // confirm, 1 for back.
        binding.root.findViewById<MaterialButton>(R.id.btnConfirm)!!.setOnClickListener(LanguageOnClickListener(this, 0))
        binding.root.findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(LanguageOnClickListener(this, 1))
    }
}
