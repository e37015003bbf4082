/*
 * Keeps two language radio buttons mutually exclusive and records the choice on the activity: kind
 * 0 stands for language 0 and unchecks binding.partner, and any other kind stands for language 1
 * and unchecks binding.detail.
 */
package app.ui2

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import app.binding.PromoBinding
import com.lorrovia.yatha.activities.LanguageChangeActivity

class LanguageCheckedListener(private val activity: LanguageChangeActivity, private val binding: PromoBinding, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Unchecking a button selects the other language, e.g. kind 0 unchecked gives 1.
                activity.selectedLanguage = if (isChecked) 0 else 1
                if (isChecked) {
                    (binding.partner as AppCompatRadioButton).isChecked = false
                }
            }
            else -> {
                activity.selectedLanguage = if (isChecked) 1 else 0
                if (isChecked) {
                    (binding.detail as AppCompatRadioButton).isChecked = false
                }
            }
        }
    }
}
