/*
 * Carries a device token and its platform; loginDevice is sent under the key platform.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.auth

import com.google.gson.annotations.SerializedName

data class DeviceTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("platform")
    val loginDevice: String
)
