package com.lorrovia.yatha.activities

import android.os.Bundle
import app.binding.DialogActionBinding
import app.callbacks2.NavigationClickListener
import app.ui2.BaseActivity
import app.ui2.ViewBindingFactory

/**
 * Shown after a successful login: greets the user by name; "Get started" (NavigationClickListener
 * kind 13) opens the main screen, or ends the login flow when an exit is pending.
 */
class LoginSuccessActivity : BaseActivity() {

    val binding: DialogActionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ViewBindingFactory(this, 3).invoke() as DialogActionBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        initData()
    }

    override fun initViews() {
        binding.actionButton.setOnClickListener(NavigationClickListener(this, 13))
    }

    override fun initData() {
        binding.subtitleText.text = com.bumptech.glide.user.name
    }
}
