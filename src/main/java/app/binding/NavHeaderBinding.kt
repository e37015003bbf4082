package app.binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.ViewBindingBase
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * Views of the drawer header of activity_main (nav_header), as ActivityMainBindingInit binds
 * them: the login or user card, balances, packages, loyalty points and the referral code, the
 * buttons that close the drawer, membership, balance summary and special offers. The header root
 * is not kept.
 */
class NavHeaderBinding(
    val btnCodeShare: MaterialButton,
    val btnCreateOrLogin: MaterialButton,
    val btnTopup: MaterialButton,
    val clLoyaltyPoint: ConstraintLayout,
    val clUserInfo: ConstraintLayout,
    val cvUserInfo: ConstraintLayout,
    val ivPointIcon: AppCompatImageView,
    val lyCreateLogin: ConstraintLayout,
    val lyMainBalance: ConstraintLayout,
    val lyUserOwn: LinearLayout,
    val navClose: AppCompatImageView,
    val rvBalance: RecyclerView,
    val rvPackage: RecyclerView,
    val tvCustomerLevel: AppCompatTextView,
    val tvCustomerPoint: AppCompatTextView,
    val tvMainBalance: AppCompatTextView,
    val tvName: AppCompatTextView,
    val tvPhone: AppCompatTextView,
    val tvReferralCode: AppCompatTextView,
    val tvViewAllBalance: AppCompatTextView,
    val btnHeaderBack: AppCompatImageView,
    val btnHeaderClose: AppCompatImageView,
    val btnHeaderDismiss: AppCompatImageView,
    val btnHeaderCollapse: AppCompatImageView,
    val layoutMembership: ConstraintLayout,
    val layoutBalanceSummary: ConstraintLayout,
    val layoutSpecialOffers: ConstraintLayout,
) : ViewBindingBase {

    /**
     * ActivityMainBindingInit's form: the 20 header views it looks up. The drawer buttons and the
     * membership, balance-summary and special-offer sections are found by id in the same tree.
     */
    constructor(
        btnCodeShare: MaterialButton, btnCreateOrLogin: MaterialButton, btnTopup: MaterialButton,
        clLoyaltyPoint: ConstraintLayout, clUserInfo: ConstraintLayout, cvUserInfo: ConstraintLayout,
        ivPointIcon: AppCompatImageView, lyCreateLogin: ConstraintLayout, lyMainBalance: ConstraintLayout,
        lyUserOwn: LinearLayout, navClose: AppCompatImageView, rvBalance: RecyclerView, rvPackage: RecyclerView,
        tvCustomerLevel: AppCompatTextView, tvCustomerPoint: AppCompatTextView, tvMainBalance: AppCompatTextView,
        tvName: AppCompatTextView, tvPhone: AppCompatTextView, tvReferralCode: AppCompatTextView,
        tvViewAllBalance: AppCompatTextView,
    ) : this(
        btnCodeShare, btnCreateOrLogin, btnTopup, clLoyaltyPoint, clUserInfo, cvUserInfo, ivPointIcon,
        lyCreateLogin, lyMainBalance, lyUserOwn, navClose, rvBalance, rvPackage, tvCustomerLevel,
        tvCustomerPoint, tvMainBalance, tvName, tvPhone, tvReferralCode, tvViewAllBalance,
        find(btnCodeShare, R.id.btnHeaderBack), find(btnCodeShare, R.id.btnHeaderClose),
        find(btnCodeShare, R.id.btnHeaderDismiss), find(btnCodeShare, R.id.btnHeaderCollapse),
        find(btnCodeShare, R.id.layoutMembership), find(btnCodeShare, R.id.layoutBalanceSummary),
        find(btnCodeShare, R.id.layoutSpecialOffers),
    )

    companion object {
        /** Finds [id] anywhere in the tree [inTree] belongs to; throws like a generated binding. */
        fun <T : View> find(inTree: View, id: Int): T =
            inTree.rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + inTree.resources.getResourceName(id))
    }
}
