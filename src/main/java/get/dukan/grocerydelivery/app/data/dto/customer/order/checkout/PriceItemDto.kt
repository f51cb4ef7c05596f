/*
 * Models one checkout price row from its left and right JSON cells. It converts the row to the
 * domain PriceItem by mapping each cell through PriceItemLineSideDto, keeping left before right.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

import com.google.gson.annotations.SerializedName

data class PriceItemDto(
    @SerializedName("left")
    val left: PriceItemLineSideDto,
    @SerializedName("right")
    val right: PriceItemLineSideDto
) {
    fun toCheckoutResponseItem(): PriceItem {
        return PriceItem(
            left.toPriceItemLineSide(),
            right.toPriceItemLineSide()
        )
    }
}
