/*
 * Reads an optional token; if the key is absent, token stays null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class DeviceTokenResponseDto(
    @SerializedName("token")
    val token: String?
)
