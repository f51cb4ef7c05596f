/*
 * Order carries a full customer order between Android components as a Parcelable, with each nested
 * model writing and reading its own section of the same Parcel. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in exactly the same order, because a Parcel has
 * no field names, only a running position. The nullable delivery person is marked by an int flag,
 * and each list is marked by a size prefix. The helper methods work out display states from info
 * and deliveryMode without changing anything.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable
import com.dallevik.core.enum_.RatingStatus
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.PriceItem

data class Order(
    val id: Int,
    val store: OrderStore,
    val info: OrderInfo,
    val deliveryPerson: OrderDeliveryPerson?,
    val deliveryAddress: OrderDeliveryAddress,
    val payment: OrderPayment,
    val products: List<OrderProduct>,
    val priceItems: List<PriceItem>,
    val chat: OrderChat,
    val deliveryMode: String?,
    val deliveryModeDescription: String?,
    val deliveryModeDescriptionDetailed: String?
) : Parcelable {

    /**
     * Gives an empty string in place of null so callers can bind it directly; use
     * hasAdditionalInfo to decide visibility, because blank text still passes through here.
     */
    val additionalInfo: String
        get() = info.additionalInfo.orEmpty()

    fun hasAdditionalInfo(): Boolean {
        return !info.additionalInfo.isNullOrBlank()
    }

    /**
     * The invoice counts as available only when invoiceUrl contains some non-whitespace text.
     */
    fun isInvoiceEnabled(): Boolean {
        return !info.invoiceUrl.isNullOrBlank()
    }

    /**
     * Any value other than exactly "platform", including null, counts as delivery by the store.
     */
    fun isOrderDeliveryProvidedByStore(): Boolean {
        return deliveryMode != "platform"
    }

    fun isRated(): Boolean {
        return info.userRatingStatus == RatingStatus.RATED
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Order> {
            // Each read here must match the matching write in writeToParcel; a missing or swapped
            // read shifts every later field and corrupts the rest of the order.
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(
                    id = parcel.readInt(),
                    store = OrderStore.CREATOR.createFromParcel(parcel),
                    info = OrderInfo.CREATOR.createFromParcel(parcel),
                    deliveryPerson = if (parcel.readInt() == 0) {
                        null
                    } else {
                        OrderDeliveryPerson.CREATOR.createFromParcel(parcel)
                    },
                    deliveryAddress = OrderDeliveryAddress.CREATOR.createFromParcel(parcel),
                    payment = OrderPayment.CREATOR.createFromParcel(parcel),
                    // Lists are stored as a size followed by each element
                    products = run {
                        val size = parcel.readInt()
                        val list = ArrayList<OrderProduct>(size)
                        repeat(size) { list.add(OrderProduct.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    priceItems = run {
                        val size = parcel.readInt()
                        val list = ArrayList<PriceItem>(size)
                        repeat(size) { list.add(PriceItem.CREATOR.createFromParcel(parcel)) }
                        list
                    },
                    chat = OrderChat.CREATOR.createFromParcel(parcel),
                    deliveryMode = parcel.readString(),
                    deliveryModeDescription = parcel.readString(),
                    deliveryModeDescriptionDetailed = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the layout that CREATOR reads, so a new field must be added at
     * the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        store.writeToParcel(dest, flags)
        info.writeToParcel(dest, flags)
        dest.writeInt(if (deliveryPerson == null) 0 else 1)
        if (deliveryPerson != null) {
            deliveryPerson.writeToParcel(dest, flags)
        }
        deliveryAddress.writeToParcel(dest, flags)
        payment.writeToParcel(dest, flags)

        // For two products this writes 2 and then two product sections, while an empty list writes
        // only 0.
        dest.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(dest, flags)
        }
        dest.writeInt(priceItems.size)
        for (priceItem in priceItems) {
            priceItem.writeToParcel(dest, flags)
        }
        chat.writeToParcel(dest, flags)
        // writeString accepts null and readString gives null back, so these nullable strings
        // survive the round trip without a flag.
        dest.writeString(deliveryMode)
        dest.writeString(deliveryModeDescription)
        dest.writeString(deliveryModeDescriptionDetailed)
    }
}
