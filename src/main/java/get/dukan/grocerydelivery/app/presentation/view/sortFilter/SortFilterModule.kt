/*
 * Registers SortFilterViewModel with Koin, resolving its three constructor arguments from the
 * container.
 */
package get.dukan.grocerydelivery.app.presentation.view.sortFilter

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sortFilterModule = module {
    viewModel { SortFilterViewModel(get(), get(), get()) }
}
