package app.di

import android.app.Application
import eh.ComponentManagerHolder
import modules.AppModule

/**
 * Base of the application class (AtomApp): the application-level component that the app's
 * hand-written providers (ServiceProvider, AppComponent2) serve from.
 */
abstract class AtomApplication : Application(), ComponentManagerHolder,
    dagger.hilt.internal.GeneratedComponentManager<Any> {

    /** Built on first use, after the application context exists. */
    private val component: AppComponent2 by lazy { AppComponent2(AppModule(this)) }

    override fun generatedComponent(): Any = component
}
