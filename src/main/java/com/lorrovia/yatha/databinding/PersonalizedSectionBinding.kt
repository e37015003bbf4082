/*
 * Binds the recommended section from its already inflated root. The MaterialCardView root is kept
 * as cardRecommended and is also what getRoot returns. bind checks the ids in order inside a run
 * block, updating id before each lookup, so the throw after the block names the first one missing.
 * The section has no inflate, so callers bind an existing view.
 */
package com.lorrovia.yatha.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lorrovia.yatha.R

/**
 * Views of the "recommended for you" section (the lyPersonalized include): its card, title,
 * description, edit/view-all button and list.
 */
class PersonalizedSectionBinding(
    val cardRecommended: MaterialCardView,
    val btnViewAll: MaterialButton,
    val rvContent: RecyclerView,
    val tvDescription: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val vwOne: View,
    val vwTwo: View,
) : ViewBinding {
    /**
     * The card doubles as the binding root, so getRoot and cardRecommended are the same view.
     */
    override fun getRoot(): MaterialCardView = cardRecommended

    companion object {
        /**
         * Binds an inflated section. cl_title_description and ivHeart must be there but are not
         * kept; the first missing view is named in the error.
         */
        @JvmStatic
        fun bind(root: View): PersonalizedSectionBinding {
            // Layout ids and field names differ. btnEdit fills btnViewAll, rvItem fills rvContent,
            // tvDesc fills tvDescription and tv_title fills tvTitle, so an id change belongs in
            // these lookups.
            var id = R.id.btnEdit
            run {
                val btnEdit = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
                id = R.id.cl_title_description
                // Only presence is checked here. The result is discarded, so a missing
                // cl_title_description still fails bind even though no field holds it.
                ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
                id = R.id.ivHeart
                ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
                id = R.id.rvItem
                val rvItem = ViewBindings.findChildViewById<RecyclerView>(root, id) ?: return@run
                id = R.id.tvDesc
                val tvDesc = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
                id = R.id.tv_title
                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
                id = R.id.vwOne
                val vwOne = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                id = R.id.vwTwo
                val vwTwo = ViewBindings.findChildViewById<View>(root, id) ?: return@run
                // Arguments are positional. tvDesc and tvTitle are both AppCompatTextView, and
                // vwOne and vwTwo are both View, so swapping either pair would still compile. The
                // root cast throws ClassCastException if the root is not a MaterialCardView.
                return PersonalizedSectionBinding(root as MaterialCardView, btnEdit, rvItem, tvDesc, tvTitle, vwOne, vwTwo)
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
