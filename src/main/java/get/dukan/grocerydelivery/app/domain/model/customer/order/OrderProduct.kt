/*
 * Holds one ordered product line with its quantity, unit price, optional special request and
 * image, and a single chosen variant, and passes it through an Android Parcel. Derived getters
 * build a display text from the variant and options and compute the line total. The variant is
 * parcelled inline by delegating to OrderProductVariant. toZenleRoProduct converts the line into a
 * ZenleRoProduct.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct

data class OrderProduct(

    val id: String,
    val name: String,
    val orderProductId: String,
    val quantity: Int,
    val unitPrice: Double,
    val specialRequest: String?,
    val image: String?,
    val variant: OrderProductVariant

) : Parcelable {

    /**
     * The variant name comes first, then each option name after a comma. Variant "Large" with
     * options "Cheese" and "Olives" gives "Large, Cheese, Olives".
     */
    val productVariantOptionsDescription: String
        get() {
            val stringBuilder = StringBuilder()
            stringBuilder.append(variant.name)

            for (option in variant.options) {
                stringBuilder.append(", ").append(option.name)
            }

            return stringBuilder.toString()
        }

    /**
     * The option costs are added to one unit before multiplying by quantity. For unitPrice 5.0,
     * one option at 1.0 with quantity 2, and quantity 3: (5.0 + 2.0) × 3 = 21.0.
     */
    val totalPrice: Double
        get() {
            var totalPrice = unitPrice
            for (option in variant.options) {
                totalPrice += option.unitPrice * option.quantity
            }
            totalPrice *= quantity

            return totalPrice
        }

    /**
     * A request made only of whitespace counts as none.
     */
    fun hasSpecialRequest(): Boolean {
        return !(specialRequest == null || specialRequest.isBlank())
    }

    /**
     * The last step reads the variant through OrderProductVariant.CREATOR. It must consume exactly
     * the bytes that variant.writeToParcel wrote, or later reads shift.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        OrderProductVariant.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(orderProductId)
        parcel.writeInt(quantity)
        parcel.writeDouble(unitPrice)
        parcel.writeString(specialRequest)
        parcel.writeString(image)
        variant.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The single variant is wrapped in a mutable list and given this line's orderProductId.
     */
    fun toZenleRoProduct(): ZenleRoProduct {
        return ZenleRoProduct(
            id = id,
            name = name,
            orderProductId = orderProductId,
            variants = mutableListOf(
                variant.toZenleRoProductVariant(
                    orderProductId = orderProductId
                )
            )
        )
    }

    companion object CREATOR : Parcelable.Creator<OrderProduct> {
        override fun createFromParcel(parcel: Parcel): OrderProduct {
            return OrderProduct(parcel)
        }

        override fun newArray(size: Int): Array<OrderProduct?> {
            return arrayOfNulls(size)
        }
    }

}
