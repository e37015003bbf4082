/*
 * Serves seven kinds of list row from one view holder class, where the constructor that builds it
 * fixes viewType 0 to 6 and keeps the matching binding. bind switches on viewType, casts both
 * binding and item to the types that viewType expects, stores the item in data, then fills the
 * views, so an item of the wrong type throws ClassCastException. onClick switches on the same
 * viewType but only casts data. The two BannerItemBinding constructors differ only by the delegate
 * argument, which selects viewType 0 (a fixed drawable) rather than 3 (an image loaded from a URL
 * string).
 */
package app.adapter2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.binding.BannerItemBinding
import app.binding.ConstraintTextBinding
import app.binding.HomeSectionBinding
import app.binding.PromoBinding
import app.binding.TwoTextBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.ATOMPackageVO
import com.lorrovia.yatha.model.BalancePackageVO
import com.lorrovia.yatha.model.ContentInfoListVO
import com.lorrovia.yatha.model.ReferralHistoryVO
import com.lorrovia.yatha.model.tirebenefit.BenefitCustomerTypeVO
import com.lorrovia.yatha.model.tirebenefit.BenefitVO
import androidx.core.content.ContextCompat
import de.hdodenhof.circleimageview.CircleImageView
import app.util.ViewUtils

class MultiTypeViewHolder: BaseViewHolder {

    val binding: Any
    val viewType: Int

    constructor(binding: BannerItemBinding, delegate: Any) : super(binding.root) {
        this.viewType = 0
        this.binding = binding
    }

    constructor(binding: ConstraintTextBinding) : super(binding.rootView1) {
        this.viewType = 1
        this.binding = binding
    }

    constructor(binding: HomeSectionBinding) : super(binding.rootView) {
        this.viewType = 2
        this.binding = binding
    }

    /**
     * The root is cast to ImageView here, so construction throws if the banner layout's root is
     * any other view.
     */
    constructor(binding: BannerItemBinding) : super(binding.root as ImageView) {
        this.viewType = 3
        this.binding = binding
    }

    constructor(binding: PromoBinding) : super(binding.root) {
        this.viewType = 4
        this.binding = binding
    }

    constructor(binding: TwoTextBinding, delegate: Any) : super(binding.rootView) {
        this.viewType = 5
        this.binding = binding
    }

    /**
     * Same binding type as viewType 2; the extra argument is what selects the customer-type row,
     * viewType 6.
     */
    constructor(binding: HomeSectionBinding, delegate: Any) : super(binding.rootView) {
        this.viewType = 6
        this.binding = binding
    }

    override fun bind(item: Any) {
        when (viewType) {
            // The item is only checked and stored; every package row shows the same atom_package
            // drawable.
            0 -> (binding as BannerItemBinding).let {
                val atomPackage = item as ATOMPackageVO
                data = atomPackage
                (it.ivBanner as ImageView).setImageResource(R.drawable.atom_package)
            }
            1 -> (binding as ConstraintTextBinding).let {
                val content = item as ContentInfoListVO
                data = content
                it.firstTextView.text = content.name
            }
            // Unlike BalanceViewHolder, the value goes to firstView and the expiry to thirdView,
            // and no colour is applied.
            2 -> (binding as HomeSectionBinding).let {
                val balance = item as BalancePackageVO
                data = balance
                (it.firstView as AppCompatTextView).text = balance.value
                (it.secondView as AppCompatTextView).text = balance.title
                (it.thirdView as AppCompatTextView).text = balance.expiredDate
                (it.firstView as AppCompatTextView).run {
                    // An empty value string hides the view with GONE, so it takes no space.
                    if (length() == 0) visibility = View.GONE else visibility = View.VISIBLE
                }
            }
            3 -> (binding as BannerItemBinding).let {
                val url = item as String
                data = url
                // The item itself is the image URL, passed to c_2.z together with banner_default.
                com.bumptech.glide.c_2.z(it.ivBanner as ImageView, url, R.drawable.banner_default)
            }
            4 -> (binding as PromoBinding).let {
                val referral = item as ReferralHistoryVO
                data = referral
                // The views keep their binding names but receive the referee image, name, created
                // time and phone number.
                com.bumptech.glide.c_2.y(it.button as CircleImageView, referral.refereeImagePath, R.mipmap.ic_launcher)
                (it.tvLiveChannelName as AppCompatTextView).text = referral.refereeName
                (it.ivLiveChannelLogo as AppCompatTextView).text = referral.createdTime
                (it.tvLiveTitle as AppCompatTextView).text = referral.refereePhoneNo
            }
            5 -> (binding as TwoTextBinding).let {
                val benefit = item as BenefitVO
                data = benefit
                it.subtitleText.text = benefit.name
                // Point goes into titleText and name into subtitleText, so the point is the
                // headline text.
                it.titleText.text = benefit.point
            }
            else -> (binding as HomeSectionBinding).let {
                val customer = item as BenefitCustomerTypeVO
                data = customer
                val nameView = it.secondView as AppCompatTextView
                val levelView = it.thirdView as AppCompatTextView
                nameView.text = customer.name
                val iconView = it.firstView as AppCompatImageView
                com.bumptech.glide.c_2.x(iconView, customer.icon, R.drawable.rectangle_default)
                // Both branches set background, level visibility and name colour, so nothing from
                // an earlier bind stays on the row.
                if (customer.currentActiveCustomerType) {
                    iconView.setBackgroundResource(R.drawable.bg_user_level)
                    ViewUtils.show(levelView)
                    nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorBlack))
                } else {
                    iconView.setBackgroundResource(R.drawable.bg_user_level_deactive)
                    ViewUtils.hide(levelView)
                    nameView.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_gray_70_percent))
                }
            }
        }
    }

    /**
     * Each case only casts data to the type its bind stored; viewTypes 3 and 4 skip even that, and
     * no click starts any action.
     */
    override fun onClick(v: View?) {
        when (viewType) {
            0 -> data as ATOMPackageVO?
            1 -> data as ContentInfoListVO?
            2 -> data as BalancePackageVO?
            3, 4 -> {}
            5 -> data as BenefitVO?
            else -> data as BenefitCustomerTypeVO?
        }
    }

    private fun onAttachView(view: View?) {

    }

    private fun onDetachView(view: View?) {

    }

}
