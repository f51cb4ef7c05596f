package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcelable
import get.dukan.grocerydelivery.app.domain.model.address.Address
import kotlinx.parcelize.Parcelize

/**
 * The cart as sent to checkout. The address and the payment choices are set on the same request
 * later, on the checkout screen, before the order is placed.
 */
@Parcelize
data class CheckoutRequestNew(
    val storeId: Int,
    val lat: Double?,
    val lng: Double?,
    val deliveryCharge: Int? = null,
    var addressId: Int?,
    val products: List<CheckoutProductNew>,
    val promoCodeId: Int? = null,
    var address: Address? = null,
    var paymentMethodId: Int? = null,
    var pickupTime: String? = null,
    var additionalInfo: String? = null
) : Parcelable
