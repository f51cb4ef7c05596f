/*
 * Registers a Koin factory that builds a new StoreSearchViewModel on each request, pulling all
 * four constructor arguments from the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.storeSearch

import app.address.AddressProvider
import get.dukan.grocerydelivery.app.domain.usecase.store.GetStoresUseCase
import org.koin.dsl.module
import session2.UserSession

val storeSearchModule = module {

    factory {  StoreSearchViewModel(
        storesUseCase = get<GetStoresUseCase>(),
        addressProvider = get<AddressProvider>(),
        userSession = get<UserSession>(),
        dependencies = get()
    ) }
}
