/*
 * Registers AboutUsViewModel with Koin, resolving its three constructor dependencies.
 */
package get.dukan.grocerydelivery.app.presentation.view.aboutUs

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val aboutUsModule = module {
    viewModel { AboutUsViewModel(get(), get(), get()) }
}
