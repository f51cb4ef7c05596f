/*
 * Flattens a checkout result into an Android Parcel and rebuilds it from one. writeToParcel and
 * the private Parcel constructor form a pair: each field is written and read in one fixed order,
 * and each nullable field is preceded by a 1 or 0 presence flag. Nested PriceItem,
 * CheckoutPaymentMethod and CheckoutError values use their own writeToParcel and CREATOR.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutResponse(
    val storeIsOpen: Boolean,
    val items: List<PriceItem>,
    val paymentMethods: List<CheckoutPaymentMethod>?,
    val errors: CheckoutError?,
    val hasReachedMinOrderAmount: Boolean,
    val totalPay: Double
) : Parcelable {
    // Lists are stored as a size followed by the elements, without per-element null markers
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        List(parcel.readInt()) { PriceItem.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() != 0) List(parcel.readInt()) { CheckoutPaymentMethod.CREATOR.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) CheckoutError.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readDouble()
    )

    /**
     * Writes here must follow the same order as the reads in the private constructor, because
     * swapping two writes shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (storeIsOpen) 1 else 0)
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
        // For example, a list of two methods writes 1, then 2, then both methods, while null
        // writes a lone 0.
        paymentMethods?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (method in it) {
                method.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        errors?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (hasReachedMinOrderAmount) 1 else 0)
        parcel.writeDouble(totalPay)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckoutResponse> {
        override fun createFromParcel(parcel: Parcel): CheckoutResponse {
            return CheckoutResponse(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutResponse> = Creator()
    }
}
