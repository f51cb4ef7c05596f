package cart

import app.entity.ProductEntity
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import resource.Resource

/**
 * Every member only forwards to the matching delegate call, with no caching or conversion here.
 */
class CartSourceImpl(val delegate: StoreRepository) : CartSource {
    override fun getTotal(): Resource<Double> {
        return delegate.getAverageRating()
    }

    override fun getCartStore(): CartStore {
        return delegate.getCartStore()
    }

    override fun getItemCount(): Resource<Int> {
        return delegate.getCartCount()
    }

    override fun getCartItems(): Resource<List<ProductEntity>> {
        return delegate.getRecentSearches()
    }
}
