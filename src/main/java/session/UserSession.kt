package session

import get.dukan.grocerydelivery.app.domain.model.user.User

/**
 * This reads and writes the stored login state, the guest and first-launch flags, and the current
 * user.
 */
interface UserSession {
    fun setPhoneNumber(phoneNumber: String?)
    fun setVerified(isVerified: Boolean)
    fun setGuest(isGuest: Boolean)
    fun setFirstLaunch(isFirst: Boolean)
    fun getPhoneNumber(): String?
    fun getToken(): String?
    fun isVerified(): Boolean
    fun isLoggedIn(): Boolean
    fun isGuest(): Boolean
    fun isFirstLaunch(): Boolean
    fun clearSession()
    fun getUser(): User?
}
