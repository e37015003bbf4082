package app.home

/*
 * Entry points of the generated fragment component (app.di.ServiceModule) for the fragments of
 * app.callbacks2.HiltFragmentBase modes 1 and 2; see app.callbacks2.FragmentInjectors.
 */

/** Entry point for PartnerDetailFragment. */
interface PartnerDetailInjector

/** Entry point for ShortsGridFragment. */
interface ShortsGridInjector

/** Entry point of the activity component (app.di.AppComponent) for ShortProfileActivity. */
interface ShortProfileActivityInjector

/** Entry point of the activity component (app.di.AppComponent) for ShortsPartnerActivity. */
interface ShortsPartnerActivityInjector
