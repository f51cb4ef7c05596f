/*
 * Registers a Koin factory that builds OrderPlacedViewModel from five injected dependencies.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderPlaced

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val orderPlacedModule = module {
    viewModel { OrderPlacedViewModel(get(), get(), get(), get(), get()) }
}
