/*
 * Immutable user record where only the integer id is required; every other field may be null.
 */
package get.dukan.grocerydelivery.app.domain.model.user

data class User(
        val id: Int,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phoneNumber: String?,
        val countryCode: String?,
        val countryName: String?,
        val uuid: String?,
        val freshChatRestoreId: String?
)
