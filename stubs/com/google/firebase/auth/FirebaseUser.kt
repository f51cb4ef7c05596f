// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, not served
// here): the signed-in user, known by its uid.
package com.google.firebase.auth

class FirebaseUser internal constructor(val uid: String)
