/*
 * Turns a configured product into a ProductEntity for one store and reports the add to analytics.
 * The single cart store kept by the repository is checked first: a product from another store
 * returns a CartConflict carrying the product and the current store's name. Otherwise the selected
 * variant's option groups are copied into the entity, which goes to saveRecentSearch before the
 * store is set as the cart store. Firebase, Adjust and Braze events are then sent, and Success is
 * returned.
 */
package get.dukan.grocerydelivery.app.domain.usecase.product

import android.os.Bundle
import analytics.BrazeManager
import app.entity.OptionEntity
import app.entity.OptionGroupEntity
import app.entity.ProductEntity
import app.store.StoreRepository
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import unnamed.AdjustEventToken

class InsertProductUseCase(
    private val repository: StoreRepository
) {
    suspend fun insertProduct(
        product: Product,
        quantity: Int,
        specialRequest: String?,
        store: CartStore
    ): InsertProductResult {
        val cartStore = repository.getCartStore()
        // A null cart store or one with the same storeId passes this check. Only a different
        // storeId returns early, and in that case nothing is saved or logged.
        if (cartStore != null && cartStore.storeId != store.storeId) {
            return InsertProductResult.CartConflict(
                product = product,
                currentStoreName = cartStore.storeName
            )
        }

        val selectedOptions = ArrayList<OptionGroupEntity>()
        val selectedVariantId = product.getSelectedVariantId()
        val selectedVariantName = product.getSelectedVariantName()

        // Find selected options and put it in the list
        val optionList = product.getSelectedVariantAndOptions()[product.getSelectedVariantId()] ?: emptyList()
        for (optionGroup in optionList) {
            val options = optionGroup.second.map {
                OptionEntity(it.id, it.name, it.price ?: 0.0, it.quantity)
            }
            selectedOptions.add(OptionGroupEntity(optionGroup.first, options))
        }

        val productEntity = ProductEntity(
            id = 0L,
            productId = product.id,
            storeId = store.storeId,
            name = product.name,
            quantity = quantity,
            imageUrl = product.imageUrl ?: "",
            variantId = selectedVariantId,
            variantName = selectedVariantName,
            optionGroups = selectedOptions,
            price = product.getCumulativePrice(),
            priceAfterDiscount = product.getCumulativePriceAfterDiscount(),
            categoryId = product.categoryId,
            subCategoryId = product.subCategoryId,
            hasVariants = product.hasVariants,
            storeName = store.storeName,
            specialRequest = specialRequest
        )

        repository.saveRecentSearch(productEntity)
        // The cart store is set after the entity is saved, so the next call's conflict check
        // compares against this store.
        repository.setCartStore(store)

        val item = FirebaseHelper.AnalyticsItem()
        item.itemId = "${product.id}"
        item.name = product.name
        // Unlike the increment use case, this event carries the requested quantity and the
        // cumulative discounted price.
        item.quantity = quantity
        item.price = product.getCumulativePriceAfterDiscount()
        item.categoryId = product.categoryId
        item.vendorId = store.vendorId
        FirebaseHelper.logEvent("add_to_cart", Bundle().apply {
            putParcelableArray("items", arrayOf(FirebaseHelper.itemToBundle(item)))
            putString("currency", store.currencyCode)
        })
        val token = AdjustEventToken.ADD_TO_CART
        Adjust.trackEvent(AdjustEvent(token.token))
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

        // Braze logging above is skipped when BrazeManager.appboy is null, but Success is still
        // returned.
        return InsertProductResult.Success
    }

    /**
     * CartConflict means nothing was stored or logged; Success means the entity was saved and the
     * cart store set.
     */
    sealed class InsertProductResult {
        data class CartConflict(
            val product: Product,
            val currentStoreName: String
        ) : InsertProductResult()

        object Success : InsertProductResult()
    }
}
