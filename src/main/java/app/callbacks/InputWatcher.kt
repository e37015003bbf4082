/*
 * Watches an edit field's text and reacts according to mode, casting target to the object that
 * mode needs. Mode 0 passes the full text to a (String) -> Unit callback after each change. The
 * other modes act in onTextChanged: they drive an OTP screen, filter a partner list, toggle a
 * watch button, or ask a search screen to filter again. Any mode without its own branch falls to
 * the search-screen call.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.binding.MovieDetailBinding2
import com.lorrovia.yatha.activities.OTPActivity
import com.lorrovia.yatha.activities.PartnerListActivity
import com.lorrovia.yatha.model.PartnerVO
import com.lorrovia.yatha.shorts.partner.PartnerSearchActivity

class InputWatcher(val target: Any?, val mode: Int) : TextWatcher {
    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            // A null editable gives the string "null" here, since Kotlin's toString on a null
            // receiver returns that text. Modes other than 0 do nothing after a change.
            0 -> (target as (String) -> Unit).invoke(editable.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
            }
            1 -> {
                // Empty input, such as after deleting the last digit, does not notify the
                // activity; s!! throws if the framework passes null.
                if (s!!.length == 0) {
                    return
                }
                OTPActivity.onOtpChanged(target as OTPActivity)
            }
            2 -> {
                val activity: PartnerListActivity = target as PartnerListActivity
                // A non-empty query keeps the partners whose name contains it, ignoring case: the
                // query "ab" keeps "Cabin" and "ABC". No match, or no loaded list, shows the
                // loading view; any match hides it.
                if (s.toString().length > 0) {
                    val partners = activity.mPartners
                    val partnerVOs: List<PartnerVO>?
                    if (partners != null) {
                        partnerVOs = partners.filter { partner ->
                            partner.name.toString().lowercase().contains(s.toString().lowercase())
                        }
                    } else {
                        partnerVOs = null
                    }

                    if (partnerVOs != null) {
                        if (partnerVOs.size > 0) {
                            activity.setLoadingVisible(false)
                        } else {
                            activity.setLoadingVisible(true)
                        }
                        val adapter = activity.adapter
                        // filter builds an ArrayList, so this cast to MutableList succeeds.
                        adapter.setItems(partnerVOs as MutableList<PartnerVO>)
                    } else {
                        activity.setLoadingVisible(true)
                        activity.adapter.clear()
                    }
                } else {
                    // Clearing the query restores the full list; if no list is loaded, nothing
                    // changes.
                    val allPartners = activity.mPartners
                    if (allPartners != null) {
                        activity.setLoadingVisible(false)
                        activity.adapter.setItems(allPartners)
                    }
                }
            }
            3 -> {
                val binding: MovieDetailBinding2 = target as MovieDetailBinding2
                val hasText: Boolean
                if (s.toString().length > 0) {
                    hasText = true
                } else {
                    hasText = false
                }
                // The button is enabled only while the field holds at least one character.
                binding.watchButton.setEnabled(hasText)
            }
            else -> (target as PartnerSearchActivity).filterPartners()
        }
    }
}
