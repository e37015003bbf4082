/*
 * Watches fragment teardown and clears the activity's isSheetShowing flag once the fragment tagged
 * ShortsPlansBottomSheet is destroyed.
 */
package app.shorts.episodesheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity

class ShortsPlansDismissListener(
  val activity: ShortEpisodesActivity,
) : FragmentManager.FragmentLifecycleCallbacks() {
  override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
    if (f.tag == "ShortsPlansBottomSheet") {
      activity.isSheetShowing = false
    }
  }
}
