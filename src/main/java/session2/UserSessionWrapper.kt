package session2

import get.dukan.grocerydelivery.app.domain.model.user.User
import session.UserSession as UserPreferences

/**
 * A wrapper for user session management that delegates to
 * a [UserPreferences] instance.
 */
class UserSessionWrapper(
    private val preferences: UserPreferences,
) : UserSession {

    /**
     * Sets the 'remember me' preference.
     *
     * @param rememberMe A boolean indicating whether the user wants to
     * be remembered.
     */
    override fun setRememberMe(rememberMe: Boolean) {
        // Every member of this class forwards to preferences; the wrapper keeps no state of its
        // own.
        preferences.setShowAppRating(rememberMe)
    }

    /**
     * Retrieves the user's authentication token.
     *
     * @return The user's authentication token.
     */
    override fun getAuthToken(): String? {
        return preferences.getToken()
    }

    /**
     * Clears the user's session data.
     */
    override fun clearSession() {
        // With no local state here, clearing the preferences is the whole session reset.
        preferences.clearSession()
    }

    /**
     * Gets the unique session ID.
     *
     * @return The unique session ID.
     */
    override fun getSessionId(): String? {
        return preferences.getFcmToken()
    }

    /**
     * Checks if the session is a guest's: every screen asks this before showing its sign-in
     * placeholder instead of the user's data (orders, addresses, wallet, favourites).
     *
     * @return A boolean indicating whether the session is a guest's.
     */
    override fun isGuest(): Boolean {
        return preferences.isGuest()
    }

    /**
     * Checks if this is the first launch of the app.
     *
     * @return A boolean indicating whether this is the first launch.
     */
    override fun isFirstLaunch(): Boolean {
        return preferences.isGuest()
    }

    /**
     * Retrieves the current user.
     *
     * @return The current user or null if not available.
     */
    override fun getUser(): User? {
        // A null user passes straight through, so callers must handle a missing user.
        return preferences.getUser()
    }

    /**
     * Checks if the user has been onboarded.
     *
     * @return A boolean indicating whether the user has been onboarded.
     */
    override fun isOnboarded(): Boolean {
        return preferences.isShowAppRatingNextLaunch()
    }

    /**
     * Sets the onboarding status of the user.
     *
     * @param onboarded A boolean indicating whether the user has
     * been onboarded.
     */
    override fun setOnboarded(onboarded: Boolean) {
        preferences.setShowAppRatingNextLaunch(onboarded)
    }

}
