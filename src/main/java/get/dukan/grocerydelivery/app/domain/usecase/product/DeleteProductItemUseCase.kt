/*
 * Calls the store repository's removeFavourite with the entity's id, then records the same
 * remove-item-from-cart event used for decrementing an item.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import app.entity.ProductEntity
import app.listeners.EcommerceTracker
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

class DeleteProductItemUseCase(
    private val cartRepository: StoreRepository
) {
    suspend fun deleteProductItem(productItem: ProductEntity, cartStore: CartStore?) {
        // The event is recorded only after this call returns without throwing.
        cartRepository.removeFavourite(productItem.id)
        EcommerceTracker.instance.trackRemoveItemFromCart(productItem, cartStore)
    }
}
