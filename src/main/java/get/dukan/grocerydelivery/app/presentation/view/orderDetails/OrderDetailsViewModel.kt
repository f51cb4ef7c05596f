/*
 * Loads one order by id from the repository on the view model's coroutine scope and publishes it
 * through an event live data for observers. The load is bracketed by the base view model's
 * startProcessing and stopProcessing calls.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderDetails

import androidx.lifecycle.viewModelScope
import common.EventLiveData
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.launch
import app.data.orders.OrderRepository
import session2.UserSession

class OrderDetailsViewModel(
    userSession: UserSession,
    private val orderRepository: OrderRepository,
    dependencies: ViewModelDependencies
): BaseViewModel<Any>(userSession, dependencies) {

    val order = EventLiveData<Order>()

    fun getOrder(orderId: Int) {
        viewModelScope.launch {
            startProcessing()
            val orderResult = orderRepository.getOrderById(orderId)
            order.value = orderResult
            // Reached only after getOrderById returns, so processing ends after the order has been
            // published.
            stopProcessing()
        }
    }
}
