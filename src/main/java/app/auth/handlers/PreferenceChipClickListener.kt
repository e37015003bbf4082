/*
 * Deselects a preference when its chip is clicked. It clears the check flag on the matching entry
 * in the activity's preference list and refreshes the adapter. It then drops the entry from the
 * selected list and removes the chip view from the group.
 */
package app.auth.handlers

import android.view.View

import app.binding.RegisterBinding

import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.model.PreferenceVO
import com.google.android.material.chip.Chip

class PreferenceChipClickListener(private val activity: RegisterActivity, private val index: Int, private val binding: RegisterBinding, private val chip: Chip, private val preference: PreferenceVO) : View.OnClickListener {
    override fun onClick(v: View?) {
        val isInitialLaunch = RegisterActivity.isInitialLaunch
        val activity = activity
        // Entries are matched by id rather than by object identity. A null list gives -1, so
        // nothing is unchecked and the adapter is not refreshed.
        val foundIndex = activity.preferenceList?.indexOfFirst { it.id == preference.id } ?: -1
        if (foundIndex != -1) activity.preferenceList!![foundIndex].isCheck = false
        if (foundIndex != -1) activity.mPreferenceAdapter.notifyDataSetChanged()

        val selectedIndex = activity.selectedPreferences?.indexOfFirst { it.id == preference.id } ?: -1
        if (selectedIndex != -1) activity.selectedPreferences?.removeAt(selectedIndex)
        binding.chipGroupSelected.removeView(chip)
    }
}
