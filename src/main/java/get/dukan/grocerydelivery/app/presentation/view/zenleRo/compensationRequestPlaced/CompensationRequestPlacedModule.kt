package get.dukan.grocerydelivery.app.presentation.view.zenleRo.compensationRequestPlaced

import org.koin.dsl.module

/**
 * Koin module that creates a new CompensationRequestPlacedViewModel per request, resolving both
 * constructor arguments.
 */
val compensationRequestPlacedModule = module {
    factory { CompensationRequestPlacedViewModel(get(), get()) }
}
