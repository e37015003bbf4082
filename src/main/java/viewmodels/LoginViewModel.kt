package viewmodels

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.ui2.MediaIntentHelper
import com.bumptech.glide.appContext

/**
 * Builds the intent that starts the login flow. The screen observes loginIntent and launches it
 * for a result, so the drawer can refresh after a successful login.
 */
class LoginViewModel : ViewModel() {

    private val mutableLoginIntent = EventLiveData<Intent>()
    val loginIntent: LiveData<Intent> = mutableLoginIntent

    /**
     * [flags] is the defaults mask of MediaIntentHelper.createLoginIntent: bit 4 clears logout,
     * bit 8 keeps the cached splash data, bit 0x10 starts at step 1.
     */
    fun prepareLogin(flags: Int) {
        val context = appContext ?: return
        mutableLoginIntent.setValue(MediaIntentHelper.createLoginIntent(context, null, false, false, 0, flags))
    }
}
