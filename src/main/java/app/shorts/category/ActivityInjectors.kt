package app.shorts.category

/* Entry points of the activity component (app.di.AppComponent) for app.ui2.InjectingActivity; see app.ui2.ActivityInjectors. */

interface ShortsCategoryDetailsActivityInjector
