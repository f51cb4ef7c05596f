package get.dukan.grocerydelivery.app.presentation.view.locationRequest

import get.dukan.grocerydelivery.app.presentation.view.locationRequest.map.MapViewModel
import org.koin.dsl.module

val locationRequestModule = module {

    // Koin factory: every injection builds a new instance, and its constructor arguments are
    // resolved by type.
    factory { LocationRequestViewModel(get(), get(), get()) }
    factory { MapViewModel(get(), get(), get(), get(), get(), get(), get()) }

}
