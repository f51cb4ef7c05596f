package get.dukan.grocerydelivery.app.domain.model.store

/** A store in the store list of the home and search screens. */
data class Store(
    val id: Int,
    val vendorId: Int,
    val name: String,
    val storeBannerUrl: String?,
    val deliveryFees: Double,
    val country: StoreCountry,
    val averageRating: Double,
    val isOpen: Boolean,
    val deliveryTime: String,
    val deliveryMode: String?,
    val deliveryModeDescription: String?,
    val offer: String?,
    val verticals: List<StoreVertical>
) {
    /** Any mode other than "platform", including null, counts as delivery by the store. */
    val isOrderDeliveryProvidedByStore: Boolean
        get() = deliveryMode != "platform"

    fun hasOffer(): Boolean = !offer.isNullOrEmpty()
}
