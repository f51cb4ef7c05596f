/*
 * Drives the wallet screen from cached customer configuration. loadInput posts the guest flag and,
 * for non-guests, fetches the configuration, caches the country and currency values and reports
 * whether the wallet is enabled. getWallet, getPaymentMethods and topUpWallet then run on the
 * background dispatcher, read those cached values, and post to event LiveData fields or, for a
 * top-up, post a navigation action to the payment screen. Each call wraps its work in
 * startProcessing and stopProcessing, and exceptions go to the shared exceptionHandler.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import androidx.lifecycle.viewModelScope
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutPaymentMethod
import get.dukan.grocerydelivery.app.domain.model.wallet.Wallet
import get.dukan.grocerydelivery.app.domain.usecase.configuration.GetCustomerConfigurationUseCase
import get.dukan.grocerydelivery.app.presentation.util.PaymentTransactionType
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import payment.PaymentMethodRepository
import session2.UserSession
import wallet.topup.ActionTopUpFragmentToPaymentFragment
import common.EventLiveData
import common.ViewModelDependencies
import wallet.TopUpRepository
import wallet.data.WalletRepository

class WalletViewModel(
    session: UserSession,
    val customerConfigurationUseCase: GetCustomerConfigurationUseCase,
    val walletRepository: WalletRepository,
    val topUpRepository: TopUpRepository,
    val paymentMethodRepository: PaymentMethodRepository,
    dependencies: ViewModelDependencies,
) : BaseViewModel<Any>(session, dependencies) {

    val wallet = EventLiveData<Wallet>()
    val walletEnabled = EventLiveData<Boolean>()
    val paymentMethods = EventLiveData<List<CheckoutPaymentMethod>>(arrayListOf())

    // cached values
    var countryCode = ""
    /**
     * All three stay empty until loadInput receives a configuration, so the fetch and top-up
     * methods send empty values if they are called before that.
     */
    var currencyCode = ""
    var countryId = ""

    /**
     * Fetch Wallet account information
     */
    fun getWallet() {

        viewModelScope.launch(dispatcherProvider.background() + exceptionHandler) {
            startProcessing()
            delay(2000)
            // If the repository call throws, stopProcessing below is skipped and the exception
            // goes to exceptionHandler.
            wallet.postValue(
                walletRepository.getWallet(
                    currencyCode
                )
            )
            stopProcessing()
        }
    }

    /**
     * Fetch list of possible Wallet payment methods
     */
    fun getPaymentMethods() {
        viewModelScope.launch(dispatcherProvider.background() + exceptionHandler) {
            startProcessing()
            PaymentTransactionType.WALLET
            // Requests methods for the cached countryCode, with the fixed type string "wallet".
            paymentMethods.postValue(
                paymentMethodRepository.dataSource.getPaymentMethods(
                    countryCode,
                    "wallet"
                )
            )
            stopProcessing()
        }
    }

    fun loadInput() {
        val isGuest = session.isGuest()
        // success carries the guest flag before any configuration is fetched.
        success.postValue(isGuest)
        // Guests get only the success event, and no configuration is fetched for them.
        if (!isGuest) {

            viewModelScope.launch(dispatcherProvider.background() + exceptionHandler) {
                startProcessing()
                val configure = customerConfigurationUseCase.execute(null)
                // A null configuration is handled the same way as a disabled wallet.
                if (configure != null) {
                    configure.country.displayCurrencyCode
                    currencyCode = configure.country.currencyCode
                    countryCode = configure.country.countryCode
                    countryId = configure.country.id.toString()

                    // Only the disabled and null-configuration branches call stopProcessing here.
                    // The enabled branch posts true and leaves processing started.
                    if (configure.walletEnabled) {
                        walletEnabled.postValue(true)
                    } else {
                        walletEnabled.postValue(false)
                        stopProcessing()
                    }
                } else {
                    walletEnabled.postValue(false)
                    stopProcessing()
                }
            }
        }
    }

    /**
     * Top up Wallet account with input [amount] and choose preferred [paymentMethod]
     * for payment
     */
    fun topUpWallet(
        amount: String,
        paymentMethod: CheckoutPaymentMethod
    ) {
        viewModelScope.launch(
            dispatcherProvider.background() +
                exceptionHandler
        ) {
            startProcessing()

            // Uses the cached currencyCode and countryId, with the chosen method's id turned into
            // a string. The returned paymentLink and orderId feed the navigation action below.
            val topUpModel = topUpRepository.getTopUpPayment(
                amount = amount,
                currencyCode = currencyCode,
                paymentMethodId = paymentMethod.id.toString(),
                countryId = countryId
            )
            // Sets isWallet to true and passes null and an empty string for the remaining
            // arguments.
            navigation.postValue(
                ActionTopUpFragmentToPaymentFragment(
                    null,
                    paymentLink = topUpModel.paymentLink,
                    orderId = topUpModel.orderId,
                    isWallet = true,
                    ""
                )
            )
            stopProcessing()
        }
    }
}
