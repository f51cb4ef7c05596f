/*
 * Drives the order-placed screen: loadInput shows processing, waits, then checks the payment
 * status of the current order with retries and posts the outcome to paymentSuccess. The status
 * check sends the products collected by getProductFromCart and the cart's store name and vendor
 * id. getProductFromCart should therefore start before loadInput, or the check sends the initial
 * empty list. Cart clearing and cart reads use the injected runner and cart source, and each
 * coroutine is launched in viewModelScope.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderPlaced

import androidx.lifecycle.viewModelScope
import cart.CartSource
import com.dallevik.core.util.retryBackoff
import app.entity.ProductEntity
import get.dukan.grocerydelivery.app.domain.model.customer.order.Order
import get.dukan.grocerydelivery.app.domain.model.store.CartStore
import get.dukan.grocerydelivery.app.domain.usecase.payment.GetOrderPaymentStatusUseCase
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import common.EventLiveData
import common.ViewModelDependencies
import app.ui.orderplaced.OrderPlacedFragmentArgs
import session2.UserSession
import app.geometry.DelayProvider
import work.TaskRunner

class OrderPlacedViewModel(
    session: UserSession,
    val paymentStatusUseCase: GetOrderPaymentStatusUseCase,
    val clearCartUseCase: TaskRunner,
    val cartRepository: CartSource,
    deps: ViewModelDependencies
) : BaseViewModel<OrderPlacedFragmentArgs>(session, deps) {
    /**
     * Must be set before loadInput runs; while it is null the status check returns early and
     * nothing is posted.
     */
    var order: Order? = null
    val paymentSuccess = EventLiveData<Boolean>()
    val products = EventLiveData<List<ProductEntity>>(emptyList())
    private suspend fun getOrderPaymentStatus() {
        val order = this.order ?: return
        val out = paymentStatusUseCase.checkPaymentStatus(
            order, products.value, getCart()?.storeName ?: "", getCart()?.vendorId ?: ""
        )
        paymentSuccess.postValue(out.isSuccessfulPayment)
    }

    fun getCart(): CartStore? = cartRepository.getCartStore()

    fun clearCart() {
        viewModelScope.launch {
            clearCartUseCase.runSuspend()
        }
    }

    fun getProductFromCart() {
        viewModelScope.launch {
            // Collection continues until viewModelScope is cancelled, and each emitted list
            // replaces the previous products value.
            cartRepository.getCartItems().collectLatest { products.postValue(it) }
        }
    }

    fun loadInput() {
        viewModelScope.launch {
            startProcessing()
            // Give the payment a moment to settle before polling its status
            DelayProvider.delay(1000)
            // Processing is stopped here whether or not the status check succeeds.
            try {
                // The status check is repeated on failure, up to three attempts, with delays
                // starting at 1000 ms, doubling each time, capped at 4000 ms.
                retryBackoff(
                    maxAttempts = 3,
                    initialDelayMillis = 1000,
                    maxDelayMillis = 4000,
                    factor = 2.0,
                    block = { getOrderPaymentStatus() },
                    onSuccess = {
                        stopProcessing()
                    })
            } finally {
                stopProcessing()
            }
        }
    }

}
