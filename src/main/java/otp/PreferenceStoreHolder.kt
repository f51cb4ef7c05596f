/*
 * Holds a PreferenceStore privately as authService and declares no members.
 */
package otp

import preferences.PreferenceStore

class PreferenceStoreHolder(private val authService: PreferenceStore)
