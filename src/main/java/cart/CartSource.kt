/*
 * Read-only access to cart state: the total, item count and items as flows, and the cart's store
 * as a single value.
 */
package cart

import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import kotlinx.coroutines.flow.Flow

interface CartSource {
    fun getTotal(): Flow<Double?>

    fun getCartStore(): CartStore?

    fun getItemCount(): Flow<Int?>

    fun getCartItems(): Flow<List<ProductEntity>>
}
