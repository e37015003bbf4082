package app.callback

import com.lorrovia.yatha.model.PreferenceVO

/**
 * Receives a preference whose check state the user has just changed in the preference list.
 */
interface PreferenceCallbacks {
    fun savePreference(data: PreferenceVO)
}
