/*
 * Holds one side of a price row, made of a color, a style and the shown text, and parcels it as
 * three strings.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

data class PriceItemLineSide(
    val color: OrderLineColor,
    val style: OrderLineStyle,
    val value: String
) : Parcelable {
    /**
     * valueOf expects the enum constant name, such as GREY, not the lowercase value; an unknown
     * name throws IllegalArgumentException, and a null string fails at the !!.
     */
    private constructor(parcel: Parcel) : this(
        OrderLineColor.valueOf(parcel.readString()!!),
        OrderLineStyle.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    /**
     * Enum names are written rather than their value fields, so that valueOf can map them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color.name)
        parcel.writeString(style.name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PriceItemLineSide> {
        override fun createFromParcel(parcel: Parcel): PriceItemLineSide {
            return PriceItemLineSide(parcel)
        }

        override fun newArray(size: Int): Array<PriceItemLineSide?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceItemLineSide> = Creator()
    }
}
