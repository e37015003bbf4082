package adapters

import android.view.ViewGroup
import app.adapter2.BaseViewHolder

/** Pages of a detail screen's image slider; each item is an image URL. */
class ImageSliderAdapter : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = PageHolder(pageView(parent))
}
