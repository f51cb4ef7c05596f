/*
 * Binds one cart product to a no-argument function that forwards its id, name and entity to
 * onNameClick.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import app.entity.ProductEntity

class CartItemNameClick(
    private val callbacks: CartItemCallbacks,
    private val item: ProductEntity,
) : () -> Unit {
    override fun invoke() {
        callbacks.onNameClick(item.id, item.name, item)
    }
}
