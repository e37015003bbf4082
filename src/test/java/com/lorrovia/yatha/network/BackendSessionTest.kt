/*
 * Checks that a content call made without a session is answered with error code 1004. The test
 * takes the app's generated component and builds ViewModelComponentImpl from it. From that
 * component's view-model map it takes ContentViewModel3, then observes the model's events and runs
 * fetchShareApp. The main looper is then idled so the answer reaches the observer before the
 * assertions read it.
 */
package com.lorrovia.yatha.network

import android.os.Looper
import app.di.AppComponent2
import app.di.AtomApplication
import app.di.DataModule
import app.di.ViewModelComponentImpl
import app.viewmodel.ContentViewModel3
import com.lorrovia.yatha.network.response.ShareAppResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.lorrovia.yatha.testing.BackendRule

// Through the app's own wiring: application component -> view-model map -> view model ->
// repository -> Retrofit client -> the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class BackendSessionTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCallWithoutASessionIsAnsweredWith1004() {
        // No signIn is made, so the request goes out without a session.
        val component = (RuntimeEnvironment.getApplication() as AtomApplication).generatedComponent() as AppComponent2
        val viewModel = ViewModelComponentImpl(component, DataModule(component))
            .getHiltViewModelMap()[ContentViewModel3::class.java.name]!!.get() as ContentViewModel3
        var answer: ShareAppResponse? = null
        // observeForever needs no lifecycle owner, and each event is stored in answer.
        viewModel.events.observeForever { answer = it }
        runBlocking { viewModel.fetchShareApp() }
        // Idling the main looper runs whatever was posted to the main thread, so the observer has
        // the answer before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(answer!!.isResponseSuccess())
        assertEquals("1004", answer!!.errors!![0].code)
    }
}
