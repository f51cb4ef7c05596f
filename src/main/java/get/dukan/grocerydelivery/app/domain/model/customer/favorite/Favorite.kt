package get.dukan.grocerydelivery.app.domain.model.customer.favorite

/** A favourite entry of the customer: the store it points at. */
data class Favorite(
    val store: FavoriteStore
)
