/*
 * Holds an order's identity, booking type, timing, status, cancel reason, rating state and invoice
 * link, and lets it be passed through an Android Parcel. The secondary constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * instances. Nullable fields with no direct nullable Parcel form are written after an int presence
 * flag.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import com.dallevik.core.enum_.OrderBookingType
import com.dallevik.core.enum_.RatingStatus
import java.util.Date

data class OrderInfo(

    val number: String?,
    val bookingType: OrderBookingType,
    val newAt: Date?,
    val pickupTime: Date?,
    val statusId: Int?,
    val statusName: String?,
    val statusDescription: String?,
    val additionalInfo: String?,
    val cancelReason: String?,
    val userRatingStatus: RatingStatus?,
    val invoiceUrl: String?

) : Parcelable {

    /**
     * Each read must match the write order in writeToParcel, including the flag int read before
     * statusId and before the rating name. A missing booking type name throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        OrderBookingType.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) RatingStatus.valueOf(parcel.readString()!!) else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(number)
        // The enum is stored by name, so renaming an OrderBookingType constant breaks reading
        // parcels written before the rename.
        parcel.writeString(bookingType.name)
        parcel.writeSerializable(newAt)
        parcel.writeSerializable(pickupTime)

        // A flag is needed because Parcel has no nullable int. A statusId of 7 writes 1 then 7,
        // while null writes only 0, so the reader skips the second readInt.
        when (statusId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(statusId)
            }
        }

        parcel.writeString(statusName)
        parcel.writeString(statusDescription)
        parcel.writeString(additionalInfo)
        parcel.writeString(cancelReason)

        // The same flag scheme applies to the rating, with the enum stored by name and rebuilt
        // with valueOf.
        when (userRatingStatus) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeString(userRatingStatus.name)
            }
        }

        parcel.writeString(invoiceUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to unparcel OrderInfo values.
     */
    companion object CREATOR : Parcelable.Creator<OrderInfo> {
        override fun createFromParcel(parcel: Parcel): OrderInfo {
            return OrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            return arrayOfNulls(size)
        }
    }

}
