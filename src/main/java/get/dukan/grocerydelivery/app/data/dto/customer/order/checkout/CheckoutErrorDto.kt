/*
 * Gson-mapped checkout error body, which converts into the domain CheckoutError by copying its
 * fields and converting each product entry through CheckoutErrorProductDto.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutError
import com.google.gson.annotations.SerializedName

data class CheckoutErrorDto(
  @SerializedName("products")
  val products: List<CheckoutErrorProductDto>?,
  @SerializedName("delivery_address")
  val deliveryAddress: String?,
  @SerializedName("promocode")
  val promoCode: String?,
) {
    /**
     * A null products list stays null rather than becoming an empty list, while the address and
     * promo code strings pass through unchanged.
     */
    fun toCheckoutError(): CheckoutError {
        return CheckoutError(
            products = products?.map { it.toCheckoutErrorProduct() },
            deliveryAddress = deliveryAddress,
            promoCode = promoCode
        )
    }
}
