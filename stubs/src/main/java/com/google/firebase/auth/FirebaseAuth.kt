// Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served): a sign-in service,
// so only what the app calls, with no real sign-in behind it.
package com.google.firebase.auth

/**
 * The app's Firebase Auth entry point (the firebase-auth artifact is not among the build's
 * libraries). The screens only ask whether a Firebase user is signed in and sign it out on logout,
 * before signing out of Google. [currentUser] holds the signed-in user's id, or null.
 */
class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: String? = null
        private set

    /** Signs the current user out; currentUser is null afterwards. */
    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
