/*
 * Holds profile edits that Gson maps through snake_case keys. All four fields are non-null
 * strings, so the names, email and language are always set.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class EditProfileDto(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("language")
    val language: String
)
