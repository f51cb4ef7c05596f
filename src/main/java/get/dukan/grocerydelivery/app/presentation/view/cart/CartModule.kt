/*
 * Declares the Koin definitions for the cart screen's view model. Each time Koin builds a
 * CartViewModel, it pulls seven dependencies from the container: four product and order use cases,
 * the user session, the cart source and shared view-model dependencies.
 */
package get.dukan.grocerydelivery.app.presentation.view.cart

import cart.CartSource
import common.ViewModelDependencies
import get.dukan.grocerydelivery.app.domain.usecase.order.CheckoutUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DecrementProductItemAmountUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.DeleteProductItemUseCase
import get.dukan.grocerydelivery.app.domain.usecase.product.IncrementProductItemAmountUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import session2.UserSession

/**
 * Koin can resolve these definitions only after this module is loaded at startup.
 */
val cartModule =
    module {
        // Registers CartViewModel as a factory in the root scope
        viewModel {
                    // Arguments follow the constructor's parameter order; each lookup passes no
                    // qualifier and no parameters.
                    CartViewModel(
                        get(DeleteProductItemUseCase::class, null, null),
                        get(CheckoutUseCase::class, null, null),
                        get(IncrementProductItemAmountUseCase::class, null, null),
                        get(DecrementProductItemAmountUseCase::class, null, null),
                        get(UserSession::class, null, null),
                        get(CartSource::class, null, null),
                        get(ViewModelDependencies::class, null, null),
                    )
        }
    }
