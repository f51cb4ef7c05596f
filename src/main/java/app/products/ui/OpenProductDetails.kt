package app.products.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

/**
 * Opens the product details dialog from the store's products screen, with the arguments
 * ProductDetailsArgs reads.
 */
data class OpenProductDetails(
    val productId: String,
    val store: CartStore
) : NavDirections {
    override val actionId: Int = R.id.productDetailsNewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("productId", productId)
            putParcelable("cartStore", store)
        }
}
