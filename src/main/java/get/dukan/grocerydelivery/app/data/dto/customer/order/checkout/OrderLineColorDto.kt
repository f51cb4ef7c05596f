/*
 * Lists the text colours a checkout price line may carry. Gson matches the lowercase JSON strings
 * through @SerializedName, and toOrderLineColor maps each entry to the domain colour of the same
 * name.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineColor

import com.google.gson.annotations.SerializedName

enum class OrderLineColorDto(val value: String) {

    @SerializedName("default")
    DEFAULT("default"),

    @SerializedName("grey")
    GREY("grey"),

    @SerializedName("red")
    RED("red");

    fun toOrderLineColor(): OrderLineColor {
        return when (this) {
            DEFAULT -> OrderLineColor.DEFAULT
            GREY -> OrderLineColor.GREY
            RED -> OrderLineColor.RED
        }
    }
}
