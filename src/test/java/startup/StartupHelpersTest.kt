package startup

import android.content.Context
import crashreport.CrashReportingComponent
import id.ComponentInitProvider
import id.h_2
import locale.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartupHelpersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun componentContainerHoldsOneCrashReportComponentWithCollectionOn() {
        // On a device the provider runs before Application.onCreate; here it is set up by hand.
        Robolectric.setupContentProvider(ComponentInitProvider::class.java)
        val first = h_2.d().b(CrashReportingComponent::class.java) as CrashReportingComponent?
        assertNotNull(first)
        assertSame(first, h_2.d().b(CrashReportingComponent::class.java))
        val dataCollection = first!!.core.dataCollection
        assertTrue(dataCollection.isCollectionEnabled())
        assertTrue(dataCollection.taskResolved)
        assertTrue(dataCollection.enabledTask.task.isComplete)
    }

    @Test
    fun componentContainerFallsBackToTheRunningApplication() {
        val component = h_2.d().b(CrashReportingComponent::class.java) as CrashReportingComponent
        assertTrue(component.core.dataCollection.isCollectionEnabled())
    }

    @Test
    fun localeManagerAppliesTheStoredLanguage() {
        val manager = LocaleManager(context)
        assertEquals("en", manager.setLocale(context).resources.configuration.locales[0].language)
        context.getSharedPreferences("YOUl@@K_LANGUAGE", Context.MODE_PRIVATE).edit().putString("language_key", "my").commit()
        assertEquals("my", manager.setLocale(context).resources.configuration.locales[0].language)
    }
}
