/*
 * Pairs a placed order with an optional payment link and parcels both: the Order's fields go first
 * through its own writeToParcel, then the link string.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

data class PlaceOrderResponse(
    val order: Order,
    val paymentLink: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            order.writeToParcel(this, flags)
            writeString(paymentLink)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceOrderResponse> {
        override fun createFromParcel(parcel: Parcel): PlaceOrderResponse {
            return with(parcel) {
                PlaceOrderResponse(
                    order = Order.CREATOR.createFromParcel(this),
                    paymentLink = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PlaceOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
