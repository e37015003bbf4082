/*
 * Shows a bottom-sheet list of the packages of one subscription type and keeps track of which one
 * is selected. The constructor stores the listener, the type and the requested packageId. Then
 * onCreate applies the bottom-sheet style, and onCreateDialog attaches a show listener. Finally
 * onCreateView inflates the layout, builds the binding and adapter, and preselects a package
 * before it hands the list to the adapter. The selection is held in both selectedPlan and the
 * adapter's selectedPosition, and SubscriptionPlanClickListener reads selectedPlan when a plan is
 * confirmed.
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
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.yatha.R
import com.lorrovia.yatha.model.SubscriptionPlanVO
import com.lorrovia.yatha.model.SubscriptionTypeVO
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import app.shorts.BottomSheetShowListener
import app.adapter.SubscriptionPlanHolderFactory
import app.binding.ItemBinding
import app.listener.SubscriptionListener

class SubscriptionPlanSheet(listener: SubscriptionListener, subscriptionTypeVO: SubscriptionTypeVO, packageId: Int) :
    HiltFragmentFour() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemBinding

    val callback: SubscriptionListener

    lateinit var mAdapter: SubscriptionPlanHolderFactory

    /**
     * Stays null until a package is preselected or chosen; while it is null, confirming shows a
     * toast instead of calling callback.
     */
    var selectedPlan: SubscriptionPlanVO? = null

    private val packageId: Int

    val subscriptionType: SubscriptionTypeVO

    init {
        this.callback = listener
        this.subscriptionType = subscriptionTypeVO
        this.packageId = packageId
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is already in place when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast throws ClassCastException if the parent's onCreateDialog does not return a
        // BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(this, bottomSheetDialog, 1))
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the returned view is the layout's own root, which is cast to
        // LinearLayout below.
        val inflate = inflater.inflate(R.layout.bottom_sheet_subscription_plan, null, false)

        // Fails on the first required view that the layout does not contain
        fun missingView(id: Int): Nothing {
            val resourceName = inflate.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val root = inflate as LinearLayout
        // cvPartner, ivSubscription, lblDesc and lblTitle are only checked for presence and are
        // not kept in the binding.
        if (ViewBindings.findChildViewById<MaterialCardView>(inflate, R.id.cvPartner) == null) missingView(R.id.cvPartner)
        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.ivClose) ?: missingView(R.id.ivClose)
        val ivPartner = ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.ivPartner) ?: missingView(R.id.ivPartner)
        if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.ivSubscription) == null) missingView(R.id.ivSubscription)
        if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.lblDesc) == null) missingView(R.id.lblDesc)
        if (ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.lblTitle) == null) missingView(R.id.lblTitle)
        val rvSubscriptionPlan = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.rvSubscriptionPlan)
            ?: missingView(R.id.rvSubscriptionPlan)
        val tvPartnerName = ViewBindings.findChildViewById<AppCompatTextView>(inflate, R.id.tvPartnerName)
            ?: missingView(R.id.tvPartnerName)

        val binding = ItemBinding(root, ivClose, ivPartner, rvSubscriptionPlan, tvPartnerName)
        this.binding = binding
        this.mAdapter = SubscriptionPlanHolderFactory(this@SubscriptionPlanSheet)
        rvSubscriptionPlan.setHasFixedSize(true)
        rvSubscriptionPlan.adapter = mAdapter
        val subscriptionplan = subscriptionType.subscriptionPackages
        if (packageId == -1) {
            // No package requested: preselect the default one, if any
            val findIndex = subscriptionType.subscriptionPackages.indexOfFirst {
                it.isDefault
            }
            // indexOfFirst returns -1 when no package is default, which leaves selectedPlan null
            // and selectedPosition unchanged; if several packages are default, the first one wins.
            if (findIndex != -1) {

                mAdapter.selectedPosition = findIndex
                selectedPlan = subscriptionType.subscriptionPackages[findIndex]

            }

        } else {
            if (subscriptionplan.isNotEmpty()) {
                // The loop does not stop at a match, so with duplicate ids the last match wins.
                // For ids [3, 7, 7] and packageId 7, index 2 is selected. With no match, nothing
                // is selected.
                subscriptionplan.forEachIndexed { index, subscriptionPlanVO ->
                    if (subscriptionPlanVO.packageId == packageId) {
                        mAdapter.selectedPosition = index
                        selectedPlan = subscriptionPlanVO
                    }
                }
            }

        }
        mAdapter.setItems(subscriptionplan)
        binding.tvPartnerName.text = subscriptionType.name
        com.bumptech.glide.c_2.x(binding.ivPartner, subscriptionType.logo, R.drawable.rectangle_default)
        // Only the close icon gets a listener here; kind 0 makes it dismiss the sheet.
        binding.ivClose.setOnClickListener(SubscriptionPlanClickListener(this, 0))

        return this@SubscriptionPlanSheet.binding.root
    }
}
