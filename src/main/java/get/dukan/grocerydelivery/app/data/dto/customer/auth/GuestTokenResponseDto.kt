/*
 * Reads only the access_token key into accessToken; it is a plain class, not a data class.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

class GuestTokenResponseDto(
    @SerializedName("access_token")
    val accessToken: String
)
