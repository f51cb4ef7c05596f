/*
 * Colors for an order line side, each with a lowercase string value.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

enum class OrderLineColor(val value: String) {
    DEFAULT("default"), GREY("grey"), RED("red")
}
