/*
 * Registers the call-us view model with Koin, resolving all three constructor arguments from the
 * container.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoCallUs

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val zenleRoCallUsModule = module {
    viewModel { ZenleRoCallUsViewModel(get(), get(), get()) }
}
