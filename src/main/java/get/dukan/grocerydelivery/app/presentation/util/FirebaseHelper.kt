/*
 * Converts an AnalyticsItem into an item Bundle keyed by Firebase Analytics parameter names, and
 * sends events through one shared analytics instance. Every bundle function ends in toItemBundle.
 * The aliases differ only in which flags they forward, and logEvent_ simply forwards to logEvent.
 */
package get.dukan.grocerydelivery.app.presentation.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Builds Firebase Analytics item bundles and logs events. Nothing is logged while [analytics] is
 * unset; the application sets it at start.
 */
object FirebaseHelper {
    /**
     * Shared mutable state of the singleton. logEvent reads it at each call, so events logged
     * before it is assigned are dropped, not queued.
     */
    var analytics: FirebaseAnalytics? = null

    /** One product or store in an event's "items" array; unset fields are left out of the bundle. */
    class AnalyticsItem {
        var id: String? = null
        var name: String? = null
        var category: String? = null
        var categoryId: String? = null
        var itemBrand: String? = null
        var variant: String? = null
        var vendorId: String? = null
        var price: Double? = null
        var discount: Double = 0.0
        var quantity: Number? = null
        var index: Number? = null

        /**
         * The four properties from here on have no storage of their own. itemId and productId both
         * read and write id, itemName maps to name, and itemCategory maps to category. Setting
         * productId after itemId therefore overwrites it.
         */
        var itemId: String?
            get() = id
            set(value) { id = value }
        var productId: String?
            get() = id
            set(value) { id = value }
        var itemName: String?
            get() = name
            set(value) { name = value }
        var itemCategory: String?
            get() = category
            set(value) { category = value }
    }

    fun toItemBundle(item: AnalyticsItem, includeQuantity: Boolean = true, includePrice: Boolean = true): Bundle =
        Bundle().apply {
            // Each field is added only when non-null, so any key can be missing. For example, an
            // item with only id and price set, and includePrice true, yields just ITEM_ID and
            // PRICE.
            item.id?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
            item.name?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            item.category?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            // item_category_id here and vendor_id below are written under literal keys rather than
            // FirebaseAnalytics.Param constants.
            item.categoryId?.let { putString("item_category_id", it) }
            item.itemBrand?.let { putString(FirebaseAnalytics.Param.ITEM_BRAND, it) }
            item.variant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
            item.vendorId?.let { putString("vendor_id", it) }
            // index and quantity accept any Number and are stored as long via toLong, so a
            // quantity of 2.7 becomes 2.
            item.index?.let { putLong(FirebaseAnalytics.Param.INDEX, it.toLong()) }
            if (includePrice) item.price?.let { putDouble(FirebaseAnalytics.Param.PRICE, it) }
            if (includeQuantity) item.quantity?.let { putLong(FirebaseAnalytics.Param.QUANTITY, it.toLong()) }
        }

    fun itemToBundle(item: AnalyticsItem, includeQuantity: Boolean = true) = toItemBundle(item, includeQuantity)

    fun toBundle(item: AnalyticsItem, includeDetails: Boolean = true) = toItemBundle(item, includeDetails)

    fun getItemBundle(item: AnalyticsItem, isCheckout: Boolean = true) = toItemBundle(item, isCheckout)

    fun createItemBundle(item: AnalyticsItem) = toItemBundle(item)

    /**
     * list maps to includeQuantity and isLoggedIn maps to includePrice. For example,
     * createBundle(item, isLoggedIn = false) keeps the quantity but drops the price.
     */
    fun createBundle(item: AnalyticsItem, list: Boolean = true, isLoggedIn: Boolean = true) = toItemBundle(item, list, isLoggedIn)

    fun logEvent(name: String, bundle: Bundle) {
        analytics?.logEvent(name, bundle)
    }

    fun logEvent_(name: String, bundle: Bundle) = logEvent(name, bundle)
}
