/*
 * One product entry in a compensation request: the order product id and its selected option
 * strings.
 */
package get.dukan.grocerydelivery.app.data.dto.zenleRo

import com.google.gson.annotations.SerializedName

data class ZenleRoCompensationRequestProductsDto(
    @SerializedName("order_product_id") val orderProductId: String,
    @SerializedName("options") val options: List<String>
)
