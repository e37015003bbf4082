/*
 * Inflates the history row layout and looks up its views one by one into a
 * SubscriptionHistoryBinding. It then gives the binding to SubscriptionHistoryViewHolder. The type
 * bound on H makes the one host object fill all three roles the holder takes: item clicks, history
 * callbacks and host activity.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ItemAdapter
import app.adapter2.BaseViewHolder
import app.adapter2.SubscriptionHistoryViewHolder
import app.binding.SubscriptionHistoryBinding
import app.listener.ItemClickListener
import callbacks.SubscriptionHistoryCallbacks
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionHistoryVO
import listeners.HostActivity

/**
 * Rows of the subscription history: one SubscriptionHistoryViewHolder per SubscriptionHistoryVO.
 * The host takes the row clicks (unsubscribe / renew, one-time purchase again).
 */
class SubscriptionHistoryAdapter<H>(private val host: H) : ItemAdapter()
        where H : ItemClickListener, H : SubscriptionHistoryCallbacks, H : HostActivity {

    /** Replaces the rows with this page list. */
    fun setData(list: List<SubscriptionHistoryVO>) = setItems(list)

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_subscription_history_item, parent, false)
        // The same host is passed three times, once for each interface it must implement.
        return SubscriptionHistoryViewHolder(bind(view), host, host, host)
    }

    private fun bind(root: View): SubscriptionHistoryBinding {
        // T is inferred from the binding parameter each call fills. A missing id throws a
        // NullPointerException naming the resource.
        fun <T : View> find(id: Int): T = root.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The layout's root must be a ConstraintLayout or this cast throws. Every listed id must
        // exist in the row layout, and the first missing one stops the bind with its resource
        // name.
        return SubscriptionHistoryBinding(
            rootView = root as androidx.constraintlayout.widget.ConstraintLayout,
            actionButton = find(R.id.btnDetail),
            otpBuyButton = find(R.id.btn_otp_detail),
            clickArea = find(R.id.cl_main_otp_area),
            regularLayout = find(R.id.cl_original),
            timeLayout = find(R.id.cl_otp),
            promoLayout = find(R.id.cl_promo_code_area),
            otpCard = find(R.id.cv_otp_partner),
            card = find(R.id.cvPartner),
            otpContentImage = find(R.id.iv_movie),
            otpLogo = find(R.id.iv_otp_partner),
            logo = find(R.id.ivPartner),
            durationLayout = find(R.id.ll_validity),
            promoText = find(R.id.tv_applied_promo_code),
            createdTimeText = find(R.id.tvDate),
            discountText = find(R.id.tvDiscount),
            expiryText = find(R.id.tv_expire_on),
            otpContentTitle = find(R.id.tv_movie_name),
            otpExpiryText = find(R.id.tv_otp_expire_on),
            otpStatusText = find(R.id.tv_otp_status),
            typeNameText = find(R.id.tvPartnerName),
            otpPrice = find(R.id.tv_price),
            statusText = find(R.id.tvStatus),
            planNameText = find(R.id.tvSubscriptionDuration),
            priceText = find(R.id.tvSubscriptionPrice),
            otpDuration = find(R.id.tv_validity),
            promoLine = find(R.id.view_promo_line),
            vwLine = find(R.id.vwLine),
        )
    }
}
