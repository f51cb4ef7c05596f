/*
 * Navigation directions to the product details screen. They carry productId and cartStore in a
 * Bundle under those exact keys.
 */
package app.ui.productsearch

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import java.io.Serializable

data class ActionProductSearchToDetails(
  val productId: String,
  val cartStore: CartStore
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_productSearchFragment_to_productDetailsNewFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("productId", this.productId)
      // The choice is made on each read of arguments. Parcelable wins if CartStore implements
      // both, Serializable is the fallback, and otherwise reading arguments throws.
      if (Parcelable::class.java.isAssignableFrom(CartStore::class.java)) {
        result.putParcelable("cartStore", this.cartStore as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CartStore::class.java)) {
        result.putSerializable("cartStore", this.cartStore as Serializable)
      } else {
        throw UnsupportedOperationException(CartStore::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
