/*
 * Lists the font styles a checkout price line may carry, read by Gson from lowercase JSON strings.
 * An exhaustive when maps each one to the domain OrderLineStyle of the same name.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order.checkout

import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.OrderLineStyle

import com.google.gson.annotations.SerializedName

enum class OrderLineStyleDto(val value: String) {

    @SerializedName("bold")
    BOLD("bold"),

    @SerializedName("italic")
    ITALIC("italic"),

    @SerializedName("normal")
    NORMAL("normal");


    fun toOrderLineStyle(): OrderLineStyle = when (this) {
        BOLD -> OrderLineStyle.BOLD
        ITALIC -> OrderLineStyle.ITALIC
        NORMAL -> OrderLineStyle.NORMAL
    }
}
