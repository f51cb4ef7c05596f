/*
 * Gson-mapped checkout payment method, converted into the domain CheckoutPaymentMethod with its
 * text fields copied and the raw status string resolved to an ActiveStatus.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.dallevik.core.enum_.ActiveStatus
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import com.google.gson.annotations.SerializedName

data class CheckoutPaymentMethodsDto(
  @SerializedName("id")
  val id: Int,
  @SerializedName("name")
  val name: String,
  @SerializedName("title")
  val title: String,
  @SerializedName("additional_info")
  val additionalInfo: String?,
  @SerializedName("status")
  val status: String?,
) {
    fun toCheckoutPaymentMethods(): CheckoutPaymentMethod {
        return CheckoutPaymentMethod(
            id = id,
            name = name,
            title = title,
            additionalInfo = additionalInfo,
            status = (status ?: "").let { value ->
                ActiveStatus.values().firstOrNull { it.value == value }
                    ?: ActiveStatus.INACTIVE
            },
        )
    }
}
