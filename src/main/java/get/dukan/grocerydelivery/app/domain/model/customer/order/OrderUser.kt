/*
 * Identifies the user on an order by a numeric id and an optional name, parcelled as an int
 * followed by a nullable string and read back in that same order.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

data class OrderUser(
    val id: Int,
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null, and readString returns it again, so a missing name survives
        // the round trip.
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderUser> {
        override fun createFromParcel(parcel: Parcel): OrderUser {
            return OrderUser(
                id = parcel.readInt(),
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderUser?> {
            return arrayOfNulls(size)
        }
    }
}
