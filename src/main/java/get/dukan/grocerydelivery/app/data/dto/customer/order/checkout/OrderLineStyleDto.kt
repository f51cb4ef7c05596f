package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineStyle

import k7.b_2

enum class OrderLineStyleDto(val value: String) {

    @b_2("bold")
    BOLD("bold"),

    @b_2("italic")
    ITALIC("italic"),

    @b_2("normal")
    NORMAL("normal");


    /**
     * This must stay in step with OrderLineStyle. The exhaustive when rejects any constant left
     * unmapped.
     */
    fun toOrderLineStyle(): OrderLineStyle = when (this) {
        BOLD -> OrderLineStyle.BOLD
        ITALIC -> OrderLineStyle.ITALIC
        NORMAL -> OrderLineStyle.NORMAL
    }
}
