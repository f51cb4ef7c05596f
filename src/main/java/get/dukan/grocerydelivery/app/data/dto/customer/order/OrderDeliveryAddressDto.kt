package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

/**
 * All fields are nullable; lat and lng are strings, not numbers.
 */
data class OrderDeliveryAddressDto(
    @b_2("address")
    val address: String?,

    @b_2("lat")
    val lat: String?,

    @b_2("lng")
    val lng: String?,

    @b_2("type")
    val type: String?
)
