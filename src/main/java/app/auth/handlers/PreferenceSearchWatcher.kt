/*
 * Reacts to typing in a register-screen text field, with the constructor's mode choosing the
 * behaviour. Mode 0 filters the activity's preference list into the preference adapter by
 * case-insensitive substring match and restores the full list once the query is empty. Any other
 * mode only resets the name field's background to bg_login when the text is non-empty. Only
 * onTextChanged does any work.
 */
package app.auth.handlers

import android.text.Editable
import android.text.TextWatcher

import com.lorrovia.yatha.R
import com.lorrovia.yatha.activities.auth.RegisterActivity
import com.lorrovia.yatha.model.PreferenceVO

import java.util.Locale

class PreferenceSearchWatcher(private val activity: RegisterActivity, private val mode: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        var isInitialLaunch: Boolean = RegisterActivity.isInitialLaunch
        when (this.mode) {
            0 -> {
                // Example: the query "RO" keeps "Rock" and "Retro" and drops "Jazz"; items come
                // from preferenceList rather than the adapter's current contents, so each
                // keystroke filters the full list afresh.
                if (charSequence.toString().length > 0) {
                    val newList = ArrayList<PreferenceVO>()
                    val list = activity.preferenceList
                    // Both name and query are lowercased with the default locale before the contains
                    // check, so case differences do not matter.
                    val newItems = list?.filter { item ->
                        item.name.lowercase(Locale.getDefault()).contains(
                            charSequence.toString().lowercase(Locale.getDefault()),
                            false
                        )
                    }
                    if (newItems != null) {
                        newList.addAll(newItems)
                    }
                    // newItems is null only when preferenceList is null, and then the adapter is
                    // emptied.
                    if (newItems != null) {
                        activity.mPreferenceAdapter.setItems(newList)
                    } else {
                        activity.mPreferenceAdapter.clear()
                    }
                    return
                }

                // Reached with an empty query; a null list leaves the adapter as it was.
                val list = activity.preferenceList
                if (list != null) {
                    activity.mPreferenceAdapter.setItems(list)
                }
            }
            else -> {
                if (charSequence.toString().length > 0) {
                    activity.binding.etName.background = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_login)
                }
                return
            }
        }
    }

    private fun onAfterTextEmpty(editable: Editable) {
    }

    private fun onBeforeTextEmpty(editable: Editable) {
    }

    private fun onTextChangedEmpty(i: Int, i2: Int, i3: Int, charSequence: CharSequence) {
    }

    private fun onTextChangedEmptyAlt(i: Int, i2: Int, i3: Int, charSequence: CharSequence) {
    }
}
