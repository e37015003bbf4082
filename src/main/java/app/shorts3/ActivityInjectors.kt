package app.shorts3

/* Entry points of the activity component (app.di.AppComponent) for app.ui2.InjectingActivity; see app.ui2.ActivityInjectors. */

interface ShortsWatchListActivityInjector
