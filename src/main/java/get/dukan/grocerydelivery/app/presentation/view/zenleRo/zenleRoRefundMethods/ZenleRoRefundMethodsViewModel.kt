/*
 * Fetches the payment methods an order can be refunded to, and submits a compensation request that
 * then leads to the confirmation screen. Each action runs as a viewModelScope coroutine with the
 * shared exceptionHandler, wrapped in startProcessing and stopProcessing, and fetched methods
 * reach observers through refundPaymentMethods.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoRefundMethods

import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoCompensationRequest
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import zenlero.refund.ZenleRoRefundMethodsFragmentArgs
import session2.UserSession
import account.navigation.AccountNavigation
import app.holder.ThirdHolder
import payment.PaymentHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.EventLiveData
import common.ViewModelDependencies

class ZenleRoRefundMethodsViewModel(
    private val paymentMethodRepository: PaymentHolder,
    private val zenleRoRepository: ThirdHolder,
    userSession: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<ZenleRoRefundMethodsFragmentArgs>(userSession, dependencies) {
    /**
     * Filled by getRefundPaymentMethods through postValue, so it can be set from the coroutine.
     */
    val refundPaymentMethods = EventLiveData<List<CheckoutPaymentMethod>>()

    fun getRefundPaymentMethods(orderId: String) {
        viewModelScope.launch(exceptionHandler) {
            startProcessing()
            // Passes the order id together with the literal "refund"; if this throws, the
            // exceptionHandler receives it and neither the post nor stopProcessing runs.
            val result = paymentMethodRepository.repository.getPaymentMethods(orderId, "refund")
            refundPaymentMethods.postValue(result)
            stopProcessing()
        }
    }

    fun submitCompensationRequest(zenleRoCompensationRequest: ZenleRoCompensationRequest) {
        viewModelScope.launch(exceptionHandler) {
            startProcessing()
            // Navigation happens only after this call returns; if it fails, the coroutine stops
            // here, so no navigation happens.
            zenleRoRepository.repository.submitCompensationRequest(zenleRoCompensationRequest)
            withContext(dispatcherProvider.io()) {
                AccountNavigation.navigate(
                    R.id.action_zenleRoRefundMethodsFragment_to_compensationRequestPlacedFragment,
                    navigation
                )
            }
            stopProcessing()
        }
    }
}
