/*
 * Passes the cart entity's row id to the repository's removeFromCart, then reports an add_to_cart
 * event with quantity 1 to Firebase, Adjust and Braze. The events use the entity's discounted
 * price and the store's vendor, currency, name and offer.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import android.os.Bundle
import analytics.BrazeManager
import app.entity.ProductEntity
import app.store.StoreRepository
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import unnamed.AdjustEventToken

class IncrementProductItemAmountUseCase(
    private val repository: StoreRepository
) {
    suspend fun incrementItemAmount(product: ProductEntity, store: CartStore?) {
        // The repository call runs first, so if it throws, none of the analytics events below are
        // sent.
        repository.removeFromCart(product.id)

        val item = FirebaseHelper.AnalyticsItem()
        item.itemId = "${product.productId}"
        item.name = product.name
        item.quantity = 1
        item.price = product.priceAfterDiscount
        item.categoryId = product.categoryId
        item.vendorId = store?.vendorId
        FirebaseHelper.logEvent("add_to_cart", Bundle().apply {
            putParcelableArray("items", arrayOf(FirebaseHelper.itemToBundle(item)))
            // When the store is null, both the vendor and the currency are sent as null in the
            // Firebase event.
            putString("currency", store?.currencyCode)
        })
        val token = AdjustEventToken.ADD_TO_CART
        Adjust.trackEvent(AdjustEvent(token.token))
        // Braze logging is skipped when there is no store or when BrazeManager.appboy is null. The
        // Firebase and Adjust events above are still sent in both cases.
        if (store != null) {
            val storeName = store.storeName
            val storeOffer = store.storeOffer
            val itemName = product.name
            val appboy: Braze? = BrazeManager.appboy
            if (appboy != null) {
                val properties = BrazeProperties()
                properties.addProperty("Store Name", storeName)
                properties.addProperty("Store Offer", storeOffer)
                properties.addProperty("Item Name", itemName)
                appboy.logCustomEvent("Add to Cart", properties)
            }
        }
    }
}
