// Stand-in for the Google credential part of Firebase Auth (com.google.firebase:firebase-auth is
// not served): only what the login screens call.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A sign-in credential: the provider and the Google id token (and access token) it carries. */
open class AuthCredential(val provider: String, val idToken: String?, val accessToken: String?)

/** The outcome of a sign-in: the credential that was used. */
class AuthResult(val credential: AuthCredential)

/** Builds Google credentials from a Google Sign-In id token. */
object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential(PROVIDER_ID, idToken, accessToken)
}

/**
 * Signs in with [credential]. The stand-in has no auth backend: a credential with an id token
 * completes successfully, one without fails.
 */
fun FirebaseAuth.signInWithCredential(credential: AuthCredential): Task<AuthResult> =
    if (credential.idToken.isNullOrEmpty()) {
        Tasks.forException(IllegalArgumentException("Missing id token"))
    } else {
        Tasks.forResult(AuthResult(credential))
    }
