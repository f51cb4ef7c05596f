/*
 * Wraps one cart product in a no-argument function that reports its id, productId and entity.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import app.entity.ProductEntity

class CartItemIdClick(
    private val callbacks: CartItemCallbacks,
    private val item: ProductEntity,
) : () -> Unit {
    override fun invoke() {
        callbacks.onIdClick(item.id, item.productId, item)
    }
}
