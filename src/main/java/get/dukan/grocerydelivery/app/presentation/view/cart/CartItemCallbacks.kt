package get.dukan.grocerydelivery.app.presentation.view.cart

import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutErrorProduct
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

/**
 * The cart's list as CartFragment builds it: a CartAdapter over lists the screen refills in place
 * (products, errorProducts), with ± and remove handed to the given callbacks.
 */
class CartItemCallbacks(
    val products: MutableList<ProductEntity>,
    val errorProducts: MutableList<CheckoutErrorProduct>,
    cartStore: CartStore?,
    onIncrementItemGroup: (id: Long, specialRequest: String?, item: ProductEntity) -> Unit,
    onDecrementItemGroup: (id: Long, specialRequest: String?, item: ProductEntity) -> Unit,
    onRemoveItem: (id: Long, item: ProductEntity) -> Unit,
) : CartAdapter(products, errorProducts, cartStore, onIncrementItemGroup, onDecrementItemGroup, onRemoveItem)
