/*
 * Registers a ManageAddressesViewModel factory with Koin, and Koin supplies all six constructor
 * arguments.
 */
package get.dukan.grocerydelivery.app.presentation.view.manageAddresses

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val manageAddresses = module {
    viewModel {
        ManageAddressesViewModel(get(), get(), get(), get(), get(), get())
    }
}
