/*
 * Handles clicks in the plan bottom sheet: selector 0 only closes it, while any other selector
 * hands the selected plan's package to the listener and then closes the sheet.
 */
package app.shorts

import android.view.View

class DialogClickListener(
    private val host: ShortsPlansBottomSheet,
    private val selector: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> {
                host.dismiss()
            }
            else -> {
                // With no selected id, or no plan whose key matches it, the click returns here and
                // the sheet stays open.
                val plan =
                    host.selectedPlanId
                        ?.let { selectedKey ->
                            host.plans.firstOrNull { it.selectionKey == selectedKey }?.shortVideoSubscriptionPackage
                        } ?: return
                host.planSelectionListener?.invoke(plan)
                host.dismissAllowingStateLoss()
            }
        }
    }
}
