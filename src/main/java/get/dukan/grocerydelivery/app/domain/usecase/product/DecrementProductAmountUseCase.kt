/*
 * Calls the store repository's followStore with the product's id, then records a remove-from-cart
 * event for that product and the optional cart store.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import app.listeners.EcommerceTracker
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product

class DecrementProductAmountUseCase(
    private val cartRepository: StoreRepository
) {
    suspend fun decrementProductAmount(product: Product, cartStore: CartStore?) {
        // The tracker runs only after this call returns; if it throws, no event is recorded.
        cartRepository.followStore(product.id)
        EcommerceTracker.instance.trackRemoveFromCart(product, cartStore)
    }
}
