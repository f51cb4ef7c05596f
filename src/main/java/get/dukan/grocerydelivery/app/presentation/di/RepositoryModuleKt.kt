/*
 * Registers the app's data-layer implementations in a Koin module, so a caller asking for an
 * interface type receives one shared instance of the matching implementation. Koin runs each
 * single block at most once per container, when that type is first requested. Each get() inside a
 * block resolves one constructor argument by its parameter type from the same container. Because
 * lookups happen then, declaration order here does not matter, but every type pulled by get() must
 * be provided by some loaded module, or that first lookup throws.
 */
package get.dukan.grocerydelivery.app.presentation.di

import address.AddressRepository
import auth.AuthApi
import chat.api.ChatRemoteService
import chat.data.ChatRepositoryAdapter
import chat.home.ChatHome
import app.common.coroutines.SuspendAction
import app.country.CountryRepository
import customerapi.CustomerConfigService
import tracking.DriverLocationRepository
import app.favorite.FavoriteApi
import get.dukan.grocerydelivery.app.data.repository.address.AddressRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.appVersion.AppVersionRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.configuration.ConfigurationRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.countries.CountriesRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.customer.auth.CustomerAuthRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.customer.favorite.FavoriteRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.customer.order.OrderRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.general.GeneralRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.google.GoogleRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.zenleRo.ZenleRoRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.payment.PaymentRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.promocode.PromoCodeRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.store.StoreRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.verticals.VerticalsRepositoryImpl
import get.dukan.grocerydelivery.app.data.repository.wallet.WalletRepositoryImpl
import google.GoogleRepository
import app.order.remote.OrderApi
import zenlero.domain.ZenleRoRepository
import org.koin.dsl.module
import checkout.payment.api.PaymentApi
import promocode.data.PromoCodeApi
import session.UserSession
import signup.prefs.SignupPreferences
import app.store.StoreRepository
import app.support.SupportPagesSource
import auth2.TokenStore
import app.data.tracking.DriverTrackingApi
import user.prefs.UserSessionStore
import app.data.vertical.VerticalRepository
import wallet.data.WalletRepository

/**
 * Has no effect until it is loaded into a Koin context together with the modules that supply the
 * arguments resolved by get().
 */
val repositoryModule = module {
    // The type argument is the lookup key, so consumers must inject StoreRepository; asking for
    // StoreRepositoryImpl itself finds no definition.
    single<StoreRepository> {
        StoreRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    // Both bindings are keyed by their interface types, so UserSessionStore and SignupPreferences
    // are reachable only through UserSession and TokenStore.
    single<UserSession> { UserSessionStore(get()) }
    single<TokenStore> { SignupPreferences(get()) }
    single<AddressRepository> { AddressRepositoryImpl(get(), get(), get()) }
    single<OrderApi> { OrderRepositoryImpl(get(), get()) }
    // The five arguments are matched by type, not position, so two parameters of the same type
    // would receive the same instance.
    single<AuthApi> { CustomerAuthRepositoryImpl(get(), get(), get(), get(), get()) }
    single<ZenleRoRepository> { ZenleRoRepositoryImpl(get()) }
    
    // Payment API
    single<PaymentApi> { 
        PaymentRepositoryImpl(get()) 
    }
    
    // Wallet API
    single<WalletRepository> {
        WalletRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    
    // Customer Configuration API
    single<CustomerConfigService> {
        ConfigurationRepositoryImpl(
            get(),
            get()
        )
    }
    
    // Vertical Repository
    single<VerticalRepository> {
        VerticalsRepositoryImpl(get())
    }

    // Google Repository
    single<GoogleRepository> {
        GoogleRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    
    // Chat Repository
    single { ChatHome() }
    // ChatHome on the line above has no type argument, so it is bound under its own class.
    single<ChatRemoteService> {
        ChatRepositoryAdapter(
            get(),
            get()
        )
    }

    single<PromoCodeApi> {PromoCodeRepositoryImpl(get())}

    // Countries
    single<CountryRepository> {
        CountriesRepositoryImpl(get())
    }

    single<DriverTrackingApi> {
        DriverLocationRepository(get())

    }

    single<FavoriteApi> {
        FavoriteRepositoryImpl(get())
    }

    single<SuspendAction> {
        AppVersionRepositoryImpl(get())
    }

    single<SupportPagesSource> {
        GeneralRepositoryImpl(get())
    }
    // With no type argument, these two are bound under their concrete classes, so consumers must
    // request payment.PaymentMethodRepository or wallet.TopUpRepository directly.
    single { payment.PaymentMethodRepository(get()) }
    single { wallet.TopUpRepository(get()) }

}
