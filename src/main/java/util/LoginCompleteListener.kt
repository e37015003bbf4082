package util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lorrovia.yatha.activities.auth.LoginActivity

/**
 * Firebase sign-in with the Google credential finished. Only a successful sign-in goes on to the
 * app's own Google login (idToken header plus the account id); a failed one only tells the user.
 */
class LoginCompleteListener<T>(
    private val activity: LoginActivity,
    private val idToken: String,
    private val accountId: String,
    private val kind: Int
) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            activity.requestGoogleLogin(idToken, accountId)
        } else {
            activity.showToast("Google sign in failed.")
        }
    }
}
