/*
 * Creates watch-list rows for an ItemAdapter. The constructor used fixes a mode flag of 0 or 1,
 * and every WatchListHolder receives that flag together with the current MyWatchListsActivity,
 * which may be null.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.WatchListHolder
import app.binding.SectionBinding
import app.adapter2.BaseViewHolder
import com.lorrovia.yatha.activities.MyWatchListsActivity

class MyWatchListsFactory : ItemAdapter {
    private val viewType: Int
    /**
     * Stays null with the no-argument constructor unless listener is assigned first. Each holder
     * receives the value current at the moment it is created.
     */
    private var activity: MyWatchListsActivity? = null

    /** The screen the continue-watching rows report to, set by MyWatchListsActivity: the holders' delegate. */
    var listener: MyWatchListsActivity?
        get() = activity
        set(value) { activity = value }

    private lateinit var binding: SectionBinding

    constructor(context: MyWatchListsActivity?) : super() {
        this.activity = context
        viewType = 1
    }

    constructor() : super() {
        viewType = 0
    }

    /**
     * The viewType argument is not used. The field this.viewType, fixed by the constructor, picks
     * the branch. Both branches inflate the same layout and differ only in the flag passed on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (this.viewType) {
            0 -> {
                binding = SectionBinding.inflateWatchLater(
                    LayoutInflater.from(parent.context),
                    parent
                )
                WatchListHolder(binding, activity, 0)
            }

            else -> {
                binding = SectionBinding.inflateWatchLater(
                    LayoutInflater.from(parent.context),
                    parent
                )
                WatchListHolder(binding, activity, 1)
            }
        }
    }
}
