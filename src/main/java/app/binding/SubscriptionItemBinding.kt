package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import io.woong.shapedimageview.RoundImageView

/**
 * View binding shared by four layouts, each filling its own views through its own constructor:
 * the profile menu row (MenuHolderFactory), a subscription list with its packages
 * (SubscriptionItemHolderFactory), one subscription package (SubscriptionAdapter) and the reward
 * detail sheet (RewardDetailSheet). A view the chosen layout lacks is never set, and reading it
 * throws.
 */
class SubscriptionItemBinding private constructor(private val rootView: View) : ViewBinding {

    lateinit var btnEn: MaterialButton
    lateinit var btnMM: MaterialButton
    lateinit var ivMenu: AppCompatImageView
    lateinit var ivMenuArrow: AppCompatImageView
    lateinit var lblOther: AppCompatTextView
    lateinit var switchMenu: SwitchMaterial
    lateinit var tvMenu: AppCompatTextView

    lateinit var recyclerView: RecyclerView
    lateinit var nameText: AppCompatTextView

    lateinit var actionButton: MaterialButton
    lateinit var logo: AppCompatImageView
    lateinit var discountText: AppCompatTextView
    lateinit var planText: AppCompatTextView
    lateinit var priceText: AppCompatTextView
    lateinit var vwLine: View

    lateinit var closeButton: AppCompatImageView
    lateinit var packageImage: RoundImageView
    lateinit var favouriteIcon: AppCompatImageView
    lateinit var descriptionText: AppCompatTextView
    lateinit var brandNameText: AppCompatTextView
    lateinit var pointText: AppCompatTextView

    /** R.layout.view_holder_menu. */
    constructor(
        root: ConstraintLayout,
        btnEn: MaterialButton,
        btnMM: MaterialButton,
        ivMenu: AppCompatImageView,
        ivMenuArrow: AppCompatImageView,
        lblOther: AppCompatTextView,
        switchMenu: SwitchMaterial,
        tvMenu: AppCompatTextView,
    ) : this(root) {
        this.btnEn = btnEn
        this.btnMM = btnMM
        this.ivMenu = ivMenu
        this.ivMenuArrow = ivMenuArrow
        this.lblOther = lblOther
        this.switchMenu = switchMenu
        this.tvMenu = tvMenu
    }

    /** R.layout.view_holder_subscription_item_main: rvSubscriptionItem and tvName. */
    constructor(root: ConstraintLayout, recyclerView: RecyclerView, nameText: AppCompatTextView) : this(root) {
        this.recyclerView = recyclerView
        this.nameText = nameText
    }

    /** One subscription package: detail button, partner logo, discount, partner name, plan, price. */
    constructor(
        root: ConstraintLayout,
        actionButton: MaterialButton,
        logo: AppCompatImageView,
        discountText: AppCompatTextView,
        nameText: AppCompatTextView,
        planText: AppCompatTextView,
        priceText: AppCompatTextView,
        vwLine: View,
    ) : this(root) {
        this.actionButton = actionButton
        this.logo = logo
        this.discountText = discountText
        this.nameText = nameText
        this.planText = planText
        this.priceText = priceText
        this.vwLine = vwLine
    }

    /** The reward detail sheet: close, image, favourite, description, brand, data and points. */
    constructor(
        root: LinearLayout,
        closeButton: AppCompatImageView,
        packageImage: RoundImageView,
        favouriteIcon: AppCompatImageView,
        descriptionText: AppCompatTextView,
        brandNameText: AppCompatTextView,
        nameText: AppCompatTextView,
        pointText: AppCompatTextView,
    ) : this(root) {
        this.closeButton = closeButton
        this.packageImage = packageImage
        this.favouriteIcon = favouriteIcon
        this.descriptionText = descriptionText
        this.brandNameText = brandNameText
        this.nameText = nameText
        this.pointText = pointText
    }

    override fun getRoot(): View = rootView

    /** The sheet's content, padded above the bottom bar (the root itself). */
    val contentLayout: View get() = rootView
}
