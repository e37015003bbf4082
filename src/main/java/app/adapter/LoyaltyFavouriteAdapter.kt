/*
 * Inflates loyalty-favourite rows and binds them into a PromoBinding, which goes to a
 * MultiTypeViewHolder2 together with the activity and the listener. The five required child views
 * are looked up by ID in a fixed order. The first one that is not found stops creation with a
 * NullPointerException naming its resource.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter2.MultiTypeViewHolder2
import app.binding.PromoBinding
import app.adapter2.BaseViewHolder
import app.util.PreferencesHelper
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.loyalty.LoyaltyFavouriteActivity
import io.woong.shapedimageview.RoundImageView

class LoyaltyFavouriteAdapter(private val activity: LoyaltyFavouriteActivity,host:LoyaltyFavouriteActivity) : ItemAdapter() {
    lateinit var binding: PromoBinding
    /**
     * Set from the second constructor argument, and handed to every view holder together with
     * activity.
     */
    private val listener:LoyaltyFavouriteActivity

    init {
        listener = host
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = PreferencesHelper.inflate(parent, R.layout.view_holder_loyalty_favourite_item, parent, false)
        // Looks up each child view, keeping the ID to report if one is missing
        var missingId = R.id.ivLoyaltyFavouritePackage
        val packageImage = ViewBindings.findChildViewById(view, R.id.ivLoyaltyFavouritePackage) as RoundImageView?
        if (packageImage != null) {
            // Advanced only after the previous view was found. If ivMenu is absent, the thrown
            // message names ivMenu rather than the package image.
            missingId = R.id.ivMenu
            val menuIcon = ViewBindings.findChildViewById(view, R.id.ivMenu) as AppCompatImageView?
            if (menuIcon != null) {
                missingId = R.id.tvLoyaltyFavouritePackageBrandName
                val brandNameText = ViewBindings.findChildViewById(view, R.id.tvLoyaltyFavouritePackageBrandName) as AppCompatTextView?
                if (brandNameText != null) {
                    missingId = R.id.tvLoyaltyFavouritePackageData
                    val dataText = ViewBindings.findChildViewById(view, R.id.tvLoyaltyFavouritePackageData) as AppCompatTextView?
                    if (dataText != null) {
                        missingId = R.id.tvLoyaltyFavouritePackagePoint
                        val pointText = ViewBindings.findChildViewById(view, R.id.tvLoyaltyFavouritePackagePoint) as AppCompatTextView?
                        if (pointText != null) {
                            // Reached only when all five views exist. The root must be a
                            // ConstraintLayout or this cast throws.
                            binding = PromoBinding(view as ConstraintLayout, packageImage, menuIcon,
                                brandNameText, dataText, pointText)
                            return MultiTypeViewHolder2(binding, activity,listener)
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, and getResourceName turns the ID into its full
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
