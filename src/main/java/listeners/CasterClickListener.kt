package listeners

import com.lorrovia.yatha.model.CasterVO

/** A cast member tapped on a detail screen. */
interface CasterClickListener {
    fun onCasterClick(artist: CasterVO)
}
