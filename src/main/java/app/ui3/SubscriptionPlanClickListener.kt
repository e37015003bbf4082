/*
 * Runs the sheet's close or confirm action, depending on kind. Confirming with no plan chosen
 * shows a short toast and keeps the sheet open. Otherwise the plan goes to callback.onPlanSelected
 * and then the sheet is dismissed.
 */
package app.ui3

import android.view.View
import android.widget.Toast

/**
 * Click handling for [SubscriptionPlanSheet]: kind 0 closes the sheet, any other kind
 * forwards the selected plan to the sheet's callback.
 */
class SubscriptionPlanClickListener(private val sheet: SubscriptionPlanSheet, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                sheet.dismiss()
            }

            else -> {
                sheet.apply {
                    when (selectedPlan) {
                        null -> {
                            Toast.makeText(requireContext(), "Please select subscription plan.", Toast.LENGTH_SHORT).show()
                        }

                        else -> {
                            // The plan is read again here because selectedPlan is a mutable var,
                            // which rules out a smart cast.
                            selectedPlan?.let {
                                callback.onPlanSelected(it)
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
}
