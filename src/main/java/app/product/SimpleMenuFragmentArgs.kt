/*
 * Builds the simple menu screen's navigation arguments from a Bundle. fromBundle reads cartStore
 * and productsPerRow and throws, rather than returning partial arguments, when either one is
 * absent.
 */
package app.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import java.io.Serializable

data class SimpleMenuFragmentArgs(
  val cartStore: CartStore,
  val productsPerRow: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SimpleMenuFragmentArgs {
      // The class loader is set so the parcelled CartStore can be unmarshalled with this class's
      // loader.
      bundle.setClassLoader(SimpleMenuFragmentArgs::class.java.classLoader)
      val __cartStore : CartStore?
      if (bundle.containsKey("cartStore")) {
        // This is checked at run time. A CartStore that is neither Parcelable nor Serializable
        // cannot be read at all and raises UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CartStore::class.java) ||
            Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
          // A key that is present but holds null is rejected, just like a missing key.
          __cartStore = bundle.get("cartStore") as CartStore?
          if (__cartStore == null) {
            throw IllegalArgumentException("Argument \"cartStore\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(CartStore::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cartStore\" is missing and does not have an android:defaultValue")
      }
      val __productsPerRow : Int
      if (bundle.containsKey("productsPerRow")) {
        // getInt runs only after containsKey, so a missing value never silently becomes 0.
        __productsPerRow = bundle.getInt("productsPerRow")
      } else {
        throw IllegalArgumentException("Required argument \"productsPerRow\" is missing and does not have an android:defaultValue")
      }
      return SimpleMenuFragmentArgs(__cartStore, __productsPerRow)
    }
  }
}
