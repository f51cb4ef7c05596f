/*
 * Parses one rating with its score, its comment and the customer, order and store it belongs to.
 * Each of those nested objects carries an id plus an optional name or order number. toStoreRating
 * converts the whole rating to the domain StoreRating.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.RatingCustomer
import get.dukan.grocerydelivery.app.domain.model.store.RatingOrder
import get.dukan.grocerydelivery.app.domain.model.store.RatingStore
import get.dukan.grocerydelivery.app.domain.model.store.StoreRating

data class StoreRatingDto(
    @SerializedName("id") val id: Int,
    @SerializedName("rating") val rating: Int,
    @SerializedName("comment") val comment: String?,
    @SerializedName("customer") val customer: RatingCustomerDto,
    @SerializedName("order") val order: RatingOrderDto,
    @SerializedName("store") val store: RatingStoreDto
) {
    data class RatingCustomerDto(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?
    )

    data class RatingOrderDto(
        @SerializedName("id") val id: Int,
        @SerializedName("order_number") val orderNumber: String?
    )

    data class RatingStoreDto(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?
    )

    /**
     * The domain types take the text first and the id second, the reverse of the DTO field order.
     * Keep that order in these positional calls.
     */
    fun toStoreRating() = StoreRating(
        id, rating, comment,
        RatingCustomer(customer.name, customer.id),
        RatingOrder(order.orderNumber, order.id),
        RatingStore(store.name, store.id)
    )
}
