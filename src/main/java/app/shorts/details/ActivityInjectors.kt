package app.shorts.details

/* Entry points of the activity component (app.di.AppComponent) for app.ui2.InjectingActivity; see app.ui2.ActivityInjectors. */

interface ShortDetailsActivityInjector
