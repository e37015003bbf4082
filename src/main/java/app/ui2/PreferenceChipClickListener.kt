/*
 * Handles clicks for two unrelated screens, storing four untyped values whose meaning depends on
 * the action code. Code 0 removes a selected preference chip from MyPreferenceActivity. Any other
 * code handles the okay button of a loyalty claim sheet. The values are cast when clicked, so
 * passing the wrong types fails only at click time with ClassCastException.
 */
package app.ui2

import android.content.Context
import android.view.View
import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.model.PreferenceVO
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import app.binding.LoyaltyClaimBinding
import app.binding.PreferenceChipHolder
import app.callbacks2.DeferredActionFunction
import com.google.android.material.bottomsheet.BottomSheetDialog

class PreferenceChipClickListener : View.OnClickListener {

    /**
     * For action 0 the fields are activity, chip holder, chip and preference. Otherwise they are
     * binding, context, deferred action and dialog.
     */
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val action: Int

    constructor(
        first: Any,
        second: Any,
        third: Any,
        fourth: Any,
        action: Int
    ) : super() {
        this.action = action
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }


    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // These bare casts throw on mismatch and let the later uses of the fields be
                // smart-cast.
                this.first as MyPreferenceActivity
                this.second as PreferenceChipHolder
                this.third as Chip
                this.fourth as PreferenceVO
                this.first.apply {
                    // Unticks the preference with the same id in userPreferences and refreshes the
                    // whole adapter. When there is no match (-1) or the list is null, this step is
                    // skipped.
                    userPreferences?.indexOfFirst {
                        it.id == this@PreferenceChipClickListener.fourth.id
                    }?.takeIf {
                        it != -1
                    }?.let {
                        userPreferences?.get(it)?.isCheck = false
                        preferenceAdapter().notifyDataSetChanged()
                    }
                    // Removes the first entry with that id from preferenceSet, keeping the set in
                    // step with the unticked list item.
                    preferenceSet?.indexOfFirst {
                        it.id == this@PreferenceChipClickListener.fourth.id
                    }?.takeIf {
                        it != -1
                    }?.let {
                        preferenceSet?.removeAt(it)
                    }
                    // The chip view itself is removed from the holder's chip group before
                    // onSelectionChanged runs, so the callback sees the updated set and chips.
                    this@PreferenceChipClickListener.second.chipGroup.removeView(this@PreferenceChipClickListener.third)
                    onSelectionChanged()
                }
            }

            else -> {
                this.first as LoyaltyClaimBinding
                this.second as Context
                this.third as DeferredActionFunction
                this.fourth as BottomSheetDialog
                // The button text is reset to the okay string before the deferred action is
                // invoked and the sheet is dismissed.
                this.first.apply {
                    (btnOkay as MaterialButton).text = this@PreferenceChipClickListener.second.getString(R.string.str_okay)
                    this@PreferenceChipClickListener.third.invoke()
                    this@PreferenceChipClickListener.fourth.dismiss()
                }
            }
        }
    }

}
