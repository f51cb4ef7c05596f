/*
 * Loads one product from the store repository and logs a view_item analytics event for it, then
 * returns the product. The event is sent even when no product was found.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import android.os.Bundle
import app.store.StoreRepository
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper

class GetProductDetailsUseCase(
    private val repository: StoreRepository
) {
    suspend fun getProductDetails(
        storeId: String,
        productId: String,
        vendorId: String?,
        currencyCode: String?
    ): Product? {
        val product = repository.getProduct(storeId, productId)

        // Firebase Analytics logic
        val item = FirebaseHelper.AnalyticsItem()
        // When the product is null, the template turns the null into the text "null", so itemId
        // becomes "null"; the name stays null and the price falls back to 0.0.
        item.itemId = "${product?.id}"
        item.name = product?.name
        item.price = product?.price ?: 0.0
        if (product != null) {
            item.categoryId = product.categoryId
        }
        item.vendorId = vendorId
        FirebaseHelper.logEvent("view_item", Bundle().apply {
            // Quantity is left out of the item bundle for a view event, and the currency is added
            // only when a code was passed in.
            putParcelableArray("items", arrayOf(FirebaseHelper.itemToBundle(item, includeQuantity = false)))
            currencyCode?.let {
                putString("currency", it)
            }
        })

        return product
    }
}
