/*
 * Sets the top content view's background on the home screen each time it runs, with kind choosing
 * the drawable. Kinds 0 and 1 both use the plain background drawable. Any other kind uses the
 * primary status-bar header drawable only while the fragment's seasonal theme flag is set, and the
 * plain drawable otherwise.
 */
package app.callbacks2

import androidx.core.content.ContextCompat
import com.lorrovia.yatha.R
import com.lorrovia.yatha.fragment.HomeFragment
import app.binding.FragmentHomeBinding

class BackgroundUpdateRunnable(
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
    val kind: Int,
) : Runnable {
    /**
     * Fixes kind to 2, so this constructor always takes the branch that depends on the seasonal
     * theme flag.
     */
    constructor(fragment: HomeFragment, binding: FragmentHomeBinding) : this(binding, fragment, 2)

    override fun run() {
        when (kind) {
            0 -> {
                binding.contentTop.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_color_background)
            }
            1 -> {
                binding.contentTop.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_color_background)
            }
            else -> {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // this runs.
                if (fragment.seasonalThemeActive) {
                    binding.contentTop.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_header_status_bar_primary)
                } else {
                    binding.contentTop.background =
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_color_background)
                }
            }
        }
    }
}
