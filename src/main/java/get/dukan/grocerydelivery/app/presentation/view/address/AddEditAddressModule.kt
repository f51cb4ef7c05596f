/*
 * Registers AddEditAddressViewModel with Koin, resolving each of its seven constructor arguments
 * by type through get().
 */
package get.dukan.grocerydelivery.app.presentation.view.address

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val addEditAddressModule = module {
    viewModel {
        AddEditAddressViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
