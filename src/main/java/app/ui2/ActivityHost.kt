package app.ui2

import android.content.Intent

/**
 * The activity side that the app's listeners and receivers hold (PipModeReceiver,
 * MainDialogClickListener, the search and OTP watchers): BaseActivity implements it.
 * onPipEnter/onPipExit are the two confirm-sheet actions a screen may override; by default they do
 * nothing.
 */
interface ActivityHost {
    fun finish()
    fun startActivity(intent: Intent)
    fun onPipEnter() {}
    fun onPipExit() {}
}
