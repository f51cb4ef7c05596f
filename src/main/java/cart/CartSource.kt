package cart

import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import resource.Resource

interface CartSource {
    fun getTotal(): Resource<Double>

    /**
     * This is the only member that returns its value without a Resource wrapper.
     */
    fun getCartStore(): CartStore

    fun getItemCount(): Resource<Int>

    fun getCartItems(): Resource<List<ProductEntity>>
}
