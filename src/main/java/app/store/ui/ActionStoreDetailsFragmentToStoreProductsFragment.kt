/*
 * Navigation directions from the store details screen to a category's product list, passing the
 * category id and name, the category object, the cart store and a products-per-row count. Both
 * object arguments follow the same rule: they are put as Parcelable if their class implements it,
 * otherwise as Serializable, otherwise the getter throws UnsupportedOperationException.
 */
package app.store.ui

import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory

data class ActionStoreDetailsFragmentToStoreProductsFragment(
    val categoryId: kotlin.String,
    val categoryName: kotlin.String,
    val category: get.dukan.grocerydelivery.app.domain.model.store.StoreCategory,
    val cartStore: get.dukan.grocerydelivery.app.domain.model.store.CartStore,
    val productsPerRow: Int
) : androidx.navigation.NavDirections {
    override val actionId: Int = R.id.action_storeDetailsFragment_to_storeProductsFragment

    override val arguments: android.os.Bundle get() {
        val __result = android.os.Bundle()
        __result.putString("categoryId", categoryId)
        __result.putString("categoryName", categoryName)
        // If StoreCategory implemented both interfaces, this first branch would win, so the
        // receiver must read it back as Parcelable.
        if (android.os.Parcelable::class.java.isAssignableFrom(StoreCategory::class.java)) {
            __result.putParcelable("category", this.category as android.os.Parcelable)
        } else
        if (java.io.Serializable::class.java.isAssignableFrom(StoreCategory::class.java)) {
            __result.putSerializable("category", this.category as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(StoreCategory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Checked separately from the category, so each object may take a different branch.
        if (android.os.Parcelable::class.java.isAssignableFrom(CartStore::class.java)) {
            __result.putParcelable("cartStore", this.cartStore as android.os.Parcelable)
        } else
        if (java.io.Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
            __result.putSerializable("cartStore", this.cartStore as java.io.Serializable)
        } else {
            throw UnsupportedOperationException(CartStore::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Stored as a plain int; no range is enforced here.
        __result.putInt("productsPerRow", productsPerRow)
        return __result
    }
}
