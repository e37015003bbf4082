package adapters

import android.view.ViewGroup
import app.adapter2.BaseViewHolder

/** Pages of the sport detail image slider; each item is an image URL. */
class DetailImageAdapter : CodeItemAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = PageHolder(pageView(parent))
}
