/*
 * Registers StoreRatingViewModel with Koin, resolving its three constructor arguments from the
 * container.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeRating

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val storeRatingModule = module {
    viewModel { StoreRatingViewModel(get(), get(), get()) }
}
