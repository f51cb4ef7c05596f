/*
 * Request body that Gson writes for a compensation claim on an order. zenleRoId is sent under the
 * order_help_id key, along with the refund method and affected products.
 */
package get.dukan.grocerydelivery.app.data.dto.zenleRo

import com.google.gson.annotations.SerializedName

data class CompensationRequestDto(
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("order_help_id") val zenleRoId: Int,
    @SerializedName("refund_payment_method_id") val refundPaymentMethodId: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("products") val products: List<ZenleRoCompensationRequestProductsDto>
)
