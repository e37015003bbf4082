/*
 * A LinearLayoutManager, never reversed, whose smoothScrollToPosition runs a ContextSmoothScroller
 * aimed at the requested adapter position instead of the default scroller.
 */
package com.lorrovia.yatha.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import smoothscroll.ContextSmoothScroller

class CustomSmoothScrollManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(
        view: RecyclerView?,
        state: RecyclerView.State,
        position: Int
    ) {
        // The non-null assertion throws if the RecyclerView argument is null, since the scroller
        // needs the view's context.
        val contextSmoothScroller = ContextSmoothScroller(this, view!!.context, 1)
        contextSmoothScroller.targetPosition = position
        startSmoothScroll(contextSmoothScroller)
    }


}
