/*
 * OrderDeliveryAddress holds the delivery address text, coordinates and type as nullable strings,
 * and it parcels them as four strings in a fixed order.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

data class OrderDeliveryAddress(
    val address: String?,
    val lat: String?,
    val lng: String?,
    val type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDeliveryAddress> {
            // Reads the four strings in the same order that writeToParcel writes them; coordinates
            // stay as strings and are not parsed here.
            override fun createFromParcel(parcel: Parcel): OrderDeliveryAddress {
                return OrderDeliveryAddress(
                    address = parcel.readString(),
                    lat = parcel.readString(),
                    lng = parcel.readString(),
                    type = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderDeliveryAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null in any field is written as a null string, so no presence flags are needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(lat)
        dest.writeString(lng)
        dest.writeString(type)
    }
}
