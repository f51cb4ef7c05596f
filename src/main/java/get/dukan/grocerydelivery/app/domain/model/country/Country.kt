package get.dukan.grocerydelivery.app.domain.model.country

import android.os.Parcel
import android.os.Parcelable

/**
 * Domain model for a country entry.
 *
 * @property name Country name.
 * @property nameArabic Country name in Arabic.
 * @property translatedName Translated country name.
 * @property flagUrl URL of the country flag image, or null.
 * @property phoneCode International calling prefix.
 */
data class Country(
    val name: String,
    val nameArabic: String,
    val translatedName: String,
    val flagUrl: String?,
    val phoneCode: String,
) : Parcelable {

    /**
     * Write order must match the reads in Creator.createFromParcel. Only flagUrl is read back as
     * nullable; the other reads use !!, so a null in those fields throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nameArabic)
        parcel.writeString(translatedName)
        parcel.writeString(flagUrl)
        parcel.writeString(phoneCode)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
