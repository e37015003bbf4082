/*
 * Copies a checkbox state into a preference, saves it through the holder's PreferenceCallbacks,
 * and redraws the whole list through the holder's PreferenceHolderFactory delegate. The two
 * constructors differ only in parameter order, and that order sets the mode.
 */
package app.adapter2

import android.view.View
import android.widget.CompoundButton
import com.lorrovia.yatha.model.PreferenceVO
import app.adapter.PreferenceHolderFactory
import app.binding.ActivitySportLiveMatchBinding
import app.callback.PreferenceCallbacks

class PreferenceCheckListener : View.OnClickListener {
    // 0 = read the checkbox state, 1 = toggle the checkbox
    val mode: Int
    val data: PreferenceVO
    val binding: ActivitySportLiveMatchBinding
    val holder: MultiTypeViewHolder2

    constructor(data: PreferenceVO, binding: ActivitySportLiveMatchBinding, holder: MultiTypeViewHolder2) {
        this.mode = 0
        this.data = data
        this.binding = binding
        this.holder = holder
    }

    /**
     * Passing binding before data selects this constructor and mode 1; Kotlin resolves the
     * overload by argument types.
     */
    constructor(binding: ActivitySportLiveMatchBinding, data: PreferenceVO, holder: MultiTypeViewHolder2) {
        this.mode = 1
        this.binding = binding
        this.data = data
        this.holder = holder
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Copies whatever state the checkbox holds at click time, without changing it.
                data.isCheck = (binding.playerView as CompoundButton).isChecked
                (holder.payload as PreferenceCallbacks).savePreference(data)
                (holder.delegate as PreferenceHolderFactory).notifyDataSetChanged()
            }
            else -> {
                val checkBox: CompoundButton = binding.playerView as CompoundButton
                // Flips the checkbox first, so data.isCheck and the save both reflect the new
                // state.
                checkBox.isChecked = !checkBox.isChecked
                data.isCheck = checkBox.isChecked
                (holder.payload as PreferenceCallbacks).savePreference(data)
                (holder.delegate as PreferenceHolderFactory).notifyDataSetChanged()
            }
        }
    }
}
