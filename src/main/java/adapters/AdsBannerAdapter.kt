package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.lorrovia.yatha.model.AdsBannerVO
import listeners.AdsBannerDelegate

/** Ads banner pages of a detail screen: the banner image; a tap goes to the screen's banner handler. */
class AdsBannerAdapter(private val listener: AdsBannerDelegate) : PagerAdapter() {

    var items: List<AdsBannerVO> = ArrayList()

    /** Redraws the pages after [items] changed. */
    fun notifyChanged() = notifyDataSetChanged()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = items[position]
        val image = AppCompatImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        CodeItemAdapter.loadImage(image, banner.imagePath)
        image.setOnClickListener { listener.onAdsBannerClick(banner) }
        container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** Pages are rebuilt on every data change. */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
