/*
 * Registers HomeViewModel with Koin, resolving all fifteen of its constructor arguments by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.main

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val homeModule = module {
    viewModel {
        HomeViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get()
        )
    }
}
