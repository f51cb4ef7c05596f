/*
 * Calls the store repository's unfollowStore with the product's id, then records a
 * remove-from-cart event for that product and optional cart store.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import app.listeners.EcommerceTracker
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product

class DeleteProductUseCase(
    private val cartRepository: StoreRepository
) {
    suspend fun deleteProduct(product: Product, cartStore: CartStore?) {
        // If unfollowStore throws, the remove-from-cart event is never tracked.
        cartRepository.unfollowStore(product.id)
        EcommerceTracker.instance.trackRemoveFromCart(product, cartStore)
    }
}
