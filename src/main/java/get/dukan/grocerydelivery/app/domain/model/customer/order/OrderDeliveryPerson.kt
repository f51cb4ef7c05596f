/*
 * OrderDeliveryPerson holds the courier's id, name, image, contact number and optional rating, and
 * it parcels them in a fixed order. Strings carry null natively, but the nullable rating needs its
 * own presence flag before the value.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

data class OrderDeliveryPerson(
    val id: Int,
    val name: String?,
    val image: String?,
    val contactNumber: String?,
    val rating: Double?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDeliveryPerson> {
            override fun createFromParcel(parcel: Parcel): OrderDeliveryPerson {
                return OrderDeliveryPerson(
                    id = parcel.readInt(),
                    name = parcel.readString(),
                    image = parcel.readString(),
                    contactNumber = parcel.readString(),
                    rating = if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<OrderDeliveryPerson?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(contactNumber)
        // The flag must come before the double, and the double must be skipped when rating is
        // null, to keep the layout that createFromParcel expects.
        dest.writeInt(if (rating == null) 0 else 1)
        if (rating != null) {
            dest.writeDouble(rating)
        }
    }
}
