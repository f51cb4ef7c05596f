/*
 * Registers FavoritesViewModel with Koin as a factory, so each request builds a new instance with
 * its dependencies resolved from the container.
 */
package get.dukan.grocerydelivery.app.presentation.view.favorites

import org.koin.dsl.module

val favoritesModule = module {
    factory {
        FavoritesViewModel(
            session = get(),
            favoriteRepository = get(),
            favoritesApi = get(),
            dependencies = get()
        )
    }
}
