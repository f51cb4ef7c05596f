/*
 * Registers PaymentViewModel with Koin, resolving both arguments by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.payment

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val paymentModule = module {
    viewModel { PaymentViewModel(get(), get()) }
}
