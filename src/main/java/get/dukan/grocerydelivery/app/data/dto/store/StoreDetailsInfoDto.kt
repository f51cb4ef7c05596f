package get.dukan.grocerydelivery.app.data.dto.store

import k7.b_2

/**
 * Only id, name and minimum order amount are non-null. A null productsPerRow becomes 1 in
 * toStoreDetails.
 */
data class StoreDetailsInfoDto(

    @b_2("id")
    val storeId: Int,
    @b_2("name")
    val storeName: String,
    @b_2("business_model")
    val businessModel: String?,
    @b_2("cam_reg_code")
    val camRegCode: String?,
    @b_2("description")
    val description: String?,
    @b_2("order_min_amount")
    val orderMinAmount: Double,
    @b_2("products_per_row")
    val productsPerRow: Int?,
    @b_2("delivery_mode")
    val deliveryMode: String?,
    @b_2("delivery_mode_description")
    val deliveryModeDescription: String?,
    @b_2("delivery_mode_description_detailed")
    val deliveryModeDescriptionDetailed: String?
)
