package get.dukan.grocerydelivery.app.data.dto.customer.auth

import k7.b_2

/**
 * All four fields are non-null, so a partial profile edit still needs every value.
 */
internal data class EditProfileDto(
    @b_2("first_name")
    val firstName: String,
    @b_2("last_name")
    val lastName: String,
    @b_2("email")
    val email: String,
    @b_2("language")
    val language: String
)
