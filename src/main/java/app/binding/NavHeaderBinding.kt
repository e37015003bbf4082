package app.binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.ViewBindingBase
import com.google.android.material.button.MaterialButton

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
) : ViewBindingBase
