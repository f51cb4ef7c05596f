/*
 * Registers ProductSearchViewModel with Koin as a factory, so each request builds a new instance.
 * Its eight constructor arguments are resolved by type.
 */
package get.dukan.grocerydelivery.app.presentation.view.productSearch

import org.koin.dsl.module

val productSearchModule =
    module(createdAtStart = false) {
        factory {
            ProductSearchViewModel(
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
