package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app language the user picked ("en" or "my", stored under language_key in the
 * YOUl@@K_LANGUAGE preferences; English until a choice is stored) to a context, the way the
 * language screens apply it when the choice is made.
 */
class LocaleManager(context: Context) {
    private val preferences = context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)

    val language: String
        get() = preferences.getString("language_key", "en") ?: "en"

    /**
     * Makes the stored language the process default and returns a context whose resources
     * resolve in it; the given context itself is left unchanged.
     */
    fun setLocale(context: Context): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
