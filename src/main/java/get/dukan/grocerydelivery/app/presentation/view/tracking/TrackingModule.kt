/*
 * Registers a Koin factory that creates a new TrackingViewModel per request, wiring in the order
 * and tracking repositories, user session and view-model dependencies.
 */
package get.dukan.grocerydelivery.app.presentation.view.tracking

import app.data.orders.OrderRepository
import org.koin.dsl.module
import session2.UserSession
import app.tracking.TrackingRepository

val trackingModule = module {
    factory {
        TrackingViewModel(
            orderRepository = get<OrderRepository>(),
            trackingRepository = get<TrackingRepository>(),
            userSession = get<UserSession>(),
            dependencies = get()
        )
    }
}
