/*
 * Bundles an order id, a ZenleRo id, a refund payment method id, an optional description and the
 * chosen products into one Parcelable request. writeToParcel writes the scalar fields first, then
 * a product count followed by each product written inline. Creator reads them back in the same
 * order and hands each product to ZenleRoCompensationRequestProducts.CREATOR.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

import android.os.Parcel
import android.os.Parcelable

data class ZenleRoCompensationRequest(
    val orderId: Int,
    val zenleRoId: Int,
    var refundPaymentMethodId: Int = -1,
    val description: String?,
    val products: List<ZenleRoCompensationRequestProducts>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenleRoCompensationRequest> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(orderId)
        writeInt(zenleRoId)
        // The default of -1 is written as is, so it comes back unchanged when no refund method has
        // been set.
        writeInt(refundPaymentMethodId)
        writeString(description)
        // Size-prefixed list, each product written inline
        writeInt(products.size)
        for (product in products) {
            product.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ZenleRoCompensationRequest> {
        override fun createFromParcel(parcel: Parcel): ZenleRoCompensationRequest = with(parcel) {
            val orderId = readInt()
            val zenleRoId = readInt()
            val refundPaymentMethodId = readInt()
            val description = readString()
            val size = readInt()
            // The capacity comes from the written count; for example, a count of 2 makes the loop
            // below read two products back to back.
            val products = ArrayList<ZenleRoCompensationRequestProducts>(size)
            for (i in 0 until size) {
                // Reads one product's string and string list from the current position, which
                // leaves the parcel at the start of the next product.
                products.add(ZenleRoCompensationRequestProducts.CREATOR.createFromParcel(parcel))
            }
            ZenleRoCompensationRequest(
                orderId = orderId,
                zenleRoId = zenleRoId,
                refundPaymentMethodId = refundPaymentMethodId,
                description = description,
                products = products
            )
        }

        override fun newArray(size: Int): Array<ZenleRoCompensationRequest?> = arrayOfNulls(size)
    }
}
