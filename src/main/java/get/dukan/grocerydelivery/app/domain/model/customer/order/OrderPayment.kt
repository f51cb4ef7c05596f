/*
 * Holds an order's tax, delivery cost, tip, amount payable, payment method description and
 * currency, and passes it through an Android Parcel. writeToParcel and the secondary constructor
 * use one fixed layout: four optional doubles, each preceded by a presence int, followed by three
 * nullable strings. CREATOR rebuilds instances through that constructor.
 */
package get.dukan.grocerydelivery.app.domain.model.customer.order

import android.os.Parcel
import android.os.Parcelable

data class OrderPayment(

    val taxCost: Double?,
    val deliveryCost: Double?,
    val tip: Double?,
    val amountPayable: Double?,
    val paymentMethodDescription: String?,
    val currency: String?,
    val currencyIsoCode: String?

) : Parcelable {

    /**
     * The four doubles are read in the order tax, delivery, tip, amount payable, each read only
     * when its preceding flag is nonzero. This order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        if(parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a taxCost of 2.5 writes 1 then 2.5, while null writes just 0. Without the
        // flag, a null value could not be told apart from 0.0.
        when(taxCost){
            null -> parcel.writeInt(0)
            else ->  {
                parcel.writeInt(1)
                parcel.writeDouble(taxCost)
            }
        }
        when(deliveryCost){
            null -> parcel.writeInt(0)
            else ->  {
                parcel.writeInt(1)
                parcel.writeDouble(deliveryCost)
            }
        }
        when(tip){
            null -> parcel.writeInt(0)
            else ->  {
                parcel.writeInt(1)
                parcel.writeDouble(tip)
            }
        }
        when(amountPayable){
            null -> parcel.writeInt(0)
            else ->  {
                parcel.writeInt(1)
                parcel.writeDouble(amountPayable)
            }
        }

        // The strings need no flag because writeString accepts null and readString returns it.
        parcel.writeString(paymentMethodDescription)
        parcel.writeString(currency)
        parcel.writeString(currencyIsoCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderPayment> {
        override fun createFromParcel(parcel: Parcel): OrderPayment {
            return OrderPayment(parcel)
        }

        override fun newArray(size: Int): Array<OrderPayment?> {
            return arrayOfNulls(size)
        }
    }

}
