// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth, not served
// here): what a sign-in's Task completes with.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
