/*
 * Navigation directions from the store details screen to product search, passing an optional
 * category id and the cart store in a Bundle built on each read.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

data class ActionStoreDetailsFragmentToProductSearchFragment(
    val categoryId: kotlin.String?,
    val cartStore: get.dukan.grocerydelivery.app.domain.model.store.CartStore
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_storeDetailsFragment_to_productSearchFragment

    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        // A null category id is still written, so the key is present with a null value.
        __result.putString("categoryId", categoryId)
        // Same Parcelable-then-Serializable choice as the other directions, throwing if neither
        // applies.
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
