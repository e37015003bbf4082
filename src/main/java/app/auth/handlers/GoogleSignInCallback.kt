package app.auth.handlers

import android.app.Activity.RESULT_OK
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import eb.PriceFormatter
import f3.LoginCompleteListener
import h.ActivityResult
import h.ActivityResultCallback
import od.GoogleAuthCredential

/**
 * Handles the Google sign-in activity result and stores the Firebase token for LoginActivity.
 */
class GoogleSignInCallback(val activity: LoginActivity) :
    OnCompleteListener<Any>, ActivityResultCallback<ActivityResult> {
    /**
     * Only RESULT_OK reads an account. Any other result code, including a cancelled sign-in, only
     * shows a toast.
     */
    override fun onSignInResult(result: ActivityResult) {
        val sessionExitPending = LoginActivity.sessionExitPending
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode == RESULT_OK) {
            val task = PriceFormatter.getSignedInAccountFromIntent(data)
            try {
                // A failed sign-in is rethrown here as ApiException, and the catch below shows its
                // message.
                val acct = task.getResult(ApiException::class.java) as GoogleSignInAccount
                e_2.r("GOOGLE_ID received")
                val idToken = acct.c.toString()
                val displayName = acct.b.toString()
                val credential = GoogleAuthCredential(idToken, null)
                val firebaseAuth = activity.auth
                // The id token and display name go on to the completion listener, created with
                // kind 2.
                firebaseAuth.a(credential)
                    .addOnCompleteListener(activity, LoginCompleteListener(activity, idToken, displayName, 2))
            } catch (e: ApiException) {
                f_2.H(activity, "Google sign in failed: " + e.message)
            }
        } else {
            activity.showToast("Google sign in cancelled.")
        }
    }

    override fun onComplete(task: Task<Any>) {
        val sessionExitPending = LoginActivity.sessionExitPending
        if (task.isSuccessful) {
            // Only a successful task stores the token. On failure, firebaseToken keeps whatever
            // value it already had.
            val token = (task.result as String).toString()
            activity.firebaseToken = token
            e_2.t("Firebase Token : $token")
        } else {
            e_2.q("Firebase Token is not get.", "APP_TAG")
        }
    }
}
