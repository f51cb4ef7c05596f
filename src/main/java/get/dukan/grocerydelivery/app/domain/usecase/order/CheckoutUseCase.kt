/*
 * Builds a checkout request from cart product entities and the saved address, or passes through a
 * request the caller has already built. It sends that request to the order API and returns the
 * request together with the response. The address provider is read only when products are given.
 * No checkout or address state is kept in the class between calls.
 */
package get.dukan.grocerydelivery.app.domain.usecase.order

import app.address.AddressProvider
import app.entity.ProductEntity
import app.order.remote.OrderApi
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductOption
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductOptionGroup
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutResponse
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

class CheckoutUseCase(
    private val checkoutRepository: OrderApi,
    private val addressRepository: AddressProvider
) {
    /**
     * Either products or checkoutRequestNew must be given. Products win when both are set. If both
     * are null, the !! throws a NullPointerException. An empty products list still sends a request
     * with an empty products list.
     */
    suspend fun checkout(
        checkoutRequestNew: CheckoutRequestNew? = null,
        products: List<ProductEntity>? = null,
        deliveryCharge: Int? = null,
        cartStore: CartStore,
        promoCodeId: Int? = null,
    ): CheckoutResult {
        // The address lookup and the mapping happen only on the products branch. A prebuilt
        // request is sent unchanged, so its own store, address, delivery and promo fields are
        // kept.
        val req = if (products != null) {
            // A null address does not stop checkout. lat, lng and addressId are then sent as null.
            val address = addressRepository.getAddress()
            // cartStore is read only here, for the store id. On the prebuilt-request branch it is
            // required but ignored.
            CheckoutRequestNew(
                storeId = cartStore.storeId.toInt(),
                lat = address?.lat,
                lng = address?.lng,
                deliveryCharge = deliveryCharge,
                addressId = address?.id,
                promoCodeId = promoCodeId,
                products = products.map {
                    // Each entity becomes one CheckoutProductNew. Its option groups and their
                    // options are copied in the same order and nesting, keeping only ids and
                    // quantities. For example, one product with two groups of three options each
                    // yields two groups holding three options each.
                    CheckoutProductNew(
                        id = it.productId,
                        variantId = it.variantId,
                        quantity = it.quantity,
                        specialRequest = it.specialRequest,
                        optionGroups = it.optionGroups.map { optionGroup ->
                            CheckoutProductOptionGroup(
                                id = optionGroup.optionGroupId,
                                options = optionGroup.options.map { option ->
                                    CheckoutProductOption(
                                        id = option.optionId,
                                        quantity = option.quantity
                                    )
                                }
                            )
                        }
                    )
                }
            )
        } else checkoutRequestNew!!

        // The returned request is the exact object that was sent, whichever branch built it. If
        // the API call throws, the exception propagates and no result is built.
        return CheckoutResult.Data(req, checkoutRepository.checkout(req))
    }

    /**
     * Data is the only subclass; both properties are non-null.
     */
    sealed class CheckoutResult(val checkoutRequest: CheckoutRequestNew, val checkoutResponse: CheckoutResponse) {
        /**
         * request and response are the same objects the base class exposes as checkoutRequest and
         * checkoutResponse.
         */
        data class Data(val request: CheckoutRequestNew, val response: CheckoutResponse) :
            CheckoutResult(request, response)
    }
}
