/*
 * Registers MyOrdersViewModel with Koin, taking all three constructor arguments from the
 * container.
 */
package get.dukan.grocerydelivery.app.presentation.view.myOrders

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val myOrdersModule = module {
    viewModel {
        MyOrdersViewModel(
            userSession = get(),
            cartHolder = get(),
            dependencies = get()
        )
    }
}
