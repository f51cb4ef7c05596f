/*
 * Pairs an order id with an order number that may be null.
 */
package get.dukan.grocerydelivery.app.domain.model.store

data class RatingOrder (
    val orderNumber: String?,
    val orderId: Int
)
