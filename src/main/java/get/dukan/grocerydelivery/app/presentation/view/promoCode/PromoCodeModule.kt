package get.dukan.grocerydelivery.app.presentation.view.promoCode

import org.koin.dsl.module

/**
 * factory builds a new instance per request, with the three arguments resolved by type from the
 * Koin graph.
 */
val promoCodeModule = module {
    factory { PromoCodeViewModel(get(), get(), get()) }
}
