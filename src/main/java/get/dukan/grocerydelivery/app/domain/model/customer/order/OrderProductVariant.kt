/*
 * Groups a product variant with its options, maps them to ZenleRoProductVariant, and parcels
 * itself by hand. The options are nested as a count-prefixed run of OrderProductOption records.
 * Each record is written by the option's own writeToParcel and read back by its CREATOR, so this
 * class and OrderProductOption must keep their field orders in step.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProductVariant

data class OrderProductVariant(
    val id: String,
    val name: String,
    val orderProductId: String,
    val options: List<OrderProductOption>
) : Parcelable {

    /**
     * The orderProductId passed in, not the property of the same name, goes into the result.
     */
    fun toZenleRoProductVariant(
        orderProductId: String
    ): ZenleRoProductVariant = ZenleRoProductVariant(
        id = id,
        name = name,
        orderProductId = orderProductId,
        options = options.map(OrderProductOption::toZenleRoProductOption)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(orderProductId)
        // Size first, then each option in order
        writeInt(options.size)
        // Each option writes its four fields inline with no per-item marker, so the reader depends
        // entirely on the count written above.
        options.forEach { option -> option.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderProductVariant> {
        override fun createFromParcel(parcel: Parcel): OrderProductVariant {
            parcel.apply {
                return OrderProductVariant(
                    id = readString()!!,
                    name = readString()!!,
                    orderProductId = readString()!!,
                    options = readInt().let { size ->
                        ArrayList<OrderProductOption>(size).apply {
                            // The loop reads exactly size options. For example, a count of 2 makes
                            // two createFromParcel calls, each reading a string, a string, an int
                            // and a double, while a count of 0 yields an empty list.
                            var index = 0
                            while (index != size) {
                                add(OrderProductOption.CREATOR.createFromParcel(parcel))
                                index++
                            }
                        }
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<OrderProductVariant?> {
            return arrayOfNulls(size)
        }
    }
}
