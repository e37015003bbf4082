package locale

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleManagerTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun englishUntilALanguageIsStored() {
        context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit().clear().commit()
        val localized = LocaleManager(context).setLocale(context)
        assertEquals("en", localized.resources.configuration.locales[0].language)
    }

    @Test
    fun storedLanguageIsApplied() {
        context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit()
            .putString("language_key", "my").commit()
        val manager = LocaleManager(context)
        val localized = manager.setLocale(context)
        assertEquals("my", manager.language)
        assertEquals("my", localized.resources.configuration.locales[0].language)
    }
}
