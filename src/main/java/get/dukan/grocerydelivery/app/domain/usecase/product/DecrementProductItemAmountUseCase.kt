/*
 * Calls the store repository's deleteSavedItem with the entity's id, then records a
 * remove-item-from-cart event for that entity and optional cart store.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import app.entity.ProductEntity
import app.listeners.EcommerceTracker
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

class DecrementProductItemAmountUseCase(
    private val cartRepository: StoreRepository
) {
    suspend fun decrementProductItemAmount(productItem: ProductEntity, cartStore: CartStore?) {
        // Tracking follows the repository call, so a thrown error there skips the event.
        cartRepository.deleteSavedItem(productItem.id)
        EcommerceTracker.instance.trackRemoveItemFromCart(productItem, cartStore)
    }
}
