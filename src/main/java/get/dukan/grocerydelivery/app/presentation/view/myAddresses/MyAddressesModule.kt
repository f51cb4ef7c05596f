/*
 * Registers with Koin a view model factory for MyAddressesViewModel, resolving all six constructor
 * arguments from the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.myAddresses

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val myAddressesModule = module {
    viewModel {
        MyAddressesViewModel(get(),get(),get(),get(),get(),get())


    }
}
