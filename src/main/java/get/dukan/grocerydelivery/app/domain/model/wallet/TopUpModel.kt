/*
 * Pairs a payment link string with an integer order id for a top-up.
 */
package get.dukan.grocerydelivery.app.domain.model.wallet

data class TopUpModel(
    val paymentLink: String,
    val orderId: Int,
)
