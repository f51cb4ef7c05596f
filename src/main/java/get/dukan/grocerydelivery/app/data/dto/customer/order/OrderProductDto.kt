/*
 * Parses one ordered product together with its chosen variant and that variant's options.
 * toOrderProduct then builds the domain OrderProduct, nesting an OrderProductVariant that holds
 * one OrderProductOption per option DTO.
 */
package get.dukan.grocerydelivery.app.data.dto.customer.order

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProduct
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProductOption
import get.dukan.grocerydelivery.app.domain.model.customer.order.OrderProductVariant

data class OrderProductDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("order_product_id") val orderProductId: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("unit_price") val unitPrice: Double,
    @SerializedName("special_request") val specialRequest: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("variant") val variant: VariantDto
) {
    data class VariantDto(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("options") val options: List<OptionDto>
    )

    data class OptionDto(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("unit_price") val unitPrice: Double
    )

    /**
     * The arguments are positional, so their order must match the OrderProduct and
     * OrderProductVariant constructors. The product's orderProductId is copied into the variant as
     * well, and the options keep the server's order.
     */
    fun toOrderProduct() = OrderProduct(
        id, name, orderProductId, quantity, unitPrice, specialRequest, image,
        OrderProductVariant(variant.id, variant.name, orderProductId,
            variant.options.map { OrderProductOption(it.id, it.name, it.quantity, it.unitPrice) })
    )
}
