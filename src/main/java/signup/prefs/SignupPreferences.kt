/*
 * Implements TokenStore on a PreferenceStore, storing each token as a string under a fixed key.
 * Reading the access token falls back to an empty string, while the refresh token may come back
 * null.
 */
package signup.prefs

import preferences.PreferenceStore
import auth2.TokenStore

class SignupPreferences(private val prefs: PreferenceStore) : TokenStore {

    override fun setAccessToken(token: String?) {
        prefs.putString("SignupCamStoreRegCode", token)
    }

    override fun setRefreshToken(token: String?) {
        prefs.putString("country", token)
    }

    override fun getAccessToken(): String {
        return prefs.getString("country", "")
    }

    override fun getRefreshToken(): String? {
        return prefs.getString("SignupCamStoreRegCode")
    }
}
