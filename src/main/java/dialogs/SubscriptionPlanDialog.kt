package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorrovia.yatha.model.SubscriptionPlanVO
import listeners.SubscriptionPlanListener

/**
 * Asks the user to confirm the subscription plan picked on a detail screen: the package name,
 * the plan and its price. Confirming subscribes to the plan's package through [listener];
 * cancelling only closes the dialog.
 */
class SubscriptionPlanDialog(
    private val listener: SubscriptionPlanListener,
    private val plan: SubscriptionPlanVO
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = if (plan.name.isNotEmpty()) plan.name else plan.planName
        val message = listOf(plan.planName, plan.sellingPriceDesc.ifEmpty { plan.sellingPrice }, plan.validityTypeDesc)
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString("\n")
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onSubscribePackage(plan.packageId) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
