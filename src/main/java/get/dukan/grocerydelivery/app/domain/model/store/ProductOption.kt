/*
 * Models one option a customer can pick, with an optional price, a chosen quantity and a selection
 * flag, and makes it Parcelable. The private parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so the two must change together.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable

data class ProductOption(
    val id: String,
    val name: String,
    val price: Double?,
    var quantity: Int = 0,
    var isSelected:Boolean = false
) : Parcelable {
    /**
     * A missing price and a price of exactly 0.0 both count as free.
     */
    fun isFree():Boolean  = price == null || price == 0.0
    /**
     * The !! on the two strings throws if the parcel holds a null where id or name is expected.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // presence flag followed by the value
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeInt(quantity)
        // The constructor turns any non-zero int back into true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOption> {
        override fun createFromParcel(parcel: Parcel): ProductOption {
            return ProductOption(parcel)
        }

        override fun newArray(size: Int): Array<ProductOption?> {
            return arrayOfNulls(size)
        }
    }
}
