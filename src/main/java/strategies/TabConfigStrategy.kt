package strategies

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab set-up of a TabLayout used as page dots for an image pager ([kind] 12: the sport detail
 * images): the tabs stay without text or icon, the tab indicator drawable is the dot.
 */
class TabConfigStrategy(val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = null
        tab.contentDescription = "${position + 1}"
    }
}
