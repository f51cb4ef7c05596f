/*
 * Carries the details of a failed checkout and converts them to and from an Android Parcel: an
 * optional list of per-product errors plus delivery address and promo code strings. writeToParcel
 * and CREATOR.createFromParcel share one field order: the list flag, the count and items, the
 * address, then the promo code. Items are written inline by CheckoutErrorProduct's own writer, so
 * the reader rebuilds them through that class's CREATOR.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutError(
    val products: List<CheckoutErrorProduct>?,
    val deliveryAddress: String?,
    val promoCode: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing list; 1 is followed by the size and the items
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(deliveryAddress)
        parcel.writeString(promoCode)
    }

    companion object CREATOR: Parcelable.Creator<CheckoutError> {
        override fun createFromParcel(parcel: Parcel): CheckoutError {
            // A null list and an empty list stay distinct, because an empty list writes 1 and then
            // a count of 0.
            val products = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<CheckoutErrorProduct>(size)
                repeat(size) { list.add(CheckoutErrorProduct.CREATOR.createFromParcel(parcel)) }
                list
            }
            return CheckoutError(
                products = products,
                deliveryAddress = parcel.readString(),
                promoCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CheckoutError?> {
            return arrayOfNulls(size)
        }
    }
}
