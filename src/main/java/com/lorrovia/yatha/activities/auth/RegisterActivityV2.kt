/*
 * Shows a referral-code screen drawn under the status bar, with its top view pushed down by the
 * status bar height. The confirm action starts disabled. The code field's text watcher, back
 * presses and the view model's registerResultView all go through RegisterResultCallback, each with
 * its own index. initData shows the loading dialog, and initViews dismisses it; a failure in
 * either is logged and passed to the crash reporter.
 */
package com.lorrovia.yatha.activities.auth

import android.os.Bundle
import androidx.activity.viewModels
import app.auth.handlers.RegisterNavigationClickListener
import app.auth.handlers.RegisterResultCallback
import app.binding.ReferralBinding
import app.callbacks.InputWatcher
import app.callbacks2.ActionClickListener
import app.dialog.LoadingDialog
import logging.AppLogger
import app.ui2.CallbackObserver
import crash.CrashReporter
import app.ui2.InjectingActivity
import app.util.ViewUtils
import app.viewmodel.RegisterViewModel
import com.bumptech.glide.attachObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterActivityV2 : InjectingActivity(12) {

    lateinit var mLoadingDialog: LoadingDialog
    val binding by lazy(LazyThreadSafetyMode.NONE) { ReferralBinding.inflate(layoutInflater) }
    val viewModel by viewModels<RegisterViewModel>()

    var selectedIndex = -1
    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.prepareWindow(this)
        setContentView(binding.root)

        //handle un safe status bar
        val statusBarView = binding.tvSkip
        // After prepareWindow, content can draw under the status bar, so the skip view gets a top
        // inset equal to the bar's height.
        val statusBarHeight = ViewUtils.getStatusBarHeight(this)
        ViewUtils.applyTopInset(statusBarView, statusBarHeight)

        // Back presses go to a RegisterResultCallback with index 0, bound to this activity's
        // lifecycle.
        onBackPressedDispatcher.attachObserver(this, RegisterResultCallback(this, 0))

        binding.apply {
            // Confirm stays disabled until something re-enables it; nothing in onCreate does.
            tvConfirmRefCode.isEnabled = false
            tvSkip.setOnClickListener(RegisterNavigationClickListener(this@RegisterActivityV2, 0))
            tvConfirmRefCode.setOnClickListener(ActionClickListener(13, this, this@RegisterActivityV2))
            tvBack.setOnClickListener(RegisterNavigationClickListener(this@RegisterActivityV2, 1))
        }

        viewModel.registerResultView.observe(this, CallbackObserver(RegisterResultCallback(this, 2), 10))
        binding.etRefCode.addTextChangedListener(InputWatcher(RegisterResultCallback(this, 1), 0))
    }

    /**
     * Dismisses the loading dialog. Failures, including an unset lateinit dialog, are tagged and
     * reported rather than rethrown.
     */
    override fun initViews() {
        try {
            mLoadingDialog.dismiss()
        }catch (ex: Exception) {
            AppLogger.tag("RegisterActivityV2")
            ex.message
            CrashReporter.report()
        }
    }

    /**
     * Shows the loading dialog unless it is already added. Failures are tagged and reported rather
     * than rethrown.
     */
    override fun initData() {
        try {
            if (!mLoadingDialog.isAdded) {
                mLoadingDialog.show(supportFragmentManager, "loading")
            }
        }catch (ex: Exception) {
            AppLogger.tag("RegisterActivityV2")
            CrashReporter.report()
        }
    }
}
