/*
 * Describes one payment option offered at checkout, with an active status and a selection flag,
 * and round-trips all six fields through a Parcel in the order they are written.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order.checkout

import android.os.Parcel
import android.os.Parcelable

import com.dallevik.core.enum_.ActiveStatus

/**
 * Because isSelected is a mutable constructor property, flipping it changes the results of equals
 * and hashCode.
 */
data class CheckoutPaymentMethod(
    val id: Int,
    val name: String,
    val title: String,
    val additionalInfo: String?,
    val status: ActiveStatus,
    var isSelected: Boolean = false,
) : Parcelable {
    fun isActive(): Boolean {
        return status == ActiveStatus.ACTIVE;
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(additionalInfo)
        // The enum goes in by its constant name, and valueOf on read throws
        // IllegalArgumentException if the name is unknown.
        parcel.writeString(status.name)
        // Stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<CheckoutPaymentMethod> {
        override fun createFromParcel(parcel: Parcel): CheckoutPaymentMethod {
            return CheckoutPaymentMethod(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                title = parcel.readString()!!,
                additionalInfo = parcel.readString(),
                status = ActiveStatus.valueOf(parcel.readString()!!),
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckoutPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
