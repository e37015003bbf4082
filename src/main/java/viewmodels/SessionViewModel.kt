package viewmodels

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrovia.yatha.activities.auth.LoginActivity

/**
 * Login state for the shorts players. [loginState] posts whether a user is logged in each time the
 * stored user changes (for example after returning from the login screen), so the screen can
 * rebind the current page; [requestLogin] opens the login screen.
 */
open class SessionViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs: SharedPreferences =
        application.getSharedPreferences(PREFS_NAME, 0)

    private val _loginState = MutableLiveData<Boolean>()
    val loginState: LiveData<Boolean> = _loginState

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == USER_KEY) _loginState.postValue(session.UserSession.userId() > 0)
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /** Posts the current login state again, so observers rebind from the stored user. */
    fun reset() {
        _loginState.postValue(session.UserSession.userId() > 0)
    }

    fun requestLogin() {
        val app = getApplication<Application>()
        app.startActivity(Intent(app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCleared() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
        super.onCleared()
    }

    companion object {
        const val PREFS_NAME = "@Tom!@#Y@Th@"
        const val USER_KEY = "user"
    }
}
