package scrolling

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.binding.FragmentHomeBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment

/**
 * Scroll listener of the home tab; [kind] 2 is the seasonal theme: at the top the header stays
 * clear so the seasonal background shows through, and once the page scrolls the header gets the
 * solid status-bar colour.
 */
class ScrollChangeHandler(
    private val kind: Int,
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (kind != 2 || !fragment.isAdded) return
        if (scrollY > 0) {
            binding.contentTop.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_header_status_bar_primary)
        } else {
            binding.contentTop.background = null
        }
    }
}
