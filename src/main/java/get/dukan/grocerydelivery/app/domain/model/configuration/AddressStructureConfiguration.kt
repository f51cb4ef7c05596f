/*
 * Describes one field of an address form and carries it across Parcel boundaries with a
 * hand-written Parcelable. writeToParcel writes the eight properties in declaration order, and
 * CREATOR reads them back in that same order. value and error are var so that the form can update
 * them on the same object.
 */
package get.dukan.grocerydelivery.app.domain.model.configuration

import android.os.Parcel
import android.os.Parcelable

/** One field of an address form; value and error change as the customer fills it in. */
data class AddressStructureConfiguration(
    val key: String,
    val type: String,
    val label: String,
    val required: Boolean,
    val visible: Boolean,
    val limit: Int,
    var value: String,
    var error: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(label)
        // Booleans travel as ints, 1 for true and 0 for false. On reading, any non-zero value
        // counts as true.
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeInt(if (visible) 1 else 0)
        parcel.writeInt(limit)
        parcel.writeString(value)
        parcel.writeString(error)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddressStructureConfiguration> {
        /**
         * Reads must mirror the write order exactly. Every string is asserted non-null with !!, so
         * a parcel holding a null string throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = AddressStructureConfiguration(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AddressStructureConfiguration?> = arrayOfNulls(size)
    }
}
