/*
 * Converts calendar fields to date strings and parses long English dates back into a Calendar. It
 * also switches the stored language setting and the resource locale. formatDate writes the ISO
 * pattern, while parseDate accepts only the long pattern. setBurmeseLocale sits in the companion
 * object, so it needs only a Context and no DateHelper instance.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateHelper {
    val longPattern = "MMMM dd, yyyy"
    val isoPattern = "yyyy-MM-dd"

    /**
     * month is zero-based, as in Calendar.set, so month 0 with day 5 formats as "-01-05". The
     * Calendar is lenient by default, so day 32 rolls over into the next month.
     */
    fun formatDate(year: Int, month: Int, day: Int): String {
        val cal = Calendar.getInstance(Locale.ENGLISH)
        cal.set(year, month, day)
        return SimpleDateFormat(isoPattern, Locale.ENGLISH).format(cal.time)
    }

    fun parseDate(dateString: String): Calendar? {
        val pattern = longPattern

        try {
            // The English locale means month names must be English, as in "March 07, …". parse
            // reads from the start of the string and can ignore trailing text, and it throws
            // ParseException when the start does not match.
            val dateFormat: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
            dateFormat.parse(dateString)
            // After a successful parse, the format's own Calendar holds the parsed fields, and
            // that same object is returned.
            return dateFormat.calendar
        } catch (e: ParseException) {
            Log.d("date", "only $pattern format is support")
            return null
        }
    }

    companion object {
        fun setBurmeseLocale(context: Context) {
            val sharedPreferences = context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("language_key", "en")!!
            // A missing value defaults to "en", so only a stored value other than "en" gets past
            // this line. Whatever that value is, it is then overwritten with "my".
            if (language == "en") return

            val sharedPreferences1 = context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE)
            // commit writes synchronously, so the stored value is in place before the locale
            // changes.
            sharedPreferences1.edit().putString("language_key", "my").commit()

            // Apply the Burmese locale to the app resources
            val locale = Locale("my") // Burmese
            Locale.setDefault(locale)
            val resources = context.resources

            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            context.createConfigurationContext(config)

            val locale1 = Locale("my")
            Locale.setDefault(locale1)
            val resources1 = context.resources
            val configuration1 = resources1.configuration
            configuration1.locale = locale1
            // Sets the JVM default locale and updates the passed context's resource configuration
            // in place, so later resource lookups through this context resolve against "my".
            resources1.updateConfiguration(configuration1, resources1.displayMetrics)
        }
    }
}
