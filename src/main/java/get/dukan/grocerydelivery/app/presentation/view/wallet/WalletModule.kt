/*
 * Registers a Koin factory that creates a fresh WalletViewModel on each request, resolving all six
 * dependencies from the Koin graph.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import org.koin.dsl.module

val walletModule = module {
    factory {
        WalletViewModel(
            session = get(),
            customerConfigurationUseCase = get(),
            walletRepository = get(),
            topUpRepository = get(),
            paymentMethodRepository = get(),
            dependencies = get(),
        )
    }
}
