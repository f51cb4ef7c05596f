/*
 * Drives the home screen: it loads saved addresses, the device token and chat cleanup for
 * signed-in sessions, mirrors the cart count into analytics, and fetches verticals and their
 * stores. refreshStores posts the verticals and then hands the first one to selectVertical, which
 * builds filter and sort ids from sortFilter and fetches one page into the shared stores list.
 * persistCurrentLocation reverse-geocodes a point and either reuses a saved address within 200
 * meters or pushes a temporary one through addressUpdater. Order tracking is a polling coroutine
 * returned lazily by getTrackableOrders; the caller must store it in trackingJob before starting
 * it, because the body exits at once unless trackingJob is active.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import analytics.AnalyticsTracker
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import session2.UserSession
import cart.CartSource
import app.services2.Services
import chat.repo.ChatRepository
import com.google.firebase.analytics.FirebaseAnalytics
import common.EventLiveData
import common.ViewModelDependencies
import app.address.AddressProvider
import app.address.AddressUpdater
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.customer.order.home.CustomerTrackableOrderResponse
import get.dukan.grocerydelivery.app.domain.model.store.SortFilterModel
import get.dukan.grocerydelivery.app.domain.model.store.Store
import get.dukan.grocerydelivery.app.domain.model.vertical.VerticalModel
import get.dukan.grocerydelivery.app.domain.usecase.address.GetUserAddressesUseCase
import get.dukan.grocerydelivery.app.domain.usecase.google.ReverseGeocodingUseCase
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateDeviceTokenUseCase
import get.dukan.grocerydelivery.app.domain.usecase.profile.UpdateFCMInDatabaseUseCase
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoresUseCase
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import holders.OrderHolder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.toggle.Toggleable
import app.data.user.UserRepository
import java.util.Collections
import java.util.concurrent.CancellationException

class HomeViewModel(
    private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
    private val getUserAddressesUseCase: GetUserAddressesUseCase,
    private val addressUpdater: AddressUpdater,
    val addressProvider: AddressProvider,
    private val services: Services,
    private val orderHolder: OrderHolder,
    private val updateDeviceTokenUseCase: UpdateDeviceTokenUseCase,
    private val updateFcmInDatabaseUseCase: UpdateFCMInDatabaseUseCase,
    private val toggleable: Toggleable,
    private val cartSource: CartSource,
    private val getStoresUseCase: GetStoresUseCase,
    private val userRepository: UserRepository,
    private val chatRepository: ChatRepository,
    // --- Standard Dependencies ---
    userSession: UserSession,
    viewModelDependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, viewModelDependencies) {

    /**
     * Filled once by init for signed-in sessions; persistCurrentLocation reads its current value,
     * so before it arrives no saved address can be matched.
     */
    val addresses = EventLiveData<List<Address>>()
    val showRating = EventLiveData(false)
    val profileLoaded = EventLiveData(false)

    val verticals = EventLiveData<List<VerticalModel>>(listOf())
    /**
     * Pairs the current verticals with the stores from the latest fetched page only, not the
     * accumulated stores list.
     */
    val storeGroups = EventLiveData<Pair<List<VerticalModel>, List<Store>>>()

    /**
     * Accumulates stores across pages and is synchronized because selectVertical writes it from IO
     * coroutines.
     */
    val stores = Collections.synchronizedList(mutableListOf<Store>())

    var selectedVertical: VerticalModel? = null
    var sortFilter: SortFilterModel? = null
    /**
     * Replaced on every selectVertical call after the previous job is cancelled, so at most one
     * fetch started here stays live.
     */
    var storesJob: Job? = null

    val locationMismatch = MutableLiveData<Boolean>()
    /**
     * Renames the JVM getter so it does not clash with the getUser() method this property calls.
     */
    @get:JvmName("getSessionUser")
    val user get() = getUser()

    fun dismissLocationHint() {
        locationMismatch.value = false
    }

    val trackableOrders = EventLiveData<List<CustomerTrackableOrderResponse>>(listOf())

    var trackingJob: Job? = null
    /**
     * Only ever cleared here, when tracking is stopped or the polling coroutine fails.
     */
    var trackingActive = false

    fun stopTrackingOrders() {
        // When called from inside the polling coroutine, this cancels that same coroutine, so
        // polling ends at its next suspension.
        if (trackingJob?.isActive == true) {
            trackingJob?.cancel()
            trackingActive = false
        }
    }


    /**
     * Nothing here moves past 1; selectVertical clears stores when it is 1 and appends otherwise.
     */
    var page = 1

    val hasVerticals = EventLiveData(false)
    val pendingEvent = EventLiveData<Any>()


    init {

        // These requests run only when the session is not a guest's.
        if (!userSession.isGuest()) {
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                val data = getUserAddressesUseCase(null, null)
                addresses.postValue(data)
            }
            viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                updateDeviceTokenUseCase.updateDeviceToken()
            }

            // Without a session id the chat is not closed, and the FCM token is only updated after
            // a successful close response.
            session.getSessionId()?.let { token ->
                viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                    chatRepository.closeChat(token).collect { chatResponse ->
                        if (chatResponse.isSuccess)
                            updateFcmInDatabaseUseCase.updateFcmToken()
                    }
                }
            }
        }

        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {

            // Collects for the whole life of viewModelScope; a null count is published as "0" and
            // publishing is switched to the main thread.
            cartSource.getItemCount().collect {
                withContext(Dispatchers.Main) {
                    AnalyticsTracker.getInstance().publish((it ?: 0).toString(), "UPDATE_CART")
                }
            }
        }
    }

    /**
     * Counts selected filters and sorts together, e.g. two selected filters and one selected sort
     * give 3; a null sortFilter gives 0.
     */
    fun selectedFilterCount() =
        (sortFilter?.filters?.count { it.isSelected } ?: 0) +
            (sortFilter?.sorts?.count { it.isSelected } ?: 0)

    /**
     * Example: label "Home" with area "Area" gives "Home (Area)"; no label but an id and area
     * gives "<addressType> (Area)"; otherwise area "Area" and street "Main St" give "Area, Main
     * St", the street "Unnamed Road" is dropped, and no address gives "".
     */
    fun deliverToText(): String {
        var address = ""
        val data = addressProvider.getAddress()
        // Signed-in users see the address name, guests its description.
        val label = if (!isGuest()) data?.name else data?.description
        if (!label.isNullOrBlank()) {
            val type = data?.area
            address = "$label${if (type != null) " ($type)" else ""}"
        } else if (data?.id != null && data.area != null) {
            val type = "${data.addressType} (${data.area})"
            address = type
        } else {
            data?.area?.let { address += it }
            data?.street?.takeIf {
                it != "Unnamed Road"
            }?.let { address += "${if (address.isNotEmpty()) ", " else ""}$it" }
        }
        return address
    }



    /**
     * Cancels the previous fetch, flags the chosen vertical and records it even when no address is
     * set, in which case no stores are fetched.
     */
    fun selectVertical(vertical: VerticalModel) {

        // Cancel the previous stores job
        storesJob?.let { job ->
            val cancellationException = CancellationException()
            // The previous job itself is cancelled, so it no longer posts stores for its vertical.
            job.cancel(cancellationException)
        }

        // Mark only the given vertical as selected
        storeGroups.value?.first?.forEach {
            it.isSelected = (it.id == vertical.id)
        }
        // Set the selected vertical
        selectedVertical = vertical

        // Check if there is an address selected
        val data = addressProvider.getAddress() ?: return
        // Start fetching stores for the selected vertical and filter
        storesJob = viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // Paired with stopProcessing after the fetch so the processing state brackets the
            // request.
            startProcessing()

            // Get store filter IDs
            val filterIds = mutableListOf<Int>()

            // Get filter IDs from FilterModel, add to filterIds if the filter is selected
            sortFilter?.filters?.forEach { filter ->
                if (filter.isSelected) {
                    filterIds.add(filter.id)
                }
            }

            // Sort ids go into the same list after the filter ids, so the request does not tell
            // them apart.
            sortFilter?.sorts?.forEach { sort ->
                if (sort.isSelected) {
                    filterIds.add(sort.id)
                }
            }


            // Fetch stores for the address and the vertical
            val data2 = getStoresUseCase.getStores(
                data.lat!!, data.lng!!, null,
                vertical.id, filterIds, page, null, false
            )

            // Handle the response if the job is still active
            if (isActive) {
                // The list is cleared on the first page and appended to otherwise; it is
                // synchronized for IO coroutines.
                if (page == 1) stores.clear()
                stores.addAll(data2)

                storeGroups.postValue(Pair(verticals.value.orEmpty(),data2,))
            }

            stopProcessing()

        }
    }

    /**
     * Resets paging, then loads verticals only when the secondary service returns a non-blank
     * access token; a blank token posts nothing to hasVerticals.
     */
    fun refreshStores() {
        page = 1
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            val id = services.secondary.getAccessToken().orEmpty()
            val shopCategories =
                if (id.isNotBlank()) services.primary.getVerticals(null, id).filterNotNull() else null
            if (shopCategories != null) {
                when (shopCategories.isEmpty()) {
                    false -> {
                        hasVerticals.postValue(true)
                        // Set on the main thread and awaited before selectVertical runs, so the
                        // stores fetch pairs its result with these new verticals.
                        withContext(Dispatchers.Main) { verticals.value = shopCategories }

                        selectVertical(shopCategories[0])
                    }

                    else -> {
                        // An empty vertical list leaves the previous verticals and stores
                        // untouched.
                        hasVerticals.postValue(false)
                    }
                }
            }
            stopProcessing()
        }
    }

    fun logSelectContent(contentType: String, id: String?) {
        // ITEM_ID is only added when an id is given, so a null id logs just the content type.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            id?.let {
                putString(FirebaseAnalytics.Param.ITEM_ID, it)
            }
        }
        MyApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }


    fun openAddressChange() {
        navigation.setValue(ActionOnlyNavDirections(R.id.action_homeFragment_to_addressChangeDialogFragment))
    }

    /**
     * Nothing is updated when reverse geocoding returns null; the fallback address keeps the
     * passed coordinates, not the geocoded ones.
     */
    fun persistCurrentLocation(lat: Double, lngInt: Double) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()

            val data = reverseGeocodingUseCase(lat, lngInt, false)
            if (data != null) {
                val latitude = data.lat
                val longitude = data.lang
                val address = addresses.value
                // 200 meters tolerance
                val permissible = 200
                val locationA = Location("LocationA")
                if (latitude != null && longitude != null) {
                    locationA.latitude = latitude
                    locationA.longitude = longitude
                }
                val locationB = Location("LocationB")
                var closestAddress: Address? = null

                // First saved address within tolerance; an address without coordinates is skipped
                if (address != null) {
                    // Takes the first saved address in list order within tolerance, not the
                    // nearest one; e.g. saved addresses at 150 m and 50 m match the one at 150 m.
                    for (it in address) {
                        val itemLat = it.lat
                        val itemLng = it.lng
                        if (itemLat == null || itemLng == null) continue
                        locationB.latitude = itemLat
                        locationB.longitude = itemLng

                        // distanceTo returns meters, so 180 m matches and 250 m does not.
                        if (locationA.distanceTo(locationB) <= permissible) {
                            closestAddress = it
                            break
                        }
                    }
                }
                if (closestAddress != null) {

                    addressUpdater.updateAddress(closestAddress)
                } else {

                    // Built from the geocoded area, street, block and country data, with no id, so
                    // deliverToText shows area and street for it.
                    val tempAddress = Address(
                        lat = lat,
                        lng = lngInt,
                        countryName = data.countryName,
                        countryCode = data.countryCode,
                        block = data.block,
                        area = data.area,
                        street = data.street,
                    )
                    addressUpdater.updateAddress(tempAddress)
                }
            }

            stopProcessing()
        }
    }

    fun showAppRatingIfAvailable() {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // After a 1.5 second delay the rating prompt is posted, and only for guest sessions.
            delay(1500)
            if (session.isGuest()) showRating.postValue(true)
        }
    }

    fun getProfile() {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            // The fetched user is not kept; profileLoaded is posted only if this call returns
            // without throwing.
            val data = userRepository.getCurrentUser()
            profileLoaded.postValue(true)
        }
    }

    fun getTrackableOrders(): Job {
        // Starts lazily: the caller stores the returned job in trackingJob and then starts it,
        // since the check below needs trackingJob to be this running job.
        return viewModelScope.launch(dispatcherProvider.io() + exceptionHandler, CoroutineStart.LAZY) {
            try {

                if (trackingJob?.isActive != true) return@launch
                delay(1500L)
                // First fetch comes 1.5 seconds after start; each later one follows 13.5 plus 1.5
                // seconds of waiting, so about every 15 seconds.
                var orders = orderHolder.source.getTrackableOrders()
                // Poll while the tracking job stays active
                while (true) {
                    trackableOrders.postValue(orders)
                    // An empty list is still posted so the screen can clear, and then tracking is
                    // stopped.
                    if (orders.isEmpty()) {
                        stopTrackingOrders()
                    }
                    delay(13500)
                    if (trackingJob?.isActive != true) break
                    delay(1500)
                    orders = orderHolder.source.getTrackableOrders()
                }
            } catch (exc: Exception) {
                // A failure, including the cancellation raised when tracking is stopped, ends
                // polling and clears trackingActive.
                trackingActive = false
                Logger2.e(exc)
            }
        }
    }
}
