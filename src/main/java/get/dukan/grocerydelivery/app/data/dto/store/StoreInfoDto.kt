/*
 * Holds a store's id, name, minimum order amount and delivery mode texts, mapped by Gson from
 * snake_case JSON keys; the three delivery mode fields are declared nullable.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

data class StoreInfoDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("order_min_amount") val minOrder: Double,
    @SerializedName("delivery_mode") val deliveryMode: String?,
    @SerializedName("delivery_mode_description") val deliveryModeDescription: String?,
    @SerializedName("delivery_mode_description_detailed") val deliveryModeDescriptionDetailed: String?,
)
