/*
 * Navigation directions from the simple menu screen to the new product details screen; each read
 * of arguments builds a fresh Bundle holding the product id and the cart store.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

data class ActionSimpleMenuFragmentToProductDetailsNewFragment(
    val productId: kotlin.String,
    val cartStore: get.dukan.grocerydelivery.app.domain.model.store.CartStore
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_simpleMenuFragment_to_productDetailsNewFragment

    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        __result.putString("productId", productId)
        // The check uses the declared CartStore class: Parcelable is preferred, Serializable is
        // the fallback, and a class implementing neither makes this getter throw when the
        // arguments are read.
        if (android.os.Parcelable::class.java.isAssignableFrom(CartStore::class.java)) {
            __result.putParcelable("cartStore", this.cartStore as android.os.Parcelable)
        } else
        if (java.io.Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
            __result.putSerializable("cartStore", this.cartStore as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(CartStore::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
