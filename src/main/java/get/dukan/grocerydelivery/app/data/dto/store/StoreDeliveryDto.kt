package get.dukan.grocerydelivery.app.data.dto.store

import json.JsonKeyName

/**
 * Fee may be null; the delivery time stays a raw string.
 */
data class StoreDeliveryDto(
    @field:JsonKeyName("fee") val deliveryFee: Double?,
    @field:JsonKeyName("order_delivery_time") val deliveryTime: String
)
