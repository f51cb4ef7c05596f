/*
 * Registers ProductsViewModel with Koin as a factory, so every injection gets a fresh instance.
 * Its eight constructor arguments are resolved by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.products

import org.koin.dsl.module

val productsModule =
    module(createdAtStart = false) {
        factory {
            ProductsViewModel(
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
