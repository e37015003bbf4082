/*
 * Responds to a compound button's checked change with one of four actions, chosen by the integer
 * kind fixed at construction, after casting the stored target to the type that action needs. If
 * the target and kind don't match, that cast throws ClassCastException. The actions swap the
 * displayed purchase amount, update a chip group selection, or enable a dialog's confirm button.
 */
package app.callbacks2

import android.widget.CompoundButton
import app.binding.DialogBinding
import zf.s9 as ChipSelection
import app.format.PriceFormatter
import app.adapter2.MultiTypeViewHolder2
import zf.g9 as GroupCheckedListener
import com.lorrovia.yatha.network.response.OneTimePurchase
import com.google.android.material.chip.Chip

/**
 * Shared checked-change listener; [kind] selects the action run on [callbackTarget].
 */
class CheckChangeListener(
    val callbackTarget: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        btn: CompoundButton?,
        checked: Boolean,
    ) {
        when (kind) {
            0 -> {
                val presenter = callbackTarget as SettingsPresenter
                val price: OneTimePurchase = presenter.purchase
                // Checked shows the formatted total price and unchecked the formatted content
                // selling price, so the amount always follows the current state.
                if (checked) {
                    presenter.setAmount(PriceFormatter.format(price.totalPrice))
                } else {
                    presenter.setAmount(PriceFormatter.format(price.contentSellingPrice))
                }
            }

            // Updates the chip's group selection, then forwards to the chip's own listener.
            1 -> {
                val reference = callbackTarget as zf.c9
                val handle = reference.t
                if (handle != null) {
                    val selection = (handle as GroupCheckedListener).selection as ChipSelection
                    // Checking asks whether the reference may be selected, and unchecking asks
                    // whether it may be deselected given whether the group requires a selection; a
                    // commit happens only when the answer is true.
                    val shouldCommit =
                        if (checked) {
                            selection.canSelect(reference)
                        } else {
                            selection.canDeselect(reference, selection.selectionRequired)
                        }
                    if (shouldCommit) {
                        selection.commit()
                    }
                }
                // This forwarding runs even when the handle is null or nothing was committed.
                val checkedChangeListener = reference.s
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(btn, checked)
                }
            }

            2 -> {
                val dialog = callbackTarget as DialogBinding
                dialog.confirmButton.setEnabled(checked)
            }

            else -> {
                val holder = callbackTarget as MultiTypeViewHolder2
                (holder.delegate as Any).javaClass
            }
        }
    }
}
