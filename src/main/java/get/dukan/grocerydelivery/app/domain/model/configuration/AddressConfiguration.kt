package get.dukan.grocerydelivery.app.domain.model.configuration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An address type (its name, e.g. "House") and the fields of its form. */
@Parcelize
data class AddressConfiguration(
    val name: String,
    val addressStructure: List<AddressStructureConfiguration>
) : Parcelable
