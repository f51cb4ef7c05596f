/*
 * Gson fills this class from the info object of a store-details response. Id, name and minimum
 * order amount are non-nullable, and the other fields may be null.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName

/**
 * StoreDetailsDto.toStoreDetails reads every field here except businessModel and camRegCode.
 */
data class StoreDetailsInfoDto(

    @SerializedName("id")
    val storeId: Int,
    @SerializedName("name")
    val storeName: String,
    @SerializedName("business_model")
    val businessModel: String?,
    @SerializedName("cam_reg_code")
    val camRegCode: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("order_min_amount")
    val orderMinAmount: Double,
    @SerializedName("products_per_row")
    val productsPerRow: Int?,
    @SerializedName("delivery_mode")
    val deliveryMode: String?,
    @SerializedName("delivery_mode_description")
    val deliveryModeDescription: String?,
    @SerializedName("delivery_mode_description_detailed")
    val deliveryModeDescriptionDetailed: String?
)
