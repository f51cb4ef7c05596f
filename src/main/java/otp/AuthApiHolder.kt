/*
 * Holds an AuthApi in a private property and declares no members.
 */
package otp

import auth.AuthApi

class AuthApiHolder(private val authApi: AuthApi)
