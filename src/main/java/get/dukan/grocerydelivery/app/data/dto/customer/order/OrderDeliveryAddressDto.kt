/*
 * Gson-mapped delivery address in which every field may be null, and latitude and longitude are
 * kept as strings, so numeric use needs parsing first.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class OrderDeliveryAddressDto(
    @SerializedName("address")
    val address: String?,

    @SerializedName("lat")
    val lat: String?,

    @SerializedName("lng")
    val lng: String?,

    @SerializedName("type")
    val type: String?
)
