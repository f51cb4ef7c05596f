/*
 * Implements the user session on top of a key-value preference store. Each getter or setter maps
 * to one fixed key, and the stored user object doubles as the login marker.
 */
package user.prefs

import get.dukan.grocerydelivery.app.domain.model.user.User
import session.UserSession
import preferences.PreferenceStore

class UserSessionStore(val storage: PreferenceStore) : UserSession {
    override fun setFcmToken(token: String?) {
        storage.putString("fcm_token", token)
    }

    override fun getToken(): String? = storage.getString("firebase_token")

    override fun clearSession() = storage.clear()

    override fun setShowAppRating(isShow: Boolean) {
        storage.putBoolean("IS_SHOW_APP_RATING", isShow)
    }

    override fun isShowAppRating() = storage.getBoolean("IS_SHOW_APP_RATING")

    override fun setShowAppRatingNextLaunch(isShow: Boolean) {
        storage.putBoolean("IS_SHOW_APP_RATING_NEXT_LAUNCH", isShow)
    }

    /**
     * Logged in means a User object is stored under "user". The guest flag is kept separately and
     * is not consulted here.
     */
    override fun isLoggedIn() = storage.getObject("user", User::class.java) != null

    override fun isShowAppRatingNextLaunch() = storage.getBoolean("IS_SHOW_APP_RATING_NEXT_LAUNCH")

    override fun getFcmToken(): String? {
        val token = storage.getString("fcm_token")
        // Blank tokens, for example an empty or whitespace-only value, are reported as null, so
        // callers only need to check for null.
        return if (token.isNullOrBlank()) null else token
    }
    override fun setGuest(isGuest: Boolean) {
        storage.putBoolean("is_guest", isGuest)
    }

    override fun getUser(): User? {
        return storage.getObject("user", User::class.java)
    }

    override fun isGuest(): Boolean {
        return storage.getBoolean("is_guest")
    }
}
