/*
 * Reads the products screen's arguments from a navigation bundle and fails fast when one is
 * absent. fromBundle first sets the class loader so the parcelable StoreCategory and CartStore can
 * be read back. It then reads each key in turn, and the first missing one throws
 * IllegalArgumentException naming it.
 */
package app.products.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.StoreCategory

/**
 * Arguments of the store's products screen, as ActionStoreDetailsFragmentToStoreProductsFragment
 * puts them in the bundle. All are required.
 */
data class ProductsArguments(
    val categoryId: String,
    val categoryName: String,
    val category: StoreCategory,
    val cartStore: CartStore,
    val productsPerRow: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductsArguments {
            bundle.setClassLoader(ProductsArguments::class.java.classLoader)
            // Returns Nothing so it can stand on the right of ?: and each value read below keeps a
            // non-null type.
            fun missing(name: String): Nothing =
                throw IllegalArgumentException("Required argument \"$name\" is missing and does not have an android:defaultValue")
            val categoryId = bundle.getString("categoryId") ?: missing("categoryId")
            val categoryName = bundle.getString("categoryName") ?: missing("categoryName")
            @Suppress("DEPRECATION")
            val category = bundle.getParcelable<StoreCategory>("category") ?: missing("category")
            @Suppress("DEPRECATION")
            val cartStore = bundle.getParcelable<CartStore>("cartStore") ?: missing("cartStore")
            // getInt returns 0 for a missing key, so presence is tested separately to tell an
            // absent value from a real 0.
            if (!bundle.containsKey("productsPerRow")) missing("productsPerRow")
            return ProductsArguments(categoryId, categoryName, category, cartStore, bundle.getInt("productsPerRow"))
        }
    }
}
