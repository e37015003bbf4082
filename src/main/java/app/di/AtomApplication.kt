package app.di

import android.app.Application

/**
 * Base of the application class (AtomApp): the application-level component that the app's
 * hand-written providers (ServiceProvider, AppComponent2) serve from.
 */
abstract class AtomApplication : Application()
