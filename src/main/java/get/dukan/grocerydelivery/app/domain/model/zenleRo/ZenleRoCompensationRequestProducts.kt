/*
 * Identifies one ordered product by its order product id and a list of chosen option strings. It
 * is parcelled with writeString and writeStringList and read back with readString and
 * createStringArrayList, in that same order.
 */
package get.dukan.grocerydelivery.app.domain.model.zenleRo

import android.os.Parcel
import android.os.Parcelable

data class ZenleRoCompensationRequestProducts(
    val orderProductId: String,
    val options: List<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenleRoCompensationRequestProducts> = Creator()
    }

    override fun describeContents() = 0

    /**
     * This is written inline inside ZenleRoCompensationRequest, so any field added here shifts
     * everything read after it there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(orderProductId)
        writeStringList(options)
    }

    class Creator : Parcelable.Creator<ZenleRoCompensationRequestProducts> {
        override fun createFromParcel(parcel: Parcel): ZenleRoCompensationRequestProducts = with(parcel) {
            ZenleRoCompensationRequestProducts(
                orderProductId = readString()!!,
                options = createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ZenleRoCompensationRequestProducts?> = arrayOfNulls(size)
    }
}
