package get.dukan.grocerydelivery.app.presentation.view.payment

import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.presentation.view.base.BaseViewModel
import payment.navigation.ActionPaymentFragmentToOrderPlacedFragment
import payment.navigation.PaymentFragmentArgs
import session2.UserSession

/**
 * The payment page of an order or a wallet top-up. The page itself is the payment link; once an
 * order's payment is done the order-placed screen checks its status.
 */
class PaymentViewModel(
    session: UserSession,
    dependencies: ViewModelDependencies
) : BaseViewModel<PaymentFragmentArgs>(session, dependencies) {

    fun onOrderPaymentFinished(args: PaymentFragmentArgs) {
        navigation.update(ActionPaymentFragmentToOrderPlacedFragment(args.orderId, args.order, args.storeName))
    }
}
