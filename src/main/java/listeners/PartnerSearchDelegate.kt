package listeners

import com.lorrovia.yatha.model.PartnerVO

/** A partner tapped in partner search or the partner list. */
interface PartnerSearchDelegate {
    fun onPartnerClick(data: PartnerVO)
}
