/*
 * Pairs a product id with an error string and writes both to a Parcel as two strings, id first.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutErrorProduct(val id: String, val error: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id);
        parcel.writeString(error);
    }

    companion object CREATOR: Parcelable.Creator<CheckoutErrorProduct> {
        override fun createFromParcel(parcel: Parcel): CheckoutErrorProduct {
            // Reads in the order written, and the !! makes a null for either string throw
            // NullPointerException.
            return CheckoutErrorProduct(id = parcel.readString()!!, error = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CheckoutErrorProduct?> {
            return arrayOfNulls(size)
        }
    }
}
