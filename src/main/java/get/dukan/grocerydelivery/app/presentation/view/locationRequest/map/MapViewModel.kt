/*
 * Runs a map-based location picker. Text queries go to the places repository, which publishes
 * predictions and their names. A chosen place id is resolved to place details. A tapped coordinate
 * is reverse-geocoded into an Address. Lookups run on the IO dispatcher, and LiveData is written
 * after switching to Main. startProcessing and stopProcessing bracket the coordinate and
 * place-detail lookups.
 */
package get.dukan.grocerydelivery.app.presentation.view.locationRequest.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import app.address.AddressProvider
import app.address.AddressUpdater
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlaceDetailsResponse
import get.dukan.grocerydelivery.app.domain.model.google.GooglePlacesList
import get.dukan.grocerydelivery.app.domain.usecase.google.ReverseGeocodingUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.DefaultLocation
import app.data.places.PlacesRepository
import session2.UserSession
import app.toggle.Toggleable

class MapViewModel(
    val reverseGeocodingUseCase: ReverseGeocodingUseCase,
    val addressRepository: AddressUpdater,
    val placesRepository: PlacesRepository,
    val localDataSource: Toggleable,
    val cacheSource: AddressProvider,
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(session, dependencies) {
    var placeNames = MutableLiveData<List<String>>()
    /**
     * Until a point or place is selected, the camera starts at the shared default location.
     */
    var cameraPosition = MutableLiveData(DefaultLocation.defaultLocation)
    var placePredictions = MutableLiveData<GooglePlacesList?>()
    var selectedPlaceDetails = MutableLiveData<GooglePlaceDetailsResponse>()
    var saveSuccess = EventLiveData<Boolean>()
    val pendingLocation = EventLiveData<Address>()
    val confirmedLocation = EventLiveData<Address>()

    fun searchPlace(query: String) {
        // A blank query clears the name list without a lookup, but placePredictions keeps its
        // previous value.
        if (query.isBlank()) { placeNames.value = emptyList(); return }
        viewModelScope.launch(Dispatchers.IO) {
            val searchResult = placesRepository.searchNearby(query)

            // A null search result leaves both predictions and names unchanged.
            searchResult?.let {
                withContext(Dispatchers.Main) {
                    placePredictions.value = it

                    val placeNames = it.predictions.map { item -> item.placeName }
                    // The local list shadows the property, so the qualified receiver is needed to
                    // post to the LiveData.
                    this@MapViewModel.placeNames.postValue(placeNames)
                }
            }
        }
    }

    fun selectLocationPoint(
        latitude: Double,
        longitude: Double,
        updateCameraOnly: Boolean,
        updateViewForEdit: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            startProcessing()
            val reverseResult = reverseGeocodingUseCase(latitude, longitude, false)

            withContext(Dispatchers.Main) {

                // When geocoding yields null, nothing is emitted or saved, but processing still
                // stops afterwards.
                reverseResult?.let {

                    // Only street, country, area and block come from the geocoder; the coordinates
                    // are the tapped ones, not geocoded values.
                    val address = Address(
                        street = it.street,
                        countryName = it.countryName,
                        area = it.area,
                        block = it.block,
                        lat = latitude,
                        lng = longitude
                    )

                    // updateCameraOnly takes precedence. With (true, true) the address is only
                    // confirmed. With (false, false) it becomes pending. Only (false, true) saves
                    // it through the updater and signals success.
                    if (updateCameraOnly) {
                        confirmedLocation.value = address
                    } else if (!updateViewForEdit) {
                        pendingLocation.value = address
                    } else {
                        addressRepository.updateAddress(address)
                        saveSuccess.value = true

                    }

                }


            }
            stopProcessing()
        }
    }

    fun selectPlace(placeId: String?) {
        // A null place id starts no coroutine and no processing state.
        placeId?.let { id ->
            viewModelScope.launch(Dispatchers.IO) {
                startProcessing()
                val response = placesRepository.getPlaceDetails(id)
                withContext(Dispatchers.Main) {
                    // A null details response keeps the previously selected details.
                    response?.let {
                        selectedPlaceDetails.value = it
                    }
                }
                stopProcessing()
            }
        }
    }

}
