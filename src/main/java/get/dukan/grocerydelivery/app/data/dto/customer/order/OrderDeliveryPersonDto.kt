/*
 * Gson-mapped details of the driver assigned to an order. Every field is nullable, so a key
 * missing from the JSON simply becomes null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName

data class OrderDeliveryPersonDto(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("contact_number")
    val contactNumber: String?,

    @SerializedName("rating")
    val rating: Double?
)
