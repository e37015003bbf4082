package com.lorrovia.yatha.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen's bottom navigation. MainActivity looks up six tabs in it (home, videos,
 * sports, shorts, music, let-play) and hides the ones a setting turns off, so it holds six items
 * where the stock view allows five.
 */
class MainBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {
    override fun getMaxItemCount(): Int = 6

    init {
        // The stock menu view measures into a width table sized for five items.
        BottomNavigationMenuView::class.java.getDeclaredField("tempChildWidths")
            .apply { isAccessible = true }.set(menuView, IntArray(6))
    }
}
