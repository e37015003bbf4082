package com.lorrovia.yatha.shorts.details

/** Posted from onStart: binds the current page again, if there is one, so playback resumes. */
class ResumePlaybackRunnable(private val activity: ShortDetailsActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.getPagerAdapter().items.isNotEmpty()) activity.onPageSelected(activity.currentPosition)
    }
}
