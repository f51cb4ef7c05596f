package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

import k7.b_2

/**
 * One price row. Its left and right sides are converted separately, each keeping its own color and
 * style.
 */
data class PriceItemDto(
    @b_2("left")
    val left: PriceItemLineSideDto,
    @b_2("right")
    val right: PriceItemLineSideDto
) {
    fun toCheckoutResponseItem(): PriceItem {
        return PriceItem(
            left.toPriceItemLineSide(),
            right.toPriceItemLineSide()
        )
    }
}
