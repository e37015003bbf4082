/*
 * Shows one reward in a bottom sheet: brand, name, points, description, image and a favourite
 * icon. onCreateView inflates the layout and checks that each needed child view exists. It then
 * wraps the views in a binding and fills them from the reward given to the constructor. The
 * favourite icon and the close button both go to RewardDetailClickListener. The sheet also watches
 * the activity-scoped LoyaltyViewModel's add and remove favourite results and redraws the icon
 * when a result's id matches this reward. binding and redeemDetailVO are set only inside
 * onCreateView, so updateFavourite and getRedeemDetail must not run before it.
 */
package app.ui3

import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.binding.SubscriptionItemBinding
import androidx.core.content.ContextCompat
import app.dialog.LoadingDialog
import app.listener.IndexListener
import app.viewmodel.LoyaltyViewModel
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.RedeemDetailVO
import com.bumptech.glide.c_2
import io.woong.shapedimageview.RoundImageView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The reward arrives through the constructor rather than through fragment arguments; onCreateView
 * copies it into redeemDetailVO.
 */
class RewardDetailSheet(
    listener: IndexListener,
    val initialRedeemDetail: RedeemDetailVO,
) : HiltFragmentBase() {
    /**
     * Assigned only after every required view is found; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscriptionItemBinding
    /**
     * Starts as initialRedeemDetail; the favourite observers compare its id with each result.
     */
    lateinit var redeemDetailVO: RedeemDetailVO
    /**
     * Scoped to the host activity, so favourite results posted there reach this sheet.
     */
    val viewModel: LoyaltyViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 keeps the normal dialog style and changes only the theme.
        setStyle(0, R.style.BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(DialogShowListener(this@RewardDetailSheet, 4))
        }

    var adapter: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so the root's layout attributes take effect only once the
        // dialog attaches the view.
        val view = inflater.inflate(R.layout.bottom_sheet_loyalty_reward_package_detail,null,false)
        // Look up every required view; `i` keeps the id of the first one that is missing
        var i = R.id.cvHeader
        // The header and lblDescription are only checked for presence; the binding keeps neither.
        if((ViewBindings.findChildViewById(view, R.id.cvHeader) as ConstraintLayout?) != null){
            i=R.id.ivClose
            val ivClose = ViewBindings.findChildViewById(view, R.id.ivClose) as AppCompatImageView?
            if(ivClose != null){
                i=R.id.ivLoyaltyRewardPackage
                val ivLoyaltyRewardPackage = ViewBindings.findChildViewById(view, R.id.ivLoyaltyRewardPackage) as RoundImageView?
                if(ivLoyaltyRewardPackage != null){
                    i=R.id.ivLoyaltyRewardPackageFavourite
                    val ivLoyaltyRewardPackageFavourite = ViewBindings.findChildViewById(view, R.id.ivLoyaltyRewardPackageFavourite) as AppCompatImageView?
                    if(ivLoyaltyRewardPackageFavourite != null){
                        i=R.id.lblDescription
                        if((ViewBindings.findChildViewById(view, R.id.lblDescription) as AppCompatTextView?) != null){
                            i=R.id.tvDescription
                            val tvDescription = ViewBindings.findChildViewById(view, R.id.tvDescription) as AppCompatTextView?
                            if(tvDescription != null){
                                i=R.id.tvLoyaltyRewardPackageBrandName
                                val tvLoyaltyRewardPackageBrandName = ViewBindings.findChildViewById(view, R.id.tvLoyaltyRewardPackageBrandName) as AppCompatTextView?
                                if(tvLoyaltyRewardPackageBrandName != null){
                                    i=R.id.tvLoyaltyRewardPackageData
                                    val tvLoyaltyRewardPackageData = ViewBindings.findChildViewById(view, R.id.tvLoyaltyRewardPackageData) as AppCompatTextView?
                                    if(tvLoyaltyRewardPackageData != null){
                                        i=R.id.tvLoyaltyRewardPackagePoint
                                        val tvLoyaltyRewardPackagePoint = ViewBindings.findChildViewById(view, R.id.tvLoyaltyRewardPackagePoint) as AppCompatTextView?
                                        if(tvLoyaltyRewardPackagePoint != null){
                                            // The root must be a LinearLayout or this cast throws
                                            // ClassCastException.
                                            binding = SubscriptionItemBinding(
                                                view as LinearLayout, ivClose, ivLoyaltyRewardPackage, ivLoyaltyRewardPackageFavourite, tvDescription, tvLoyaltyRewardPackageBrandName, tvLoyaltyRewardPackageData, tvLoyaltyRewardPackagePoint
                                            )
                                            redeemDetailVO = initialRedeemDetail

                                            binding.brandNameText.text = redeemDetailVO.partnerName
                                            binding.nameText.text = redeemDetailVO.name
                                            binding.pointText.text = redeemDetailVO.point
                                            binding.descriptionText.text = redeemDetailVO.description
                                            //ivLoyaltyRewardPackage
                                            c_2.t(binding.packageImage, redeemDetailVO.imagePath,R.drawable.rectangle_default)
                                            // The comparison with true makes a null isFavourite
                                            // show the unfavourite drawable.
                                            if (redeemDetailVO.isFavourite == true)
                                                binding.favouriteIcon.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        requireContext(),
                                                        R.drawable.loyalty_favorite
                                                    )
                                                )
                                            else
                                                binding.favouriteIcon.setImageDrawable(
                                                    ContextCompat.getDrawable(
                                                        requireContext(),
                                                        R.drawable.loyalty_unfavourite
                                                    )
                                                )

                                            // One listener class serves both views, told apart by
                                            // the number passed: 0 for the favourite icon, 1 for
                                            // the close button.
                                            binding.favouriteIcon.setOnClickListener(RewardDetailClickListener(this, 0))
                                            binding.closeButton.setOnClickListener(RewardDetailClickListener(this, 1))

                                            // Results for other rewards are ignored; a matching
                                            // result sets the icon from its own isFavourite.
                                            viewModel.addFavouriteResult.observe(this) { value ->
                                                if(this@RewardDetailSheet.redeemDetailVO.id == value?.id)
                                                    updateFavourite(value?.isFavourite == true)
                                            }

                                            // A removal result is handled the same way, so the
                                            // icon follows the flag the result reports rather than
                                            // forcing the unfavourite drawable.
                                            viewModel.removeFavouriteResult.observe(this) { value ->
                                                if(this@RewardDetailSheet.redeemDetailVO.id == value?.id)
                                                    updateFavourite(value?.isFavourite == true)
                                            }


                                            // Reached only when every lookup succeeded; a missing
                                            // view falls through to the throw below.
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the header exists but ivClose does not, i still holds R.id.ivClose, so
        // the message names that resource.
        val name = view.getResources().getResourceName(`i`)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }

    /**
     * Changes only the icon: true shows the favourite drawable, false the unfavourite one. It
     * needs binding, and requireContext throws IllegalStateException once the sheet is detached.
     */
    fun updateFavourite(pictureId: Boolean) {
        if(pictureId == true)
            (binding.favouriteIcon as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.loyalty_favorite
                )
            )
        else {
            (binding.favouriteIcon as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.loyalty_unfavourite
                )
            )
        }

    }

    /** The reward as last shown (favourite state included). */
    fun getRedeemDetail(): RedeemDetailVO = redeemDetailVO
}
