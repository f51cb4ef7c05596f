/*
 * Describes a product variant with its own options and a mutable selected flag, and writes it to a
 * Parcel and back. The variant's writer calls each option's writeToParcel inline, and its Creator
 * rebuilds the options through the option's CREATOR, so the field orders of both classes must stay
 * matched.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

import android.os.Parcel
import android.os.Parcelable

data class ZenleRoProductVariant(
    val id: String,
    val name: String,
    val orderProductId: String,
    val options: List<ZenleRoProductOption>,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeString(orderProductId)
            // Options are written as a count followed by each option's own parcel data
            writeInt(options.size)
            for (option in options) {
                option.writeToParcel(this, flags)
            }
            writeInt(if (isSelected) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ZenleRoProductVariant> {
        override fun createFromParcel(source: Parcel): ZenleRoProductVariant {
            val id = source.readString()!!
            val name = source.readString()!!
            val orderProductId = source.readString()!!
            // Example: a variant with two options reads 2 here, and the loop then runs for index 0
            // and 1, each call consuming one option's id, name and flag; a count of 0 gives an
            // empty list.
            val optionCount = source.readInt()
            val options = ArrayList<ZenleRoProductOption>(optionCount)
            var index = 0
            while (index != optionCount) {
                options.add(ZenleRoProductOption.CREATOR.createFromParcel(source))
                index++
            }
            // isSelected is read last, inside the constructor call, because it comes after the
            // option records in the parcel.
            return ZenleRoProductVariant(
                id = id,
                name = name,
                orderProductId = orderProductId,
                options = options,
                isSelected = source.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ZenleRoProductVariant?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenleRoProductVariant> = Creator()
    }
}
