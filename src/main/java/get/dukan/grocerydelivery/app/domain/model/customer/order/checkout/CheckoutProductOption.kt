/*
 * Pairs an option id with a quantity and copies both through a Parcel, the id string first and
 * then the quantity int.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutProductOption(val id: String, val quantity: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(quantity)
    }

    companion object CREATOR: Parcelable.Creator<CheckoutProductOption> {
        override fun createFromParcel(parcel: Parcel): CheckoutProductOption {
            // The id is read with !!, so a null string in the parcel throws NullPointerException;
            // the order matches writeToParcel.
            return CheckoutProductOption(id = parcel.readString()!!, quantity = parcel.readInt())
        }

        override fun newArray(size: Int): Array<CheckoutProductOption?> {
            return arrayOfNulls(size)
        }
    }
}
