package get.dukan.grocerydelivery.app.data.dto.configuration

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.data.dto.store.StoreCountryDto

data class ConfigurationResponseDto(
    @SerializedName("country") val country: StoreCountryDto,
    @SerializedName("wallet_enabled") val walletEnabled: Boolean,
    @SerializedName("address_types") val addressTypes: List<AddressTypeDto>
) {
    /** An address type ("Apartment", "House", "Office") and the fields its form asks for. */
    data class AddressTypeDto(
        @SerializedName("name") val name: String,
        @SerializedName("address_structure") val addressStructure: List<AddressStructureConfigurationDto>
    )
}
