/*
 * Binds repository and session interfaces to concrete implementations as Koin singletons, so each
 * is built once on first request and then shared. Each constructor argument comes from get(),
 * which Koin resolves by the type that constructor expects; if no matching definition is loaded,
 * resolution throws.
 */
package get.dukan.grocerydelivery.app.presentation.di

import app.data.orders.OrderRepository
import app.data.orders.OrderRepositoryImpl2
import app.data.places.PlacesRepository
import app.data.places.PlacesRepositoryImpl
import app.data.user.UserRepository
import app.data.user.UserRepositoryImpl
import app.tracking.TrackingRepository
import app.tracking.TrackingRepositoryImpl
import cart.CartSource
import cart.CartSourceImpl
import chat.repo.ChatRepository
import chat.repo.ChatRepositoryImpl
import favorite.data.FavoriteRepository
import favorite.data.FavoriteRepositoryImpl2
import session2.UserSession
import session2.UserSessionWrapper
import app.toggle.Toggleable
import app.toggle.ToggleDelegate
import org.koin.dsl.module

val interactorModule = module {
    single<UserSession> { UserSessionWrapper(get()) }

    // Interactors / Repositories
    single<OrderRepository> { OrderRepositoryImpl2(get()) }
    single<TrackingRepository> { TrackingRepositoryImpl(get()) }
    // The type argument is given explicitly, so Koin looks up address.AddressRepository itself
    // rather than inferring the type from the ToggleDelegate constructor.
    single<Toggleable> { ToggleDelegate(get<address.AddressRepository>()) }
    single<UserRepository> { UserRepositoryImpl(get()) }
    single<FavoriteRepository> { FavoriteRepositoryImpl2(get()) }
    single<ChatRepository> { ChatRepositoryImpl(get()) }
    single<PlacesRepository> { PlacesRepositoryImpl(get()) }
    single<CartSource> { CartSourceImpl(get()) }
}
