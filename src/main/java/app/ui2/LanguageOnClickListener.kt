/*
 * Handles clicks on the language screen: kind 0 applies the activity's selected language, and kind
 * 1 or any other value calls onBackPressed. Applying stores the language code in two preference
 * files, sets the process default locale, raises AppState.isLanguageChanged and recreates the
 * activity so it is rebuilt with the new setting.
 */
package app.ui2

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrovia.yatha.activities.LanguageChangeActivity
import com.bumptech.glide.appContext
import app.state.AppState
import java.util.Locale

class LanguageOnClickListener(private val activity: LanguageChangeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            0 -> {
                // Nothing happens when the selection already matches, e.g. current 0 and selected
                // 0; a selected value other than 0 or 1 also does nothing and leaves
                // currentLanguage as it is.
                if (activity.currentLanguage != activity.selectedLanguage) {
                    when (activity.selectedLanguage) {
                        0 -> {
                            // currentLanguage is updated first, so a second click before any new
                            // selection stops at the check above; selection 0 maps to the code en.
                            activity.currentLanguage = activity.selectedLanguage
                            val context = (activity.binding.root as ConstraintLayout).context
                            val context1 = (activity.binding.root as ConstraintLayout).context
                            val initialLanguageCode = "en"
                            // commit writes synchronously on this thread, while the second store
                            // below uses apply, which writes to disk in the background.
                            context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit()
                                .putString("language_key", initialLanguageCode)
                                .commit()
                            val myLocale: Locale = Locale(initialLanguageCode)
                            // Locale.setDefault is process-wide, so it affects every later
                            // locale-dependent call, not just this screen.
                            Locale.setDefault(myLocale)
                            var config = context1.resources.configuration
                            // The copy keeps setLocale from changing the Configuration object
                            // owned by the current resources.
                            config = Configuration(config)
                            config.setLocale(myLocale)
                            context1.createConfigurationContext(config)

                            // appContext!! throws if the application context has not been set.
                            appContext!!.getSharedPreferences(
                                "@Tom!@#Y@Th@",
                                Context.MODE_PRIVATE
                            ).edit().putString("language_change", initialLanguageCode).apply()

                            // The flag lives in AppState, so it outlasts the activity instance
                            // that recreate replaces.
                            AppState.isLanguageChanged = true
                            activity.recreate()
                        }
                        1 -> {
                            activity.currentLanguage = activity.selectedLanguage
                            val context = (activity.binding.root as ConstraintLayout).context
                            val context1 = (activity.binding.root as ConstraintLayout).context
                            // Selection 1 maps to the code my; the steps below match branch 0.
                            val initialLanguageCode = "my"
                            context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit()
                                .putString("language_key", initialLanguageCode)
                                .commit()
                            val myLocale: Locale = Locale(initialLanguageCode)
                            Locale.setDefault(myLocale)
                            var config = context1.resources.configuration
                            config = Configuration(config)
                            config.setLocale(myLocale)
                            context1.createConfigurationContext(config)

                            appContext!!.getSharedPreferences(
                                "@Tom!@#Y@Th@",
                                Context.MODE_PRIVATE
                            ).edit().putString("language_change", initialLanguageCode).apply()

                            AppState.isLanguageChanged = true
                            activity.recreate()
                        }
                    }
                }
            }
            1 -> {
                // Back handling is the same for kind 1 and for every other kind.
                activity.onBackPressed()
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
