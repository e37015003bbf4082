package com.lorrovia.yatha.activities

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.binding.OtpBinding
import app.ui2.BaseActivity
import app.ui2.ContactClickListener
import app.ui2.HelpAndSupportClickListener
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SupportVO

/**
 * Help and support: the support phone and e-mail (tap to dial or write), and links to the FAQ,
 * the terms and conditions and the Viber channel. The support data is handed over through the
 * static [supportInfo] before the screen starts.
 */
class HelpAndSupportActivity : BaseActivity() {

    companion object {
        @JvmField var supportInfo: SupportVO? = null

        /** The same field under the name the profile screen uses. */
        var supportVO: SupportVO?
            get() = supportInfo
            set(value) { supportInfo = value }
    }

    lateinit var contactBinding: OtpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_and_support)
        initViews()
        initData()
    }

    override fun initViews() {
        val phone = findViewById<TextView>(R.id.tvPhone)!!
        val email = findViewById<TextView>(R.id.tvEmail)!!
        // Only the phone and e-mail texts of the shared binding belong to this screen; the OTP
        // fields are detached placeholders.
        contactBinding = OtpBinding(
            findViewById<android.view.View>(android.R.id.content)!!,
            EditText(this), EditText(this), EditText(this), EditText(this), EditText(this), EditText(this),
            TextView(this), TextView(this), TextView(this),
            phone, email,
        )
        findViewById<android.view.View>(R.id.btnBack)!!.setOnClickListener(HelpAndSupportClickListener(this, 0))
        findViewById<android.view.View>(R.id.tvFaq)!!.setOnClickListener(HelpAndSupportClickListener(this, 1))
        findViewById<android.view.View>(R.id.tvTerms)!!.setOnClickListener(HelpAndSupportClickListener(this, 2))
        findViewById<android.view.View>(R.id.tvViber)!!.setOnClickListener(HelpAndSupportClickListener(this, 3))
        phone.setOnClickListener(ContactClickListener(this, contactBinding, 0))
        email.setOnClickListener(ContactClickListener(this, contactBinding, 1))
    }

    override fun initData() {
        val info = supportInfo ?: return
        contactBinding.phoneText.text = info.contactPhone.orEmpty()
        contactBinding.emailText.text = info.contactEmail.orEmpty()
    }
}
