/*
 * Registers OrderHelpContactViewModel with Koin, resolving both constructor arguments by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.orderHelp.orderHelpContact

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val orderHelpContactModule = module {
    viewModel { OrderHelpContactViewModel(get(), get()) }
}
