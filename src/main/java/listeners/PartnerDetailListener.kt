package listeners

import com.lorrovia.yatha.model.PartnerVO

/** A partner tapped in a partner list. */
interface PartnerDetailListener {
    fun onPartnerClick(data: PartnerVO)
}
