/*
 * Backs the order-tracking screen. getOrderById starts a repeating IO coroutine that posts the
 * order into orderLiveData, and the handle kept in job lets cancelOrder, checkOrder and cancelJob
 * stop that polling. openChat works only once a polled order is present. observeDriverLocation
 * streams driver positions into driverLocationLiveData separately from the poll.
 */
package get.dukan.grocerydelivery.app.presentation.view.tracking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.tracking.nav.ActionTrackingFragmentToChatDetailsFragment
import app.tracking.nav.ActionTrackingFragmentToOrderDetailsFragment
import app.tracking.nav.TrackingFragmentArgs
import app.data.orders.OrderRepository
import session2.UserSession
import app.geometry.DelayProvider
import app.tracking.TrackingRepository

class TrackingViewModel(
    val orderRepository: OrderRepository,
    val trackingRepository: TrackingRepository,
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<TrackingFragmentArgs>(userSession, dependencies) {

    val orderLiveData = EventLiveData<Order>()
    val driverLocationLiveData = MutableLiveData<DriverLocationDto?>()
    var job: Job? = null

    fun getOrderById(id: Int) {
        // Polls every 14000 ms (14 s) until cancelJob() cancels the job stored in `job`. The loop
        // reads its own coroutine: the body may start before the field is set.
        job = viewModelScope.launch(Dispatchers.IO) {
            // Processing starts once, and stopProcessing runs after every fetch, so the indicator
            // covers only the first load.
            startProcessing()
            // poll the order while this job stays active
            while (isActive) {
                // postValue is used because this loop runs on Dispatchers.IO rather than the main
                // thread.
                orderLiveData.postValue(orderRepository.getOrderById(id))
                stopProcessing()
                DelayProvider.delay(14000)
            }
        }
    }

    val cancelledOrderLiveData = EventLiveData<Order>()
    fun cancelOrder(id: Int) {
        viewModelScope.launch {
            startProcessing()
            orderRepository.getOrder(
                id, ""
            ).let {
                // Stopping the poll here means orderLiveData is no longer refreshed once the
                // cancellation result has arrived.
                cancelJob()
                cancelledOrderLiveData.postValue(it)
            }
            stopProcessing()
        }
    }

    fun openChat(id: String, name: String, subTittle: String, type: String, identifier: String) {
        val chatListDto = ChatListDto(id, name, subTittle,
            null,
            null,
            type,
            null,
            null,
            identifier)

        // Nothing is navigated before an order has been polled. The receiver number prefers the
        // delivery person's contact and falls back to the store's.
        val order = orderLiveData.value
        if (order != null) {
            val receiverPhoneNumber = order.deliveryPerson?.contactNumber ?: order.store.contactNumber
            navigation.setValue(
                ActionTrackingFragmentToChatDetailsFragment(
                    chatListDto,
                    receiverPhoneNumber
                )
            )
        }
    }

    fun cancelJob() {
        // Does nothing when no poll was started or it has already ended, so callers may invoke it
        // repeatedly.
        job?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    fun observeDriverLocation(statusId: String, driverId: String) {
        viewModelScope.launch {
            // For each status emission the driver-location flow is collected to completion before
            // the next status is handled. Failed results are dropped, so the last posted location
            // stays in place.
            trackingRepository.fetchStatus(statusId).collect {
                trackingRepository.fetchDriverLocation(driverId).collect { result ->
                    if (result.isSuccess) {
                        driverLocationLiveData.postValue(result.getOrNull())
                    }
                }
            }
        }
    }

    fun checkOrder(id: Int) {
        // Polling stops before leaving the screen so the IO loop does not keep fetching while
        // order details is shown.
        cancelJob()
        navigation.setValue(ActionTrackingFragmentToOrderDetailsFragment(id, true))
    }

}
