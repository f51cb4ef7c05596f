/*
 * Describes one selectable option with an id, a name and a mutable selected flag, and writes them
 * to a Parcel and reads them back in the order id, name, flag.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

import android.os.Parcel
import android.os.Parcelable

data class ZenleRoProductOption(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            // The Boolean is stored as an int, 1 when selected and 0 otherwise; the reader treats
            // any nonzero value as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ZenleRoProductOption> {
        override fun createFromParcel(source: Parcel) = ZenleRoProductOption(
            id = source.readString()!!,
            name = source.readString()!!,
            isSelected = source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ZenleRoProductOption?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenleRoProductOption> = Creator()
    }
}
