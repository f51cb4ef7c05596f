/*
 * The store an order came from, as received: name, image, rating, contact number, coordinates as
 * strings, address, time zone and country. Only country is declared non-null.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.data.dto.store.StoreCountryDto

data class OrderStoreDto(
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("average_ratings") val averageRatings: Double?,
    @SerializedName("contact_number") val contactNumber: String?,
    @SerializedName("lat") val lat: String?,
    @SerializedName("lng") val lng: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("timezone") val timeZone: String?,
    @SerializedName("country") val country: StoreCountryDto
)
