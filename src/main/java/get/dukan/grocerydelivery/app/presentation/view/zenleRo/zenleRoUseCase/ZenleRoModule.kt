/*
 * Koin module that provides ZenleRoViewModel, resolving its three constructor dependencies from
 * the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.zenleRo.zenleRoUseCase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val zenleRoModule = module {
    viewModel { ZenleRoViewModel(get(), get(), get()) }
}
