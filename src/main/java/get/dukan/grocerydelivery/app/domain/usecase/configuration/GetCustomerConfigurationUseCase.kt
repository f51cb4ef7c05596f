package get.dukan.grocerydelivery.app.domain.usecase.configuration

import auth2.TokenStore
import customerapi.CustomerConfigService
import get.dukan.grocerydelivery.app.domain.model.configuration.CustomerConfiguration

/**
 * The configuration (address types, wallet, currency) of a country. Without a code, the country
 * of the selected address is used (the stored `country` preference).
 */
class GetCustomerConfigurationUseCase(
    private val configurationRepository: CustomerConfigService,
    private val countryPreferences: TokenStore
) {
    suspend fun getConfiguration(countryCode: String?): CustomerConfiguration? =
        configurationRepository.fetchCustomerConfiguration(countryCode ?: countryPreferences.getAccessToken().orEmpty())

    suspend fun execute(countryCode: String?): CustomerConfiguration? = getConfiguration(countryCode)
}
