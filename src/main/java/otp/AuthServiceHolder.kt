package otp

import preferences.PreferenceStore

/**
 * Wraps a PreferenceStore, kept as authService, with no members.
 */
class AuthServiceHolder(val authService: PreferenceStore)
