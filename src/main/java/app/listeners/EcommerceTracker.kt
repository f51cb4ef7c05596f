/*
 * Turns product and store interactions into Firebase analytics events. Each event is a Bundle
 * holding an items array plus list and currency fields, and it is passed to
 * FirebaseHelper.logEvent_. The methods fill AnalyticsItem objects, convert them with
 * FirebaseHelper.toItemBundle, and choose item_list_name and item_list_id from where the user came
 * from. Viewing a store also sends an Adjust event, and a Braze custom event when SharedState
 * holds a Braze instance. The object keeps no state of its own; instance just returns the
 * singleton.
 */
package app.listeners

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.model.store.Product
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper
import get.dukan.grocerydelivery.app.presentation.util.FirebaseHelper.AnalyticsItem
import logging.Logger
import app.entity.ProductEntity
import unnamed.AdjustEventToken

object EcommerceTracker {
    val instance get() = this

    /**
     * Logs select_item for one product, with position as the item index. A null product still
     * yields one item, whose id is the text null and whose price is 0.0.
     */
    fun trackSelectProduct(
        product: Product?,
        vendorId: String?,
        position: Int,
        currencyCode: String?,
        fromSearch: Boolean,
        fromProductWithSlug: Boolean
    ) {
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        val analyticsItem = AnalyticsItem()
        analyticsItem.id = "${product?.id}"
        analyticsItem.name = product?.name
        analyticsItem.price = product?.price?.toDouble() ?: 0.0
        if (product != null) {
            analyticsItem.categoryId = product.categoryId
        }
        analyticsItem.vendorId = vendorId
        analyticsItem.index = position.toLong()
        analyticsItems.add(analyticsItem)
        // The items are sent as a Parcelable array of per-item Bundles, the shape used for
        // Firebase's items parameter.
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it], includeQuantity = false)
        })
        if (currencyCode != null) {
            bundle.putString("currency", currencyCode)
        }
        bundle.putString("item_type", "product")
        // fromSearch wins when both flags are true, and with neither set the event goes to the
        // category product list.
        when {
            fromSearch -> {
                bundle.putString("item_list_name", "Search product")
                bundle.putString("item_list_id", "product-search")
            }

            fromProductWithSlug -> {
                bundle.putString("item_list_name", "Products in store")
                bundle.putString("item_list_id", "store-product-list")
            }

            else -> {
                bundle.putString("item_list_name", "Products in category")
                bundle.putString("item_list_id", "product-list")
            }
        }
        FirebaseHelper.logEvent_("select_item", bundle)
    }

    /**
     * Logs select_item for one store. A null store gives an empty items array and a null currency,
     * but the list and type fields are still set.
     */
    fun trackSelectStore(store: Store?, index: Int, fromSearch: Boolean) {
        val dispatcher = Logger.dispatcher
        // Tag the next log line on every registered sink
        for (sink in Logger.sinks) {
            sink.tag.set("absoluteAdapterPosition")
        }
        dispatcher.log("selectStoreEvent: $index")
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        if (store != null) {
            val analyticsItem = AnalyticsItem()
            analyticsItem.id = "${store.id}"
            analyticsItem.name = store.name
            analyticsItem.vendorId = "${store.vendorId}"
            analyticsItem.index = index.toLong()
            analyticsItems.add(analyticsItem)
        }
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            // toItemBundle is called here with positional flags true and false, unlike the named
            // includeQuantity = false used for products.
            FirebaseHelper.toItemBundle(analyticsItems[it], true, false)
        })
        bundle.putString("currency", store?.country?.currencyCode)
        if (fromSearch) {
            bundle.putString("item_list_name", "Search vendor")
            bundle.putString("item_list_id", "vendor-search")
        } else {
            bundle.putString("item_list_name", "Restaurants near you")
            bundle.putString("item_list_id", "vendor-speed-list")
        }
        bundle.putString("item_type", "vendor")
        FirebaseHelper.logEvent_("select_item", bundle)
    }

    /**
     * Sends one view to three services: Adjust with the VIEW_RESTAURANT token, Braze, and Firebase
     * view_item. A null offer is sent to Braze as an empty string.
     */
    fun trackViewStore(store: StoreDetails) {
        Adjust.trackEvent(AdjustEvent(AdjustEventToken.VIEW_RESTAURANT.token))
        val name = store.storeName
        val offer = store.offer ?: ""
        // When SharedState.sharedState is null, the Braze event is skipped and the other two still
        // go out.
        val appboy: Braze? = SharedState.sharedState
        appboy?.logCustomEvent("Select Store", BrazeProperties().apply {
                addProperty("Store Name", name)
                addProperty("Store Offer", offer)
            })
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        val analyticsItem = AnalyticsItem()
        analyticsItem.id = "${store.storeId}"
        analyticsItem.name = store.storeName
        analyticsItem.vendorId = "${store.vendorId}"
        analyticsItems.add(analyticsItem)
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it], includeQuantity = false)
        })
        bundle.putString("currency", store.country?.currencyCode)
        FirebaseHelper.logEvent_("view_item", bundle)
    }

    /**
     * Reports the product's whole cart quantity and its cumulative discounted price.
     * trackRemoveItemFromCart below instead reports one unit at the entity's discounted price.
     */
    fun trackRemoveFromCart(product: Product, store: CartStore?) {
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        val analyticsItem = AnalyticsItem()
        analyticsItem.id = "${product.id}"
        analyticsItem.name = product.name
        analyticsItem.quantity = product.cartQuantity.toLong()
        analyticsItem.price = product.getCumulativePriceAfterDiscount()
        analyticsItem.categoryId = product.categoryId
        analyticsItem.vendorId = store?.vendorId
        analyticsItems.add(analyticsItem)
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it])
        })
        bundle.putString("currency", store?.currencyCode)
        FirebaseHelper.logEvent_("remove_from_cart", bundle)
    }

    fun trackRemoveItemFromCart(item: ProductEntity, store: CartStore?) {
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        val analyticsItem = AnalyticsItem()
        analyticsItem.id = "${item.productId}"
        analyticsItem.name = item.name
        // Quantity is fixed at 1 whatever the entity holds, so each call counts one unit removed.
        analyticsItem.quantity = 1L
        analyticsItem.price = item.priceAfterDiscount
        analyticsItem.categoryId = item.categoryId
        analyticsItem.vendorId = store?.vendorId
        analyticsItems.add(analyticsItem)
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it])
        })
        bundle.putString("currency", store?.currencyCode)
        FirebaseHelper.logEvent_("remove_from_cart", bundle)
    }

    /**
     * Logs view_item_list for a batch of products, pairing indexes with items by position. For
     * example, three items with indexes [4, 7] give index 4 and 7 to the first two items and no
     * index to the third. Null items sends an empty items array.
     */
    fun trackViewProductList(
        items: List<Product>?,
        indexes: List<Int>?,
        vendorId: String?,
        currencyCode: String?,
        fromSearch: Boolean,
        fromProductWithSlug: Boolean
    ) {
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        items?.forEachIndexed { index, item ->
            val analyticsItem = AnalyticsItem()
            analyticsItem.id = "${item.id}"
            analyticsItem.name = item.name
            analyticsItem.price = item.price?.toDouble() ?: 0.0
            analyticsItem.categoryId = item.categoryId
            analyticsItem.vendorId = vendorId
            val position = indexes?.getOrNull(index)
            if (position != null) {
                analyticsItem.index = position.toLong()
            }
            analyticsItems.add(analyticsItem)
        }
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it], includeQuantity = false)
        })
        if (currencyCode != null) {
            bundle.putString("currency", currencyCode)
        }
        bundle.putString("item_type", "product")
        when {
            fromSearch -> {
                bundle.putString("item_list_name", "Search product")
                bundle.putString("item_list_id", "product-search")
            }

            fromProductWithSlug -> {
                bundle.putString("item_list_name", "Products in store")
                bundle.putString("item_list_id", "store-product-list")
            }

            else -> {
                bundle.putString("item_list_name", "Products in category")
                bundle.putString("item_list_id", "product-list")
            }
        }
        FirebaseHelper.logEvent_("view_item_list", bundle)
    }

    /**
     * Pairs stores with indexes the same way as trackViewProductList. Currency comes only from the
     * first store's country, so a null or empty list sends a null currency.
     */
    fun trackViewStoreList(data: List<Store>?, indexes: List<Int>?, fromSearch: Boolean) {
        val bundle = Bundle()
        val analyticsItems = ArrayList<AnalyticsItem>()
        data?.forEachIndexed { index, store ->
            val analyticsItem = AnalyticsItem()
            analyticsItem.id = "${store.id}"
            analyticsItem.name = store.name
            analyticsItem.vendorId = "${store.vendorId}"
            val position = indexes?.getOrNull(index)
            if (position != null) {
                analyticsItem.index = position.toLong()
            }
            analyticsItems.add(analyticsItem)
        }
        bundle.putParcelableArray("items", Array(analyticsItems.size) {
            FirebaseHelper.toItemBundle(analyticsItems[it], true, false)
        })
        bundle.putString("currency", data?.getOrNull(0)?.country?.currencyCode)
        if (fromSearch) {
            bundle.putString("item_list_name", "Search vendor")
            bundle.putString("item_list_id", "vendor-search")
        } else {
            bundle.putString("item_list_name", "Restaurants near you")
            bundle.putString("item_list_id", "vendor-speed-list")
        }
        bundle.putString("item_type", "vendor")
        FirebaseHelper.logEvent_("view_item_list", bundle)
    }

}
