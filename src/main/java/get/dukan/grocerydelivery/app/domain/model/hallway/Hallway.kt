/*
 * Holds a named hallway with an optional icon and a mutable selection flag, and makes it
 * Parcelable so it can travel between Android components. writeToParcel and
 * Creator.createFromParcel must keep the same field order: name, icon, then the flag stored as 1
 * or 0.
 */
package get.dukan.grocerydelivery.app.domain.model.hallway

import android.os.Parcel
import android.os.Parcelable

data class Hallway(
    val name: String,
    val icon: String?,
    var isSelected: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hallway> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(icon)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Hallway> {
        override fun createFromParcel(parcel: Parcel): Hallway = with(parcel) {
            Hallway(
                name = readString()!!,
                icon = readString(),
                isSelected = readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Hallway?> = arrayOfNulls(size)
    }
}
