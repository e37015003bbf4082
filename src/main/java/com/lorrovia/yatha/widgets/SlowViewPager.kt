/*
 * A ViewPager whose page animations go through a DurationScroller swapped into its private
 * scroller field, with 1000 ms as the starting duration.
 */
package com.lorrovia.yatha.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import pagerscroll.DurationScroller

class SlowViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {
    private var scrollDuration = 1000 // default duration
    private fun setScrollerSpeed(durationInMillis: Int) {
        try {
            // Replace ViewPager's private scroller field through reflection
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val durationScroller = DurationScroller(this, durationInMillis)
            // If reflection fails, the stack trace is printed and the pager keeps its current
            // scroller, but setScrollDuration still records the new value.
            field[this] = durationScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getScrollDuration(): Int {
        return scrollDuration
    }

    fun setScrollDuration(durationInMillis: Int) {
        setScrollerSpeed(durationInMillis)
        // Update the duration field as well
        scrollDuration = durationInMillis
    }

    /**
     * This block must stay below the scrollDuration initializer, because Kotlin runs initializers
     * in source order and would otherwise pass 0.
     */
    init {
        setScrollerSpeed(scrollDuration)
    }
}
