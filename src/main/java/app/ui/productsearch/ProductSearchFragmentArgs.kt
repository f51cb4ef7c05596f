/*
 * Rebuilds the product search screen's arguments from a Bundle. Both keys must be present, and
 * cartStore must be non-null.
 */
package app.ui.productsearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import java.io.Serializable

data class ProductSearchFragmentArgs(
  val categoryId: String?,
  val cartStore: CartStore
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductSearchFragmentArgs {
      // The class loader is set before reading so that a Parcelable CartStore can be unmarshalled.
      bundle.setClassLoader(ProductSearchFragmentArgs::class.java.classLoader)
      val __categoryId : String?
      if (bundle.containsKey("categoryId")) {
        __categoryId = bundle.getString("categoryId")
      } else {
        throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
      }
      // Checked after categoryId, so a bundle missing both keys reports categoryId.
      val __cartStore : CartStore?
      if (bundle.containsKey("cartStore")) {
        if (Parcelable::class.java.isAssignableFrom(CartStore::class.java) ||
            Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
          __cartStore = bundle.get("cartStore") as CartStore?
        } else {
          throw UnsupportedOperationException(CartStore::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__cartStore == null) {
          throw IllegalArgumentException("Argument \"cartStore\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartStore\" is missing and does not have an android:defaultValue")
      }
      return ProductSearchFragmentArgs(__categoryId, __cartStore)
    }
  }
}
