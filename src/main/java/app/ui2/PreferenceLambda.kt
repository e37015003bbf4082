/*
 * Routes three kinds of callback from the preference screen into that activity: filter text
 * changes and the results of two network calls. Kind 0 narrows the activity's preferenceList into
 * its item adapter by case-insensitive substring match. Kinds 1 and 2 unpack a NetworkResult and
 * call the activity's bind, failure or loading handlers. invoke always returns Unit, so callers
 * use it only for its side effects.
 */
package app.ui2

import com.lorrovia.yatha.activities.MyPreferenceActivity
import com.lorrovia.yatha.model.PreferenceVO
import com.lorrovia.yatha.network.base.NetworkResult
import com.lorrovia.yatha.network.response.PreferenceListResponse
import com.lorrovia.yatha.network.response.SuccessResponse
import java.util.Locale

/**
 * Callbacks of [MyPreferenceActivity]:
 *
 *   - [kind]=0: filters the preference list by the query text, or restores the full list
 *               when the query is empty.
 *   - [kind]=1: handles the result of loading the preference list.
 *   - other [kind]: handles the result of saving the preferences.
 */
class PreferenceLambda(
    val activity: MyPreferenceActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // For kind 0 the argument must be a String; anything else throws on this cast.
                val str = p1 as String
                if (str.isNotEmpty()) {
                    val filtered = activity.preferenceList?.filter {
                        // Case is ignored because both sides are lowercased with Locale.ROOT,
                        // which is why ignoreCase stays false: the query "NeWs" matches the name
                        // "Daily news".
                        it.name.lowercase(Locale.ROOT).contains(str.lowercase(Locale.ROOT), false)
                    }
                    // filtered is null only when preferenceList is null, and then the adapter is
                    // emptied; a query that matches nothing sets an empty list instead.
                    if (filtered != null) {
                        // The cast holds because Kotlin's filter builds its result in an
                        // ArrayList.
                        activity.getItemAdapter().setItems(filtered as MutableList<PreferenceVO>)
                    } else {
                        activity.getItemAdapter().clear()
                    }
                } else {
                    // An empty query puts the full list back; if the list was never loaded, the
                    // adapter is left as it is.
                    activity.preferenceList?.let { activity.getItemAdapter().setItems(it) }
                }
            }
            1 -> {
                // Loading calls initData, success binds the list, and an error that still carries
                // data is bound the same way as a success.
                when (val it = p1 as NetworkResult<*>) {
                    is NetworkResult.Success -> activity.bindPreferences(it.data as PreferenceListResponse?)
                    is NetworkResult.NetworkError -> {
                        // Only an error without data resets the views and shows the error message
                        // in the failure dialog.
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else {
                            activity.bindPreferences(it.data as PreferenceListResponse?)
                        }
                    }
                    is NetworkResult.Loading -> activity.initData()
                }
            }
            else -> {
                // Same three-way handling as kind 1, but the payload is a
                // SubscriptionPreferenceResponse passed to handleSuccess.
                when (val it = p1 as NetworkResult<*>) {
                    is NetworkResult.Success -> activity.handleSuccess(it.data as SuccessResponse?)
                    is NetworkResult.NetworkError -> {
                        if (it.data == null) {
                            activity.initViews()
                            activity.showFailureDialog(it.message.toString(), "")
                        } else {
                            activity.handleSuccess(it.data as SuccessResponse?)
                        }
                    }
                    is NetworkResult.Loading -> activity.initData()
                }
            }
        }
        return Unit
    }
}
