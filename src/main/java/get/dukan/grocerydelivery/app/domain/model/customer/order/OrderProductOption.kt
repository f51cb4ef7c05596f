/*
 * Holds one chosen option of an ordered product, with its count and unit price, and writes itself
 * into an Android Parcel by hand. The write and read sides must keep the same field order: id,
 * name, quantity, then unitPrice.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProductOption

data class OrderProductOption(
    val id: String,
    val name: String,
    val quantity: Int,
    val unitPrice: Double
) : Parcelable {

    /**
     * Only id and name carry over, so quantity and unitPrice are dropped in this conversion.
     */
    fun toZenleRoProductOption(): ZenleRoProductOption = ZenleRoProductOption(
        id = id,
        name = name
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeInt(quantity)
        writeDouble(unitPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderProductOption> {
        override fun createFromParcel(parcel: Parcel): OrderProductOption {
            parcel.apply {
                // If the parcel holds a null string at either position, the !! makes reading throw
                // instead of building the object.
                return OrderProductOption(
                    id = readString()!!,
                    name = readString()!!,
                    quantity = readInt(),
                    unitPrice = readDouble()
                )
            }
        }

        override fun newArray(size: Int): Array<OrderProductOption?> {
            return arrayOfNulls(size)
        }
    }
}
