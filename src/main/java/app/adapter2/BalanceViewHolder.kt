/*
 * Shows one BalancePackageVO in a card row: value, title and expiry date fill three text views of
 * a HomeSectionBinding, and the value text is coloured by the colorType fixed at construction.
 * bind stores the item in data before filling the views, and hides the value view when its text is
 * empty.
 */
package app.adapter2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.binding.HomeSectionBinding
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.BalancePackageVO
import com.google.android.material.card.MaterialCardView

class BalanceViewHolder(
    val binding: HomeSectionBinding, val colorType: Int
) : BaseViewHolder(binding.thirdView as MaterialCardView) {

    override fun bind(item: Any) {
        val balance = item as BalancePackageVO
        data = balance
        (binding.rootView as AppCompatTextView).text = balance.value
        (binding.secondView as AppCompatTextView).text = balance.title
        (binding.firstView as AppCompatTextView).text = balance.expiredDate

        // Types 1, 2 and 3 each pick their own colour; any other value, for example 0, falls
        // through to red.
        when (colorType) {
            1 -> (binding.rootView as AppCompatTextView).setTextColor(binding.secondView.context.getColor(R.color.colorBlue_1x))
            2 -> (binding.rootView as AppCompatTextView).setTextColor(binding.secondView.context.getColor(R.color.checkBoxGreen))
            3 -> (binding.rootView as AppCompatTextView).setTextColor(binding.secondView.context.getColor(R.color.colorSpecialRate))
            else -> (binding.rootView as AppCompatTextView).setTextColor(binding.secondView.context.getColor(R.color.colorPrimaryRed))
        }
        (binding.rootView as AppCompatTextView).run {
            // An empty value string gives length 0, and GONE removes the view from the layout
            // instead of leaving a blank gap.
            visibility = if (length() == 0) View.GONE else View.VISIBLE
         }
    }

    override fun onClick(v: View?) {
        // Only casts data, so it throws ClassCastException if data holds another non-null type; a
        // click does nothing else.
        data as BalancePackageVO?

    }
}
