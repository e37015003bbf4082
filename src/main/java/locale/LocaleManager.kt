package locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app language chosen by the user ("en" or "my"), stored in the YOUl@@K_LANGUAGE prefs
 * under language_key; English when nothing is stored.
 */
class LocaleManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)

    val language: String
        get() = prefs.getString("language_key", "en") ?: "en"

    /** Returns [context] with the stored language applied; also updates [context]'s own resources. */
    fun setLocale(context: Context): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        return context.createConfigurationContext(config)
    }
}
