/*
 * Registers a Koin factory that builds a new RateOrderViewModel on every request.
 */
package get.dukan.grocerydelivery.app.presentation.view.rateOrder

import org.koin.dsl.module

val rateOrderModule = module {
    factory { RateOrderViewModel(get(), get(), get()) }
}
