/*
 * Ties the loyalty favourites layout to typed fields. Both inflate overloads end in bind. bind
 * casts the root to ConstraintLayout and looks up each child by id through required. A layout that
 * lacks one of these ids therefore fails at bind time, with a NullPointerException naming that id,
 * rather than later when the view is first used.
 */
package com.lorrovia.yatha.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.lorrovia.yatha.R

/**
 * View binding of R.layout.activity_loyalty_favourite: the favourite reward list, its empty state,
 * back and the redeem button.
 */
class ActivityLoyaltyFavouriteBinding(
    private val rootView: ConstraintLayout,
    val btnReward: MaterialButton,
    val ivBack: AppCompatImageView,
    val lyEmpty: LinearLayoutCompat,
    val rvFavourite: RecyclerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLoyaltyFavouriteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoyaltyFavouriteBinding {
            // The inflater never attaches the view itself. It is added by hand only when
            // attachToParent is true, and with a null parent nothing is added even then.
            val view = inflater.inflate(R.layout.activity_loyalty_favourite, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityLoyaltyFavouriteBinding {
            // The root cast is the first argument evaluated, so a root that is not a
            // ConstraintLayout throws ClassCastException before any child lookup.
            return ActivityLoyaltyFavouriteBinding(
                view as ConstraintLayout,
                view.required(R.id.btnReward),
                view.required(R.id.ivBack),
                view.required(R.id.lyEmpty),
                view.required(R.id.rvFavourite)
            )
        }

        // Looks a view up inside parent, failing with the usual view-binding message when it is missing
        private fun <T : View> View.required(id: Int): T =
            findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
