/*
 * Describes the store an order came from and parcels itself by hand, with nearly every field
 * nullable. Strings go through writeString and readString, which carry null on their own. The
 * nullable Double needs an explicit presence flag. The country is appended last through its own
 * writeToParcel and read back with the parcelize creator, so reading must follow the write order
 * exactly.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import get.dukan.grocerydelivery.app.domain.model.store.StoreCountry

data class OrderStore(
    val name: String?,
    val image: String?,
    val averageRatings: Double?,
    val contactNumber: String?,
    val lat: String?,
    val lng: String?,
    val address: String?,
    val timeZone: String?,
    val country: StoreCountry
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(image)
        // Parcel has no nullable double write, so a flag comes first. A rating of 4.5 writes 1 and
        // then 4.5, while null writes only 0.
        averageRatings?.let { value ->
            writeInt(1)
            writeDouble(value)
        } ?: run {
            writeInt(0)
        }
        writeString(contactNumber)
        writeString(lat)
        writeString(lng)
        writeString(address)
        writeString(timeZone)
        // Calling writeToParcel directly, rather than writeParcelable, writes no class name, so
        // the reader must already know the type is StoreCountry.
        country.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderStore> {
        override fun createFromParcel(parcel: Parcel): OrderStore {
            return with(parcel) {
                OrderStore(
                    name = readString(),
                    image = readString(),
                    averageRatings = readInt()
                        .let { flag ->
                            if (flag == 0) {
                                null
                            } else {
                                readDouble()
                            }
                        },
                    contactNumber = readString(),
                    lat = readString(),
                    lng = readString(),
                    address = readString(),
                    timeZone = readString(),
                    country = parcelableCreator<StoreCountry>().createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<OrderStore?> {
            return arrayOfNulls(size)
        }
    }
}
