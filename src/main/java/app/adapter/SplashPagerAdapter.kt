/*
 * Shows splash images as pager pages. Each page is a card from item_splash whose image view gets
 * the path at that position. The card is both added to the pager and returned as the page key.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.pager.ObservablePagerAdapter
import com.lorrovia.yatha.R
import com.lorrovia.yatha.R.id as ViewId
import com.bumptech.glide.c_2
import com.google.android.material.card.MaterialCardView

class SplashPagerAdapter : ObservablePagerAdapter() {

    /**
     * Must be assigned before the pager calls getCount; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var images: List<String>

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewPager, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_splash, container, false)
        // If ivBanner is missing from the layout, this fails at once with the resource name in the
        // message.
        val ivBanner = ViewBindings.findChildViewById(view, ViewId.ivBanner) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(ViewId.ivBanner)
            )
        val root = view as MaterialCardView

        // FIT_XY stretches the image to fill the view in both directions, without keeping its
        // aspect ratio.
        ivBanner.scaleType = ImageView.ScaleType.FIT_XY
        c_2.z(
            ivBanner,
            images[position].toString(),
            R.drawable.window_background
        )

        container.addView(root)
        return root
    }

    override fun destroyItem(container: ViewPager, `object`: Any) {
        // The key is the card returned by instantiateItem, so removing it detaches that page.
        container.removeView(`object` as View)
    }
}
