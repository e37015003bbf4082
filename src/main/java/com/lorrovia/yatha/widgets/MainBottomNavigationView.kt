package com.lorrovia.yatha.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

/**
 * The main screen's bottom navigation. MainActivity looks up six tabs in it (home, videos,
 * sports, shorts, music, let-play) and hides the ones a setting turns off; the seventh is the
 * profile tab. It holds seven items where the stock view allows five.
 */
class MainBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {
    override fun getMaxItemCount(): Int = 7

    init {
        // The stock menu view measures into a width table sized for five items.
        BottomNavigationMenuView::class.java.getDeclaredField("tempChildWidths")
            .apply { isAccessible = true }.set(menuView, IntArray(7))
        // The theme's bar gives each shown item an equal share of the width, but past three items
        // it labels only the selected one, and the items have no icon: every item shows its title.
        labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
    }
}
