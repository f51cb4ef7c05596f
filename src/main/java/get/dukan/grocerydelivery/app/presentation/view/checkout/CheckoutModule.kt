/*
 * Tells Koin how to build CheckoutViewModel for screens that request it, filling each of its eight
 * constructor arguments by type from the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.checkout

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val checkoutModule =
    module {
        viewModel {
            CheckoutViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
