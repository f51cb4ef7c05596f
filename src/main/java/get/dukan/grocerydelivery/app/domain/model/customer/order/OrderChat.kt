package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

/** The chat ids of an order's conversations with the store and with the driver. */
data class OrderChat(
    val store_chat_id: String?,
    val driver_chat_id: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(store_chat_id)
        parcel.writeString(driver_chat_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderChat> {
        override fun createFromParcel(parcel: Parcel) = OrderChat(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<OrderChat?> = arrayOfNulls(size)
    }
}
