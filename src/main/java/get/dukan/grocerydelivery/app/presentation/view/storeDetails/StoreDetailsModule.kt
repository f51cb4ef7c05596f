/*
 * Declares a Koin module whose viewModel factory builds StoreDetailsViewModel, resolving every
 * constructor argument with get(), so each of those types must be registered in some loaded module
 * or creation fails when the view model is first requested.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeDetails

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val storeDetailsModule = module {
    viewModel {
        StoreDetailsViewModel(
            cartRepository = get(),
            favoriteStoreRepository = get(),
            getStoreDetailsFromRegCodeUseCase = get(),
            getStoreDetailsUseCase = get(),
            insertProductUseCase = get(),
            deleteProductUseCase = get(),
            clearCartUseCase = get(),
            decrementProductAmountUseCase = get(),
            session = get(),
            dependencies = get()
        )
    }
}
