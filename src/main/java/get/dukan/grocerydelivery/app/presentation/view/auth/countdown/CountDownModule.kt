package get.dukan.grocerydelivery.app.presentation.view.auth.countdown

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Registers CountDownViewModel with Koin, taking both constructor arguments from other definitions
 * in the container.
 */
val countDownModule = module {
    viewModel { CountDownViewModel(get(), get()) }
}
