/*
 * Bundles four nullable token strings and a nullable User into one immutable value.
 */
package get.dukan.grocerydelivery.app.domain.model.user

data class AuthModel(
        val tempAccessToken: String?,
        val accessToken: String?,
        val refreshToken: String?,
        val firebaseToken: String?,
        val user: User?)
