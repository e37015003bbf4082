package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui2.BaseActivity
import app.ui2.RequestCoroutine
import com.bumptech.glide.logInfoWithTag
import com.lorrovia.yatha.network.request.SaveNotificationRequest
import crash.CrashReporter
import kotlinx.coroutines.launch

/**
 * Trampoline behind a push notification: reports the CLICK of notification "extra_noti_id" to the
 * server (RequestCoroutine kind 0), then opens the notification's destination
 * ("extra_destination_intent", built by MyNotificationService) and closes itself.
 */
class NotificationTapActivity : BaseActivity() {

    /** Holds the API client; set by ActivityMemberInjector. */
    lateinit var crashReporter: CrashReporter

    /** Sends notification actions (VIEW/CLICK) to the server. */
    inner class SaveNotificationRepository {
        suspend fun saveNotification(request: SaveNotificationRequest): Any? =
            crashReporter.apiService.saveNotification(request)
    }

    val saveNotificationRepository: SaveNotificationRepository by lazy { SaveNotificationRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun initViews() {}

    override fun initData() {
        val notiId = intent.getIntExtra("extra_noti_id", -1)
        if (notiId != -1 && ::crashReporter.isInitialized) {
            lifecycleScope.launch {
                try {
                    RequestCoroutine(this@NotificationTapActivity, notiId, 0).run()
                } catch (e: Exception) {
                    "saving notification click failed: ${e.message}".logInfoWithTag("NotificationTap")
                }
            }
        }
        @Suppress("DEPRECATION")
        val destination = intent.getParcelableExtra<Intent>("extra_destination_intent")
            ?: Intent(this, MainActivity::class.java)
        destination.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(destination)
        finish()
    }
}
