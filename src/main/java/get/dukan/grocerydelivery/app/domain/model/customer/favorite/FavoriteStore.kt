package get.dukan.grocerydelivery.app.domain.model.customer.favorite

import get.dukan.grocerydelivery.app.domain.model.store.StoreCountry

/**
 * Domain model representing a store that a user has marked as a favourite.
 *
 * @property id Store identifier.
 * @property vendorId Vendor identifier.
 * @property name Store display name.
 * @property image Store image.
 * @property orderDeliveryTime Estimated delivery time.
 * @property averageRatings Average rating.
 * @property orderMinAmount Minimum order amount required.
 * @property deliveryFee Delivery fee, or null.
 * @property offer Offer label, if any.
 * @property country Country of the store.
 */

data class FavoriteStore(
    val id: Int,
    val vendorId: Int,
    val name: String,
    val image: String,
    val orderDeliveryTime: String,
    val averageRatings: Double,
    val orderMinAmount: Double,
    val deliveryFee: Double?,
    val offer: String?,
    val country: StoreCountry,
)
