/*
 * Gson-mapped store delivery terms: an optional fee and the order delivery time as raw text.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

data class StoreDeliveryDto(
    @field:SerializedName("fee") val deliveryFee: Double?,
    @field:SerializedName("order_delivery_time") val deliveryTime: String
)
