/*
 * Pairs a left and a right PriceItemLineSide into one price row and parcels them. Both sides are
 * written left then right, and the private constructor reads them back in that same order, so the
 * order of the two calls in writeToParcel must stay as it is.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class PriceItem(
    val left: PriceItemLineSide,
    val right: PriceItemLineSide
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        PriceItemLineSide.CREATOR.createFromParcel(parcel),
        PriceItemLineSide.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        left.writeToParcel(parcel, flags)
        right.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PriceItem> {
        override fun createFromParcel(parcel: Parcel): PriceItem {
            return PriceItem(parcel)
        }

        override fun newArray(size: Int): Array<PriceItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceItem> = Creator()
    }
}
