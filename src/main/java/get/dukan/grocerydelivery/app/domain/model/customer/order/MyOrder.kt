package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

import com.dallevik.core.enum_.OrderBookingType
import com.dallevik.core.util.order.OrderStatus

import java.util.Date

/**
 * Domain model representing a single customer order.
 *
 * @property id Unique order identifier.
 * @property orderNumber Order number.
 * @property storeName Name of the store, or null if not available.
 * @property storeImage Store image, or null if not available.
 * @property storeTimeZone Time zone of the store, or null if not available.
 * @property newAt Timestamp when the order was placed, or null if not available.
 * @property pickupTime Pickup time, or null if not available.
 * @property status Current status of the order.
 * @property statusName Status label.
 * @property deliveryAddress Delivery address, or null if not available.
 * @property amountPayable Total amount payable for the order, or null if not provided.
 * @property currency Currency of the order, or null.
 * @property products List of products included in the order.
 * @property countryIsoCode ISO code of the country.
 * @property bookingType The type of booking.
 */
data class MyOrder(
    val id: Int,
    val orderNumber: String,
    val storeName: String?,
    val storeImage: String?,
    val storeTimeZone: String?,
    val newAt: Date?,
    val pickupTime: Date?,
    val status: OrderStatus,
    val statusName: String,
    val deliveryAddress: String?,
    val amountPayable: Double?,
    val currency: String?,
    val products: List<OrderProduct>,
    val countryIsoCode: String,
    val bookingType: OrderBookingType,
) : Parcelable {

    /**
     * Field order must match the reads in Creator.createFromParcel one for one. A parcel carries
     * no field names, so any mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderNumber)
        parcel.writeString(storeName)
        parcel.writeString(storeImage)
        parcel.writeString(storeTimeZone)
        parcel.writeSerializable(newAt)
        parcel.writeSerializable(pickupTime)
        // Enums are written by name and rebuilt with valueOf, which throws
        // IllegalArgumentException if the name is not a constant of the enum.
        parcel.writeString(status.name)
        parcel.writeString(statusName)
        parcel.writeString(deliveryAddress)
        // A 1/0 flag comes before the double so a null amount can be told apart from any value.
        // The reader checks the flag and reads no double when it is 0.
        amountPayable?.let {
            parcel.writeInt(1)
            parcel.writeDouble(amountPayable)
        } ?: parcel.writeInt(0)
        parcel.writeString(currency)
        // Size followed by each product's own parcel data
        parcel.writeInt(products.size)
        for (product in products) {
            // Products are written inline without a class header, so the reader must call
            // OrderProduct.CREATOR directly.
            product.writeToParcel(parcel, flags)
        }
        parcel.writeString(countryIsoCode)
        parcel.writeString(bookingType.name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MyOrder> {
        override fun createFromParcel(parcel: Parcel): MyOrder = MyOrder(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            OrderStatus.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            run {
                // The count comes first. A count of 0 reads no products and yields an empty list.
                val size = parcel.readInt()
                ArrayList<OrderProduct>(size).apply {
                    repeat(size) { add(OrderProduct.CREATOR.createFromParcel(parcel)) }
                }
            },
            parcel.readString()!!,
            OrderBookingType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<MyOrder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyOrder> = Creator()
    }
}
