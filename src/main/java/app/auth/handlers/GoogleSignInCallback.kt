/*
 * Drives Google sign-in for LoginActivity. onActivityResult reads the sign-in result, turns the
 * Google ID token into a Firebase credential and passes the Firebase sign-in outcome to
 * LoginCompleteListener. onComplete handles a separate task that yields a string, which it stores
 * in the activity's firebaseToken.
 */
package app.auth.handlers

import android.app.Activity.RESULT_OK
import com.lorrovia.yatha.activities.auth.LoginActivity
import com.bumptech.glide.logError
import com.bumptech.glide.logErrorWithTag
import com.bumptech.glide.logInfo
import com.bumptech.glide.f_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.auth.api.signin.GoogleSignIn
import util.LoginCompleteListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.signInWithCredential

/**
 * Handles the Google sign-in activity result and stores the Firebase token for LoginActivity.
 */
class GoogleSignInCallback(val activity: LoginActivity) :
    OnCompleteListener<String>, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val sessionExitPending = LoginActivity.sessionExitPending
        val resultCode = result.resultCode
        val data = result.data
        // Only a RESULT_OK result is parsed; any other code, such as the user backing out, shows
        // the cancel toast.
        if (resultCode == RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in failed, and the catch below
                // reports it to the user instead of going on.
                val acct = task.getResult(ApiException::class.java) as GoogleSignInAccount
                logError("GOOGLE_ID received")
                // toString turns a missing token or id into the text "null" rather than a null
                // reference.
                val idToken = acct.idToken.toString()
                val displayName = acct.id.toString()
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                val firebaseAuth = activity.firebaseAuth2
                // Passing the activity ties the listener to its lifecycle, so the Tasks API
                // removes the listener when the activity stops.
                firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(activity, LoginCompleteListener(activity, idToken, displayName, 2))
            } catch (e: ApiException) {
                f_2.H(activity, "Google sign in failed: " + e.message)
            }
        } else {
            activity.showToast("Google sign in cancelled.")
        }
    }

    override fun onComplete(task: Task<String>) {
        val sessionExitPending = LoginActivity.sessionExitPending
        if (task.isSuccessful) {
            val token = (task.result as String).toString()
            activity.firebaseToken = token
            logInfo("Firebase Token : $token")
        } else {
            "Firebase Token is not get.".logErrorWithTag("APP_TAG")
        }
    }
}
