/*
 * Registers the refund-methods view model as a Koin factory, building a new instance per request
 * with four injected dependencies.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoRefundMethods

import org.koin.dsl.module

val zenleRoRefundMethodsModule = module {
    factory {
        ZenleRoRefundMethodsViewModel(
            paymentMethodRepository = get(),
            zenleRoRepository = get(),
            userSession = get(),
            dependencies = get(),
        )
    }

}
