package get.dukan.grocerydelivery.app.presentation.view.rateOrder

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.data.orders.OrderRepository
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import session2.UserSession

class RateOrderViewModel(
    userSession: UserSession,
    private val orderRepository: OrderRepository,
    dependencies: ViewModelDependencies
) : BaseViewModel<Any>(userSession, dependencies) {

    /** The base error stream, under the name the rating screen observes. */
    val errorEvent: EventLiveData<Throwable> get() = error

    /** The base navigation stream, under the name the rating screen observes. */
    val navigationEvent: EventLiveData<NavDirections> get() = navigation

    /** The order as the server returns it once both ratings are stored. */
    val orderRated = EventLiveData<Order>()

    /**
     * Sends the courier's and the store's rating with their comments for [orderId]
     * (POST v2/customer/orders/{id}/ratings); a missing comment is sent empty.
     */
    fun rateOrder(
        orderId: Int,
        driverRating: Int,
        driverComment: String?,
        storeRating: Int,
        storeComment: String?
    ) {
        viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
            startProcessing()
            // OrderRepository.createOrder is served by the API's rate-order call.
            val order = orderRepository.createOrder(
                orderId, driverRating, driverComment.orEmpty(), storeRating, storeComment.orEmpty()
            )
            orderRated.postValue(order)
            stopProcessing()
        }
    }
}
