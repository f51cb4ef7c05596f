/*
 * Holds a customer address and writes it into an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must visit fields in the same order. Each nullable Int, Double, country
 * and list is preceded by an Int flag, 0 for null and 1 for present, while strings are written
 * directly.
 */
package get.dukan.grocerydelivery.app.domain.model.address

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import get.dukan.grocerydelivery.app.domain.model.configuration.AddressStructureConfiguration
import get.dukan.grocerydelivery.app.domain.model.store.StoreCountry

/**
 * Several properties are var, so id, type, name, description and coordinates can change after
 * construction. Country defaults to a new StoreCountry and fields to an empty list rather than
 * null.
 */
data class Address(
    var id: Int? = null,
    val customerId: Int? = null,
    var addressType: String? = null,
    var addressName: String? = null,
    var description: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    val country: StoreCountry? = StoreCountry(),
    val fields: List<AddressStructureConfiguration>? = emptyList(),
    val countryName: String? = null,
    val countryCode: String? = null,
    val block: String? = null,
    val area: String? = null,
    val street: String? = null
) : Parcelable {
    /** The address name if set, otherwise the address type with its first letter capitalized. */
    val name: String
        get() {
            val currentName = addressName
            // A blank name such as spaces only counts as missing, so the type is used instead.
            if (!currentName.isNullOrBlank()) {
                return currentName
            }
            // For example, type "home" with no name gives "Home". If both are null, the label
            // falls back to an empty one.
            return addressType?.replaceFirstChar { it.uppercaseChar() } ?: ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag comes before the value because the reader checks it before deciding whether to
        // read an Int. Dropping it would shift every later field.
        parcel.writeInt(if (id == null) 0 else 1)
        id?.let { parcel.writeInt(it) }
        parcel.writeInt(if (customerId == null) 0 else 1)
        customerId?.let { parcel.writeInt(it) }
        parcel.writeString(addressType)
        parcel.writeString(addressName)
        parcel.writeString(description)
        parcel.writeInt(if (lat == null) 0 else 1)
        lat?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (lng == null) 0 else 1)
        lng?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (country == null) 0 else 1)
        country?.writeToParcel(parcel, flags)
        // Fields are written as flag, then count, then each configuration. An empty list still
        // writes flag 1 and count 0, which keeps it distinct from null.
        parcel.writeInt(if (fields == null) 0 else 1)
        fields?.let {
            parcel.writeInt(it.size)
            for (configuration in it) {
                configuration.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(countryName)
        parcel.writeString(countryCode)
        parcel.writeString(block)
        parcel.writeString(area)
        parcel.writeString(street)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // Constructor arguments are read by position and must match the write order field for
            // field.
            return Address(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcelableCreator<StoreCountry>().createFromParcel(parcel) },
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        // The count read here sets the loop length, and each configuration
                        // consumes its own data from the parcel.
                        val size = parcel.readInt()
                        val list = ArrayList<AddressStructureConfiguration>(size)
                        repeat(size) {
                            list.add(AddressStructureConfiguration.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
