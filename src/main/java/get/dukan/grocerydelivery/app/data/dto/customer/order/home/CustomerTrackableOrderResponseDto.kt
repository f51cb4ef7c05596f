/*
 * An order offered for tracking (id, store name, numeric status and its name), copied field for
 * field into the domain CustomerTrackableOrderResponse.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.home

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse

data class CustomerTrackableOrderResponseDto(
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("store_name") val storeName: String?,
    @SerializedName("status") val status: Int,
    @SerializedName("status_name") val statusName: String?
) {
    fun toCustomerTrackableOrderResponse() =
        CustomerTrackableOrderResponse(orderId, storeName, status, statusName)
}
