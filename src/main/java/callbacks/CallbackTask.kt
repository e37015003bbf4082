package callbacks

import androidx.fragment.app.FragmentActivity

/**
 * A callback with its arguments bound, run once a job finishes. [kind] picks what it does:
 * 10 runs after every topic subscription was dropped on sign-out and closes the activity
 * [second] together with the screens below it.
 */
class CallbackTask(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            10 -> (second as FragmentActivity).finishAffinity()
        }
    }
}
