package com.lorrovia.yatha.activities.auth_ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.LoginActivity

/**
 * Shown after the session ended (logout or invalid session): one button leads to the login
 * screen. With [isExitOnBackEnabled] set, Back leaves the app instead of returning to the screens
 * of the old session.
 */
class LoginSelectionActivity : AppCompatActivity() {

    companion object {
        /** Set by the logout flow just before this screen starts. */
        @JvmField var isLogoutPerformed: Boolean = false

        /** When true, Back closes the whole task. */
        @JvmField var isExitOnBackEnabled: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_selection)
        findViewById<android.view.View>(R.id.btn_login)!!.setOnClickListener {
            isLogoutPerformed = false
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isExitOnBackEnabled) finishAffinity() else finish()
            }
        })
    }
}
