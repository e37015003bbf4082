package shortprofile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.ContentType
import app.home.PartnerDetailFragment
import app.home.ShortsGridFragment

/**
 * Pages of a partner's shorts profile, one per content type the partner has: the shorts grid and
 * the movies and series grid, both for [partnerId]. Created pages are kept in [fragments] by
 * position, so the screen can reach the shorts grid to refresh it.
 */
class ShortProfilePagerAdapter(
    val activity: FragmentActivity,
    private val partnerId: Int,
    val pageTypes: List<ContentType>
) : FragmentStateAdapter(activity) {

    val fragments: MutableMap<Int, Fragment> = HashMap()

    override fun getItemCount(): Int = pageTypes.size

    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = when (pageTypes[position]) {
            ContentType.SHORTS -> ShortsGridFragment().apply {
                arguments = Bundle().apply { putInt("partnerId", partnerId) }
            }
            ContentType.MOVIES_SERIES -> PartnerDetailFragment.newInstance(partnerId)
        }
        fragments[position] = fragment
        return fragment
    }
}
