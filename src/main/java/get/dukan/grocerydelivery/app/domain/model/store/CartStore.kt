/*
 * Holds a store's display, currency, locale and ordering details for the cart, and lets Android
 * carry them through a Parcel. writeToParcel writes the twelve fields in one fixed order, and the
 * nested Creator reads them back in that same order, so the two lists must change together.
 * CREATOR exposes that reader as the static field the Parcelable system looks up.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable

data class CartStore(
    val storeId: String,
    val vendorId: String,
    val storeName: String,
    val storeImgUrl: String,
    val storeOffer: String,
    val storeCurrency: String,
    val storeCurrencyDecimals: Int,
    val countryCode: String,
    val currencyCode: String,
    val timezone: String,
    val deliveryTime: String,
    val storeOrderMinimumAmount: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(storeId)
            writeString(vendorId)
            writeString(storeName)
            writeString(storeImgUrl)
            writeString(storeOffer)
            writeString(storeCurrency)
            writeInt(storeCurrencyDecimals)
            writeString(countryCode)
            writeString(currencyCode)
            writeString(timezone)
            writeString(deliveryTime)
            writeDouble(storeOrderMinimumAmount)
        }
    }

    class Creator : Parcelable.Creator<CartStore> {
        /**
         * Each readString is forced non-null with !!, which matches writeToParcel writing only
         * non-null String properties; a null read would throw NullPointerException.
         */
        override fun createFromParcel(source: Parcel) = CartStore(
            storeId = source.readString()!!,
            vendorId = source.readString()!!,
            storeName = source.readString()!!,
            storeImgUrl = source.readString()!!,
            storeOffer = source.readString()!!,
            storeCurrency = source.readString()!!,
            storeCurrencyDecimals = source.readInt(),
            countryCode = source.readString()!!,
            currencyCode = source.readString()!!,
            timezone = source.readString()!!,
            deliveryTime = source.readString()!!,
            storeOrderMinimumAmount = source.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<CartStore?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartStore> = Creator()
    }
}
