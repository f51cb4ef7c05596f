/*
 * Holds one cell of a checkout price row: its display text plus colour and style enums read by
 * Gson. It converts to PriceItemLineSide by mapping both enums and copying the text unchanged.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItemLineSide

import com.google.gson.annotations.SerializedName

data class PriceItemLineSideDto(
    @SerializedName("color")
    val color: OrderLineColorDto,
    @SerializedName("style")
    val style: OrderLineStyleDto,
    @SerializedName("value")
    val value: String
) {
    fun toPriceItemLineSide() = PriceItemLineSide(
        color = color.toOrderLineColor(),
        style = style.toOrderLineStyle(),
        value = value
    )
}
