// Stand-in for Firebase Authentication's entry point (com.google.firebase:firebase-auth, not served
// here): one signed-in user per process, set by a sign-in with a custom token. The user's uid is the
// token's "uid" claim when the token is a JWT (as Firebase custom tokens are), else the token itself.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.util.Base64

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Completes at once: with the signed-in user, or failed for a blank token. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        if (token.isBlank()) return Tasks.forException(IllegalArgumentException("The custom token is empty"))
        val user = FirebaseUser(uidOf(token))
        currentUser = user
        return Tasks.forResult(object : AuthResult {
            override val user: FirebaseUser = user
        })
    }

    fun signOut() {
        currentUser = null
    }

    private fun uidOf(token: String): String {
        val parts = token.split('.')
        if (parts.size != 3) return token
        return runCatching {
            val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
            claims.get("uid").asString
        }.getOrDefault(token)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
