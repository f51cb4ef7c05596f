package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineColor

import k7.b_2

enum class OrderLineColorDto(val value: String) {

    @b_2("default")
    DEFAULT("default"),

    @b_2("grey")
    GREY("grey"),

    @b_2("red")
    RED("red");

    /**
     * The when has no else, so a constant added to this enum will not compile until it is mapped
     * here.
     */
    fun toOrderLineColor(): OrderLineColor {
        return when (this) {
            DEFAULT -> OrderLineColor.DEFAULT
            GREY -> OrderLineColor.GREY
            RED -> OrderLineColor.RED
        }
    }
}
