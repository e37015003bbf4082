/*
 * Handles clicks on the two language radio buttons. Kind 0 serves the first button and any other
 * kind serves the second.
 */
package app.ui2

import android.view.View
import com.lorrovia.yatha.activities.AppLanguageChangeActivity
import app.binding.ConstraintRadioBinding

/**

  * Keeps the two language radio buttons exclusive and applies the checked one.

  */

 class LanguageToggleListener(

    private val activity: AppLanguageChangeActivity,

    private val binding: ConstraintRadioBinding,

    private val kind: Int

) : View.OnClickListener {

    override fun onClick(view: View) {

        when (kind) {

            0 -> {

                // initialIndex is written even when the button ends up unchecked; it then holds
                // the other option's index, and applyLanguage is not called.
                activity.initialIndex = if (binding.firstRadioButton.isChecked) 0 else 1

                if (binding.firstRadioButton.isChecked) {

                    activity.applyLanguage(activity.initialIndex)

                    binding.secondRadioButton.isChecked = false

                }

            }

            else -> {

                // This mirrors kind 0 with the indexes swapped: a checked second button gives 1
                // and an unchecked one gives 0.
                activity.initialIndex = if (binding.secondRadioButton.isChecked) 1 else 0

                if (binding.secondRadioButton.isChecked) {

                    activity.applyLanguage(activity.initialIndex)

                    binding.firstRadioButton.isChecked = false

                }

            }

        }

    }

}
