/*
 * Models a store sub-category with its products and a mutable selection flag, and implements
 * Parcelable by hand. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so any added or
 * reordered field must be changed in both places.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcel
import android.os.Parcelable

data class StoreSubCategory(val id: String, val name: String, val storeId: Long, val icon: String?, var products: ArrayList<Product>, var isSelected: Boolean = false) : Parcelable{
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
            // Products are stored as a count followed by each product's own parcel data
            parcel.readInt().let { size ->
                ArrayList<Product>(size).apply {
                    repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) }
                }
            }) {
        // Any nonzero int reads as selected, which matches the 1 or 0 written last by
        // writeToParcel after all products.
        isSelected = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeLong(storeId)
        parcel.writeString(icon)
        parcel.writeInt(products.size)
        for (product in products) {
            // Each product writes itself inline with the same flags, so Product's own reader must
            // consume exactly what it writes here or later fields misalign.
            product.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreSubCategory> {
        override fun createFromParcel(parcel: Parcel): StoreSubCategory {
            return StoreSubCategory(parcel)
        }

        override fun newArray(size: Int): Array<StoreSubCategory?> {
            return arrayOfNulls(size)
        }
    }
}
