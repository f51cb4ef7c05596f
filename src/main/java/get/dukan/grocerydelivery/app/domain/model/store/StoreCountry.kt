/*
 * Holds a country's codes, name and currency settings; every field has a default, so
 * StoreCountry() gives id -1, zero decimal places and empty strings.
 */
package get.dukan.grocerydelivery.app.domain.model.store

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreCountry(
    val currencyCode: String = "",
    val decimalPlaces: Int = 0,
    val displayCurrencyCode: String = "",
    val id: Int = -1,
    val countryCode: String = "",
    val name: String = ""
) : Parcelable
