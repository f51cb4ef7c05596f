package get.dukan.grocerydelivery.app.data.dto.customer.order

import k7.b_2

/**
 * Every field is nullable, even id; rating is fractional, held as Double.
 */
data class OrderDeliveryPersonDto(
    @b_2("id")
    val id: Int?,

    @b_2("name")
    val name: String?,

    @b_2("image")
    val image: String?,

    @b_2("contact_number")
    val contactNumber: String?,

    @b_2("rating")
    val rating: Double?
)
