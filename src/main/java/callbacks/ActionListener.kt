package callbacks

import com.lorrovia.yatha.model.AdsBannerVO

/** Told when an ads banner of a browse screen has been chosen (MovieListActivity). */
interface ActionListener {
    fun onAdsBannerSelected(data: AdsBannerVO)
}
