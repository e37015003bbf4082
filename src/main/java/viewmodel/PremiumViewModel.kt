package viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Premium access for the shorts players: [premiumState] posts the stored premium IP check
 * ("valid_ip") each time the shorts repository updates it, so the screen can work out each page's
 * playability again. [openLogin] opens the login screen.
 */
class PremiumViewModel(application: Application) : viewmodels.SessionViewModel(application) {

    private val prefs: SharedPreferences = application.getSharedPreferences(PREFS_NAME, 0)

    private val _premiumState = MutableLiveData<Boolean>()
    val premiumState: LiveData<Boolean> = _premiumState

    private val premiumListener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
        if (key == VALID_IP_KEY) _premiumState.postValue(p.getBoolean(VALID_IP_KEY, false))
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(premiumListener)
    }

    fun openLogin() = requestLogin()

    override fun onCleared() {
        prefs.unregisterOnSharedPreferenceChangeListener(premiumListener)
        super.onCleared()
    }

    companion object {
        const val VALID_IP_KEY = "valid_ip"
    }
}
