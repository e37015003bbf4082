package app.ui3

/*
 * Entry points of the fragment component (app.di.ServiceModule) as the bottom sheets of this
 * package cast it before reading the application component from it. They add no members: the
 * sheets take everything they inject from ServiceModule.appModule.
 */

/** DownloadOptionSheet's entry point. */
interface DownloadOptionSheetInjector

/** DownloadOptionSheet2's entry point. */
interface FavouriteRepository

/** HiltBottomSheetFragment's entry point. */
interface CoroutineContextHolder
