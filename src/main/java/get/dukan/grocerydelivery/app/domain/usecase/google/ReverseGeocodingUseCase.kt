/*
 * Turns coordinates into geocoding data and builds an Address from it. It saves that Address in
 * the repository only when asked, then passes it to the address updater. The method returns the
 * raw geocoding result, not the Address.
 */
package get.dukan.grocerydelivery.app.domain.usecase.google

import app.address.AddressUpdater
import address.AddressRepository
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.google.ReverseGeoCoding
import google.GoogleRepository

class ReverseGeocodingUseCase(
    private val googleRepository: GoogleRepository,
    private val addressRepository: AddressRepository,
    private val addressUpdater: AddressUpdater
) {

    suspend operator fun invoke(lat: Double, lang: Double, shouldSave: Boolean): ReverseGeoCoding? {
        val addressData: ReverseGeoCoding? = googleRepository.getReverseGeocoding(lat, lang)
        // The queried coordinates are written back onto the result, so callers receive the lat and
        // lang they asked for along with it.
        addressData?.setLat(lat)
        addressData?.setLang(lang)


        var address: Address? = null
        if(shouldSave){
            addressData?.let {
                val newAddress = Address(street = addressData.getStreet(), countryName = addressData.getCountryName(), countryCode = addressData.getCountryCode(), block = addressData.getBlock(), area = addressData.getArea(), lat = lat,lng = lang)
                address = newAddress
                addressRepository.saveAddress(newAddress)
            }
        }else{
            if(addressData!=null){
                address = Address(street = addressData.getStreet(), countryName = addressData.getCountryName(), countryCode = addressData.getCountryCode(), block = addressData.getBlock(), area = addressData.getArea(), lat = lat,lng = lang)
            }
        }
        // This runs in both branches whenever geocoding returned data; a null lookup skips saving
        // and updating and returns null.
        address?.let { addressUpdater.updateAddress(it) }
        return addressData
    }
}
