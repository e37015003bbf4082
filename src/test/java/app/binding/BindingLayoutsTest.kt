/*
 * Checks, under Robolectric and against the app's real resources, that the binding factories in
 * app.binding inflate their layouts. factories() scans the compiled class files under
 * target/classes/app/binding and skips nested classes. It keeps public static methods whose first
 * parameter is a LayoutInflater and that take at most two parameters.
 * everyInflatingFactoryFindsItsViews calls each such method and gathers every one that threw or
 * returned null into a single assertion. inflaterFunctionsBindTheirLayouts checks only that five
 * inflater objects return non-null.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewpager.widget.ViewPager
import com.lorrovia.yatha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.callbacks2.WebViewBindingInflater
import app.home.BindingInflater
import app.ui3.DeleteConfirmationBindingInflater
import app.ui3.RedownloadErrorInflater
import app.ui3.VpnDetectionInflater
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Every binding factory that inflates its own layout (a static method taking a LayoutInflater and
 * maybe a parent) runs against the layouts in src/main/res: each must find its children with the
 * ids and view types it casts to, and a root of the type it expects.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * Layouts are inflated through this context, so they resolve attributes against AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The path is relative to the working directory. If the folder is absent, listFiles returns
     * null and the !! throws before any check runs. Names with '$' are nested or anonymous
     * classes.
     */
    private fun factories() = File("target/classes/app/binding").listFiles()!!
        .filter { it.name.endsWith(".class") && !it.name.contains('$') }
        .map { Class.forName("app.binding." + it.name.removeSuffix(".class")) }
        .flatMap { c -> c.declaredMethods.filter { Modifier.isStatic(it.modifiers) && Modifier.isPublic(it.modifiers) } }
        .filter { m -> m.parameterTypes.isNotEmpty() && m.parameterTypes[0] == LayoutInflater::class.java && m.parameterTypes.size <= 2 }

    @Test
    fun everyInflatingFactoryFindsItsViews() {
        val inflater = LayoutInflater.from(context)
        val found = factories()
        // Finding fewer than 20 factories fails outright. Without this check, a scan that found
        // nothing would pass with zero failures.
        assertTrue("no binding factories found", found.size >= 20)
        val failures = found.mapNotNull { m ->
            val args: Array<Any?> = when (m.parameterTypes.size) {
                1 -> arrayOf(inflater)
                else -> arrayOf(inflater, if (m.parameterTypes[1] == ViewPager::class.java) ViewPager(context) else FrameLayout(context))
            }
            // Only InvocationTargetException, an exception thrown inside the factory, is
            // collected; its targetException is that original exception. Other reflection errors
            // propagate and fail the test directly.
            try {
                val binding = m.invoke(null, *args)
                if (binding == null) "${m.declaringClass.simpleName}.${m.name}: null" else null
            } catch (e: InvocationTargetException) {
                "${m.declaringClass.simpleName}.${m.name}: ${e.targetException}"
            }
        }
        // The message lists each failing factory on its own line.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun inflaterFunctionsBindTheirLayouts() {
        val inflater = LayoutInflater.from(context)
        val inflaters: List<(LayoutInflater) -> Any?> = listOf(
            { BindingInflater().invoke(it) },
            { WebViewBindingInflater.invoke(it) },
            { DeleteConfirmationBindingInflater.invoke(it) },
            { RedownloadErrorInflater.invoke(it) },
            { VpnDetectionInflater.invoke(it) },
        )
        inflaters.forEach { assertTrue(it(inflater) != null) }
    }
}
