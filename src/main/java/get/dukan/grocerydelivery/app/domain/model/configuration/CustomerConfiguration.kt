/*
 * Holds a store country, a wallet on/off flag and address configurations as one Parcelable value.
 */
package get.dukan.grocerydelivery.app.domain.model.configuration

import android.os.Parcelable
import get.dukan.grocerydelivery.app.domain.model.store.StoreCountry
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code, so StoreCountry and AddressConfiguration must be parcelable
 * too.
 */
@Parcelize
data class CustomerConfiguration(
    val country: StoreCountry,
    val walletEnabled: Boolean,
    val addressTypes: List<AddressConfiguration>
) : Parcelable
