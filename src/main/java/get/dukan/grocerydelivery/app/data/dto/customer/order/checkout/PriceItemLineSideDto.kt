package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItemLineSide

import k7.b_2

/**
 * The value string passes through unchanged. Only color and style are converted, into domain
 * enums.
 */
data class PriceItemLineSideDto(
    @b_2("color")
    val color: OrderLineColorDto,
    @b_2("style")
    val style: OrderLineStyleDto,
    @b_2("value")
    val value: String
) {
    fun toPriceItemLineSide() = PriceItemLineSide(
        color = color.toOrderLineColor(),
        style = style.toOrderLineStyle(),
        value = value
    )
}
