/*
 * Looks up a store by registration code and records a store view for analytics. The code is first
 * saved as the access token in the token store. The optional address then supplies coordinates for
 * the lookup, and the returned details are tracked before they are returned.
 */
package get.dukan.grocerydelivery.app.domain.usecase.store

import app.address.AddressProvider
import app.store.StoreRepository
import app.listeners.EcommerceTracker
import auth2.TokenStore
import get.dukan.grocerydelivery.app.domain.model.store.StoreDetails

class GetStoreDetailsFromRegCodeUseCase(
    private val regCodeStore: TokenStore,
    private val addressProvider: AddressProvider,
    private val storeRepository: StoreRepository
) {
    suspend fun fetchStoreDetailsFromRegCode(regCode: String): StoreDetails {
        regCodeStore.setAccessToken(regCode)
        val address = addressProvider.getAddress()
        // Without an address, lat and lng are sent empty.
        val lat = address?.lat?.toString()
        val lng = address?.lng?.toString()

        val storeDetails = storeRepository.getStoreDetailsByCode(
            lat = lat.orEmpty(),
            lng = lng.orEmpty(),
            regCode = regCode
        )

        EcommerceTracker.instance.trackViewStore(
            store = storeDetails,
        )

        return storeDetails
    }
}
