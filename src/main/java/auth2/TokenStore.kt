package auth2

/**
 * Both setters accept null, and both getters may return null.
 */
interface TokenStore {

    /**
     * Persist access token
     */
    fun setAccessToken(token: String?)

    /**
     * Persist refresh token
     */
    fun setRefreshToken(token: String?)

    /**
     * Get current access token
     */
    fun getAccessToken(): String?

    /**
     * Get current refresh token
     */
    fun getRefreshToken(): String?
}
