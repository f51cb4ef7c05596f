/*
 * Registers OrderHelpItemsViewModel with Koin, resolving both arguments by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpItems

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val orderHelpItemsModule = module {
    viewModel { OrderHelpItemsViewModel(get(), get()) }
}
