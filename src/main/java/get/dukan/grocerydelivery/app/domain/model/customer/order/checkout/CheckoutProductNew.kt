package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One cart line sent to checkout: the product, its variant, amount and chosen options. */
@Parcelize
data class CheckoutProductNew(
    val id: String,
    val variantId: String,
    val quantity: Int,
    val specialRequest: String?,
    val optionGroups: List<CheckoutProductOptionGroup>
) : Parcelable
