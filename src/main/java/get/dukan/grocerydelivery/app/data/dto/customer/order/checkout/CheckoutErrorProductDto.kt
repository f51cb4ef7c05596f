/*
 * Gson-mapped per-product checkout error that pairs a product id with its error text and is copied
 * field for field into the domain CheckoutErrorProduct.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutErrorProduct
import com.google.gson.annotations.SerializedName

data class CheckoutErrorProductDto constructor(
  @SerializedName("id")
  val id: String,
  @SerializedName("error")
  val error: String,
) {
    fun toCheckoutErrorProduct(): CheckoutErrorProduct {
        return CheckoutErrorProduct(
            id = id,
            error = error,
        )
    }
}
