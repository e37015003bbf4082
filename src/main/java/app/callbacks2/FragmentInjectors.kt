package app.callbacks2

/*
 * Entry points of the generated fragment component (app.di.ServiceModule) for the hand-written
 * Hilt fragment bases. Their fragments' fields are filled from ServiceModule itself, so the entry
 * points declare no members; each cast only checks that the fragment has a Hilt component.
 */

/** Entry point for BaseMainFragment (HiltFragmentBase mode 0). */
interface ClickListener

/** Entry point for HomeFragment. */
interface HomeFragmentInjector

/** Entry point for ProfileFragment. */
interface ProfileFragmentInjector

/** Entry point for SportsFragment. */
interface LoginRepository

/** Entry point for VideosFragment. */
interface EditFavouriteRedeemBlock
