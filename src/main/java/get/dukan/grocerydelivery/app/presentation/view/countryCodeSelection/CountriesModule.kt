/*
 * Tells Koin how to build CountriesViewModel, resolving its three constructor arguments by type
 * from the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.countryCodeSelection

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val countriesModule =
    module {
        viewModel {
            CountriesViewModel(
                get(),
                get(),
                get(),
            )
        }
    }
