package app.shorts.episodesheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorrovia.yatha.shorts.episodes.ShortEpisodesActivity
import com.bumptech.glide.f_2

class ShortsPlansDismissListener(
  val activity: ShortEpisodesActivity,
) : f_2() {
  override fun y(fm: FragmentManager, f: Fragment) {
    // Only the plans sheet clears the flag, and other fragments are ignored.
    if (f.tag == "ShortsPlansBottomSheet") {
      activity.isSheetShowing = false
    }
  }
}
