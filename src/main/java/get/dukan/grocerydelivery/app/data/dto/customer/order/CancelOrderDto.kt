/*
 * Gson-mapped payload with a single non-null string for the cancellation reason.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class CancelOrderDto(
    @SerializedName("cancellation_reason")
    val cancellationReason: String
)
