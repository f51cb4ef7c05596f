/*
 * Groups checkout product options under one id and serializes the group as the id, an option
 * count, and each option written inline by CheckoutProductOption itself. Reading mirrors that
 * order, so the two methods must change together.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutProductOptionGroup(val id: String, val options: List<CheckoutProductOption>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The size comes first, then each option
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<CheckoutProductOptionGroup> {
        override fun createFromParcel(parcel: Parcel): CheckoutProductOptionGroup {
            val id = parcel.readString()!!
            // The count sets how many options are read, and a count of 0 gives an empty list.
            val size = parcel.readInt()
            val options = ArrayList<CheckoutProductOption>(size)
            // Each call consumes one id and one quantity from the parcel.
            repeat(size) { options.add(CheckoutProductOption.CREATOR.createFromParcel(parcel)) }
            return CheckoutProductOptionGroup(
                id = id,
                options = options
            )
        }

        override fun newArray(size: Int): Array<CheckoutProductOptionGroup?> {
            return arrayOfNulls(size)
        }
    }
}
