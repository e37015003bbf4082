package com.lorrovia.yatha.shorts.details

import androidx.recyclerview.widget.RecyclerView

/** Tries to start the first page whenever pages are added to the short details player. */
class AutoPlayObserver(private val activity: ShortDetailsActivity, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        activity.autoPlayFirstItem()
    }
}
