package get.dukan.grocerydelivery.app.data.dto.zenleRo

import k7.b_2

/**
 * orderProductId is a String here, while the order ids in CompensationRequestDto are Int.
 */
data class ZenleRoCompensationRequestProductsDto(
    @b_2("order_product_id") val orderProductId: String,
    @b_2("options") val options: List<String>
)
