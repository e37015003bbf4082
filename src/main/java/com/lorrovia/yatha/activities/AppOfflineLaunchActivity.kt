package com.lorrovia.yatha.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * Shown by the launcher when startup can't reach the server; the only way on is offline watching of
 * the downloaded videos (btnGoOffline).
 */
class AppOfflineLaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_launch)
        findViewById<MaterialButton>(R.id.btnGoOffline)!!.setOnClickListener {
            startActivity(Intent().setClassName(this, OFFLINE_WATCHING_ACTIVITY))
            finish()
        }
    }

    companion object {
        // The offline watching screen, named by class name.
        const val OFFLINE_WATCHING_ACTIVITY = "com.lorrovia.yatha.activities.OfflineWatchingActivity"
    }
}
