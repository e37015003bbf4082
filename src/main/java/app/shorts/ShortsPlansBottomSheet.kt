/*
 * Shows a full-height bottom sheet that lists the subscription packages of a ShortVideoItem passed
 * in the fragment arguments, and reports the package the user buys. onCreate reads the item, and
 * onCreateView checks the layout and builds the SectionBinding. onViewCreated then turns the
 * packages into PlanRowModel rows, picks the first selection and wires the close and buy clicks.
 * renderPlanOptions and updateBuyButton both read selectedPlanId and the binding, so they may run
 * only while the view exists, and each row click rewrites selectedPlanId and calls both again.
 */
package app.shorts

import android.app.Dialog
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBindings
import app.binding.SectionBinding
import app.shorts2.ShortVideoItem
import app.shorts2.ShortVideoSubscriptionPackage
import com.lorrovia.yatha.R
import com.bumptech.glide.c_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import java.text.DecimalFormat

class ShortsPlansBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below throws if it is
     * reached while no view exists.
     */
    private var binding: SectionBinding? = null
    /**
     * Filled in onCreate from the arguments; onCreate throws rather than leave it unset.
     */
    private lateinit var shortVideoItem: ShortVideoItem
    /**
     * Built in onViewCreated with default packages first; replacing it from outside changes the
     * screen only after refreshPlans.
     */
    var plans: List<PlanRowModel> = emptyList()
    /**
     * Holds the selectionKey of the chosen row, not the package id itself; null disables the buy
     * button.
     */
    var selectedPlanId: String? = null
    /**
     * Called once per buy click with the selected row's package, just before the sheet dismisses;
     * if it is null the click only dismisses.
     */
    var planSelectionListener: ((ShortVideoSubscriptionPackage) -> Unit)? = null

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and up this uses the typed getParcelable overload, and older versions use the
        // deprecated untyped one. Either way a missing item becomes the IllegalStateException
        // below, and requireArguments itself throws if no arguments bundle was set.
        shortVideoItem = requireArguments().let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_SHORT_VIDEO_ITEM, ShortVideoItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<ShortVideoItem>(ARG_SHORT_VIDEO_ITEM)
            }
        } ?: throw IllegalStateException("ShortsPlansBottomSheet requires a ShortVideoItem argument.")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view exists only once the dialog is shown, so sizing happens in the show
        // listener; if design_bottom_sheet is not found, the sheet keeps its default size.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheet.updatePadding(bottom = 0)
            // MATCH_PARENT height together with skipCollapsed and STATE_EXPANDED opens the sheet
            // at full height with no half-open step, and dragging down hides it instead of
            // collapsing it.
            bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            BottomSheetBehavior.from(bottomSheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_shorts_plans, container, false)
        // Tracks the view id being looked up so a missing one can be reported
        var id = R.id.brandRow
        // Required children are checked one after another, and id moves forward before every
        // lookup, so the exception names the first missing view. brandRow, crownPanel, ivCrown,
        // tvHeadline and tvSupportingCopy are only checked for presence and are not kept in the
        // binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.brandRow) != null) {
            id = R.id.btnBuyNow
            val btnBuyNow = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnBuyNow)
            if (btnBuyNow != null) {
                id = R.id.crownPanel
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.crownPanel) != null) {
                    id = R.id.ivBrandLogo
                    val ivBrandLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBrandLogo)
                    if (ivBrandLogo != null) {
                        id = R.id.ivClose
                        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                        if (ivClose != null) {
                            id = R.id.ivCrown
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivCrown) != null) {
                                id = R.id.planOptionsContainer
                                val planOptionsContainer =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.planOptionsContainer)
                                if (planOptionsContainer != null) {
                                    id = R.id.tvBrandName
                                    val tvBrandName = ViewBindings.findChildViewById<TextView>(view, R.id.tvBrandName)
                                    if (tvBrandName != null) {
                                        id = R.id.tvHeadline
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadline) != null) {
                                            id = R.id.tvSupportingCopy
                                            if (ViewBindings.findChildViewById<TextView>(
                                                    view,
                                                    R.id.tvSupportingCopy
                                                ) != null
                                            ) {
                                                // Reached only when all ten lookups succeeded; a
                                                // root that is not a ConstraintLayout would throw
                                                // ClassCastException here.
                                                val root = view as ConstraintLayout
                                                binding = SectionBinding(
                                                    root,
                                                    btnBuyNow,
                                                    ivBrandLogo,
                                                    ivClose,
                                                    planOptionsContainer,
                                                    tvBrandName
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the last id tried into its resource name, for example the name of ivClose if that
        // lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view tree be collected while the fragment instance
        // lives on.
        binding = null
    }

    /**
     * Expands the sheet again each time the fragment starts, not only on the first show handled in
     * onCreateDialog.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)
            ?.behavior
            ?.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null response and a null package list both give an empty list, which leads to the
        // early dismiss below.
        val packages = shortVideoItem
            .subscriptionTypeResponse
            ?.subscriptionPackages
            .orEmpty()

        // Default packages sort first, and ties keep their original order because the index is the
        // second key. For packages A, B (default), C the rows become B, A, C, and each keeps its
        // original index for the fallback key.
        plans = packages.withIndex()
            .sortedWith(
                compareBy<IndexedValue<ShortVideoSubscriptionPackage>>(
                    { if (it.value.isDefault == true) 0 else 1 },
                    { it.index }
                )
            )
            .map { indexedPackage ->
                val index = indexedPackage.index
                // selectionKey falls back to fallback-<original index> when packageId is null, so
                // such rows stay selectable. Two packages with the same packageId share a key, so
                // both rows look selected and the buy click takes the first.
                val shortVideoSubscriptionPackage = indexedPackage.value
                // Null or blank text falls through its chain: planName, then subscriptionTypeName,
                // then the brand fallback string; price uses sellingPriceDesc, then the formatted
                // sellingPrice, then "--". The pattern groups thousands and keeps up to two
                // decimals, so 12500 gives "Ks 12,500" and 1999.5 gives "Ks 1,999.5".
                PlanRowModel(
                    selectionKey = shortVideoSubscriptionPackage.packageId?.toString()
                        ?: "fallback-$index",
                    shortVideoSubscriptionPackage = shortVideoSubscriptionPackage,
                    title = shortVideoSubscriptionPackage.planName?.takeUnless { it.isBlank() }
                        ?: shortVideoSubscriptionPackage.subscriptionTypeName?.takeUnless {
                            it.isBlank()
                        }
                        ?: getString(R.string.shorts_plans_brand_fallback),
                    validity = shortVideoSubscriptionPackage.validityTypeDesc?.takeUnless {
                        it.isBlank()
                    },
                    price = shortVideoSubscriptionPackage.sellingPriceDesc?.takeUnless { it.isBlank() }
                        ?: shortVideoSubscriptionPackage.sellingPrice?.let {
                            "Ks " + DecimalFormat("#,##0.##").format(it)
                        }
                        ?: "--",
                    originalPrice = shortVideoSubscriptionPackage.originalPriceDesc?.takeUnless {
                        it.isBlank()
                    },
                    discount = shortVideoSubscriptionPackage.discountDesc?.takeUnless {
                        it.isBlank()
                    },
                    isDefault = shortVideoSubscriptionPackage.isDefault == true
                )
            }

        // With no plans there is nothing to select, so the sheet closes at once; returning here
        // also skips all binding wiring.
        if (plans.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // Starts on the first default row, which after sorting is plans[0] whenever any default
        // exists; without one it is still the first row, so the selection is never null from here
        // on.
        selectedPlanId = plans.firstOrNull { it.isDefault }?.selectionKey
            ?: plans.first().selectionKey

        (binding!!.card as TextView).text = shortVideoItem.partnerName
            ?.takeUnless { it.isBlank() }
            ?: getString(R.string.shorts_plans_brand_fallback)

        c_2.F(
            binding!!.icon as AppCompatImageView,
            shortVideoItem.partnerLogo.orEmpty(),
            8,
            R.drawable.ic_atom_profile
        )

        (binding!!.list as AppCompatImageView).setOnClickListener { dismissAllowingStateLoss() }
        (binding!!.rootView as MaterialButton).setOnClickListener {
            // If selectedPlanId matches no row, for example after plans were replaced from
            // outside, the click does nothing and the sheet stays open.
            val chosenPlan = plans.firstOrNull { it.selectionKey == selectedPlanId } ?: return@setOnClickListener
            planSelectionListener?.invoke(chosenPlan.shortVideoSubscriptionPackage)
            dismissAllowingStateLoss()
        }

        // Rows are drawn and the button state set only after selectedPlanId is assigned, so the
        // first row already shows as checked.
        renderPlanOptions()
        updateBuyButton()
    }

    /**
     * Rebuilds every row on each call; clearing the container first keeps each click from
     * appending a second copy of the list.
     */
    private fun renderPlanOptions() {
        val inflater = LayoutInflater.from(requireContext())
        (binding!!.title as LinearLayout).removeAllViews()

        for (plan in plans) {
            val container = binding!!.title as LinearLayout
            val itemView = inflater.inflate(R.layout.item_shorts_plan_option, container, false)
            val itemRoot = itemView as ConstraintLayout
            // Applies the same missing-view check as onCreateView to each inflated row, so a
            // layout lacking any of the five views throws on the first plan.
            var id = R.id.planSelectionIndicator
            val planSelectionIndicator = ViewBindings.findChildViewById<ImageView>(itemView, R.id.planSelectionIndicator)
            if (planSelectionIndicator != null) {
                id = R.id.priceRow
                if (ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.priceRow) != null) {
                    id = R.id.tvOriginalPrice
                    val originalPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvOriginalPrice)
                    if (originalPrice != null) {
                        id = R.id.tvPlanPrice
                        val planPrice = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvPlanPrice)
                        if (planPrice != null) {
                            id = R.id.tvPlanTitle
                            val planTitle = ViewBindings.findChildViewById<TextView>(itemView, R.id.tvPlanTitle)
                            if (planTitle != null) {
                                val isSelected = plan.selectionKey == selectedPlanId
                                planTitle.text = plan.title
                                planPrice.text = plan.price
                                originalPrice.text = plan.originalPrice
                                originalPrice.isVisible = plan.originalPrice != null
                                // OR-ing the flag keeps the existing paint flags and adds
                                // strike-through; each call works on freshly inflated rows anyway.
                                originalPrice.paintFlags =
                                    originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                planSelectionIndicator.setImageResource(
                                    if (isSelected) R.drawable.ic_radio_button_checked else R.drawable.ic_radio_button_unchecked
                                )
                                itemRoot.setBackgroundResource(
                                    if (isSelected) R.drawable.bg_shorts_plan_option_selected else R.drawable.bg_shorts_plan_option_unselected
                                )
                                // A click stores the row's key and redraws all rows, so the
                                // checked icon and the selected background move to the clicked
                                // row.
                                itemRoot.setOnClickListener {
                                    selectedPlanId = plan.selectionKey
                                    renderPlanOptions()
                                    updateBuyButton()
                                }

                                (binding!!.title as LinearLayout).addView(itemRoot)
                                // continue skips the throw below, which runs only when a lookup
                                // failed.
                                continue
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /** Redraws the plan rows, after [selectedPlanId] changed. */
    fun refreshPlans() = renderPlanOptions()

    /** Enables the buy button to match [selectedPlanId]. */
    fun updateSelection() = updateBuyButton()

    /**
     * Fully opaque and enabled whenever a key is set, otherwise disabled at 0.6 alpha; it does not
     * check that the key matches a row.
     */
    private fun updateBuyButton() {
        val enabled = selectedPlanId != null
        (binding!!.rootView as MaterialButton).isEnabled = enabled
        (binding!!.rootView as MaterialButton).alpha = if (enabled) 1f else 0.6f
    }

    /**
     * One display row per package: selectionKey identifies it for selection, the text fields
     * already hold the fallbacks resolved in onViewCreated, and isDefault decides the first
     * choice.
     */
    data class PlanRowModel(
        val selectionKey: String,
        val shortVideoSubscriptionPackage: ShortVideoSubscriptionPackage,
        val title: String?,
        val validity: String?,
        val price: String?,
        val originalPrice: String?,
        val discount: String?,
        val isDefault: Boolean
    )

    companion object {
        /**
         * Bundle key under which onCreate expects the ShortVideoItem parcelable.
         */
        private const val ARG_SHORT_VIDEO_ITEM = "arg_short_video_item"
    }
}
