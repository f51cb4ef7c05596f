package otp

import preferences.PreferenceStore

/**
 * Wraps a PreferenceStore, kept private as authService, with no members.
 */
class AuthServiceHolder(private val authService: PreferenceStore)
