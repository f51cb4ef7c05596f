package app.products.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.store.CartStore

/**
 * The products screen's search icon: opens the product search inside this category of the store,
 * with the arguments ProductSearchFragmentArgs reads.
 */
data class ProductsToCartDirections(
    val categoryId: String?,
    val cartStore: CartStore
) : NavDirections {
    override val actionId: Int = R.id.productSearchFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("categoryId", categoryId)
            putParcelable("cartStore", cartStore)
        }
}
