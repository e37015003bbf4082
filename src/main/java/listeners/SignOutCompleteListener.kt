package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Google sign-out finished; nothing further is needed, whatever the outcome. */
class SignOutCompleteListener<T>(private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {}
}
