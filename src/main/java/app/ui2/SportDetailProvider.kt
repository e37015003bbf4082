/*
 * Supplies values for a sport detail screen from a SportDetailActivity, with one integer fixed at
 * construction choosing the value: adapters or a holder factory, two resolved colours, the
 * activity's ads banner list, or a package reload. Each call reads the activity anew.
 */
package app.ui2

import adapters.RelatedSportAdapter as DetailListenerAdapter
import app.adapter.GenreListHolderFactory
import app.adapter.PackageBannerPagerAdapter
import androidx.core.content.ContextCompat
import kotlin.jvm.functions.Function0
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.SportDetailActivity

class SportDetailProvider(
    val activity: SportDetailActivity,
    val caseIndex: Int,
) : Function0<Any?> {

    override fun invoke(): Any = when (caseIndex) {
        0 -> DetailListenerAdapter(activity)
        1 -> PackageBannerPagerAdapter(activity, activity, activity, activity, activity, activity::trackAdsBannerClick)
        2 -> GenreListHolderFactory(activity)
        3 -> ContextCompat.getColor(activity, R.color.colorGreenStatus)
        4 -> ContextCompat.getColor(activity, R.color.colorBlack)
        5 -> activity.adsBannerList
        else -> {
            // This default branch is a side effect; it returns Unit only to satisfy the Any result
            // type.
            activity.packageViewModel.reload()
            Unit
        }
    }
}
