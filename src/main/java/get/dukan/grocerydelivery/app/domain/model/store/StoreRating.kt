package get.dukan.grocerydelivery.app.domain.model.store

/** One customer's rating of a store, with the order it was given for. */
data class StoreRating(
    val id: Int,
    val rating: Int,
    val comment: String?,
    val customer: RatingCustomer,
    val order: RatingOrder,
    val store: RatingStore
)
