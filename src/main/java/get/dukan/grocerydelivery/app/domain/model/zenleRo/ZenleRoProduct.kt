/*
 * Represents a product within an order, with its variants and a mutable selection flag, as a
 * Parcelable. The parcel layout is id, name, orderProductId, a variant count, each variant written
 * inline, and then isSelected stored as an int.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

import android.os.Parcel
import android.os.Parcelable

data class ZenleRoProduct(
    val id: String,
    val name: String,
    val orderProductId: String,
    val variants: List<ZenleRoProductVariant>,
    var isSelected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenleRoProduct> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeString(orderProductId)
        // Size-prefixed list, each variant written inline
        writeInt(variants.size)
        for (variant in variants) {
            variant.writeToParcel(parcel, flags)
        }
        // This flag is written after the variants, so the reader must consume every variant before
        // it reaches the flag.
        writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ZenleRoProduct> {
        override fun createFromParcel(parcel: Parcel): ZenleRoProduct = with(parcel) {
            val id = readString()!!
            val name = readString()!!
            val orderProductId = readString()!!
            val size = readInt()
            val variants = ArrayList<ZenleRoProductVariant>(size)
            for (i in 0 until size) {
                // Each variant is read inline, so ZenleRoProductVariant must read exactly what
                // it wrote, or isSelected is misread.
                variants.add(ZenleRoProductVariant.CREATOR.createFromParcel(parcel))
            }
            // isSelected is read inside the constructor call, after the loop has consumed all
            // variants, which matches the write order; with 0 variants, this int is read right
            // after the count.
            ZenleRoProduct(
                id = id,
                name = name,
                orderProductId = orderProductId,
                variants = variants,
                isSelected = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ZenleRoProduct?> = arrayOfNulls(size)
    }
}
