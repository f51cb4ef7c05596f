/*
 * Implements CartSource by passing every call straight to a StoreRepository, with no caching or
 * transformation.
 */
package cart

import app.entity.ProductEntity
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import kotlinx.coroutines.flow.Flow

class CartSourceImpl(val delegate: StoreRepository) : CartSource {
    override fun getTotal(): Flow<Double?> {
        return delegate.getAverageRating()
    }

    /**
     * Unlike the other members this is not a flow, so callers get one value per call rather than
     * updates.
     */
    override fun getCartStore(): CartStore? {
        return delegate.getCartStore()
    }

    override fun getItemCount(): Flow<Int?> {
        return delegate.getCartCount()
    }

    override fun getCartItems(): Flow<List<ProductEntity>> {
        return delegate.getRecentSearches()
    }
}
