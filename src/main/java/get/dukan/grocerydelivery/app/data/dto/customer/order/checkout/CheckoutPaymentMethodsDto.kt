package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import com.dallevik.core.enum_.ActiveStatus
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import k7.b_2

data class CheckoutPaymentMethodsDto(
  @b_2("id")
  val id: Int,
  @b_2("name")
  val name: String,
  @b_2("title")
  val title: String,
  @b_2("additional_info")
  val additionalInfo: String?,
  @b_2("status")
  val status: String?,
) {
    /**
     * A null status is matched as an empty string. Any value matching no ActiveStatus entry
     * becomes INACTIVE, so an unknown status never throws.
     */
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
