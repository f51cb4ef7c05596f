package session

import get.dukan.grocerydelivery.app.domain.model.user.User

/**
 * This reads and writes the stored login state, the guest and app-rating flags, the tokens, and the
 * current user.
 */
interface UserSession {
    fun setFcmToken(token: String?)
    fun setShowAppRatingNextLaunch(isShow: Boolean)
    fun setGuest(isGuest: Boolean)
    fun setShowAppRating(isShow: Boolean)
    fun getFcmToken(): String?
    fun getToken(): String?
    fun isShowAppRatingNextLaunch(): Boolean
    fun isLoggedIn(): Boolean
    fun isGuest(): Boolean
    fun isShowAppRating(): Boolean
    fun clearSession()
    fun getUser(): User?
}
