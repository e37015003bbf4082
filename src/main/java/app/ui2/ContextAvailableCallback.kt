package app.ui2

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Runs the activity's member injection as soon as its context is available (before onCreate), as
 * the generated injection entry points do. The kind is the activity's injector id; inject() itself
 * picks the branch from the id the activity was built with.
 */
class ContextAvailableCallback(
    private val activity: ActivityMembersInjector,
    private val kind: Int
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.inject()
    }
}
