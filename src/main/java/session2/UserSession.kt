package session2

import get.dukan.grocerydelivery.app.domain.model.user.User

/**
 * Interface describing user session management operations.
 */
interface UserSession {

    /**
     * Sets the 'remember me' flag.
     *
     * @param rememberMe Whether to remember the user session.
     */
    fun setRememberMe(rememberMe: Boolean)

    /**
     * Retrieves the authentication token.
     *
     * @return The authentication token.
     */
    fun getAuthToken(): String?

    /**
     * Clears the user session.
     */
    fun clearSession()

    /**
     * Retrieves the session ID.
     *
     * @return The session ID.
     */
    fun getSessionId(): String?

    /**
     * Checks if the user is a guest.
     *
     * @return True if the user is a guest, false otherwise.
     */
    fun isGuest(): Boolean

    /**
     * Checks if this is the first launch of the app.
     *
     * @return True if it's the first launch, false otherwise.
     */
    fun isFirstLaunch(): Boolean

    /**
     * Retrieves the current user.
     *
     * @return The current user.
     */
    fun getUser(): User?

    /**
     * Checks if the user has completed onboarding.
     *
     * @return True if the user has completed onboarding, false otherwise.
     */
    fun isOnboarded(): Boolean

    /**
     * Sets the onboarding status of the user.
     *
     * @param onboarded Whether the user has completed onboarding.
     */
    fun setOnboarded(onboarded: Boolean)
}
