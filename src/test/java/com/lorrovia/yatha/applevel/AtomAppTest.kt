/*
 * Checks that the application Robolectric starts is the same object as both AtomApp.instance and
 * the global appContext.
 */
package com.lorrovia.yatha.applevel

import com.bumptech.glide.appContext
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AtomAppTest {
    @Test
    fun applicationStartsAndSetsTheGlobalContext() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, AtomApp.instance)
        assertSame(app, appContext)
    }
}
