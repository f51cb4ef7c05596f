/*
 * Koin module that builds a fresh OrderDetailsViewModel on each request, resolving all three
 * constructor arguments.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderDetails

import org.koin.dsl.module

val orderDetailsModule = module {
    factory {
        OrderDetailsViewModel(get(), get(), get())
    }
}
