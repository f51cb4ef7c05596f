/*
 * Registers a Koin module that binds each mapper interface to one concrete implementation, so
 * consumers resolve mappers by interface type. Every binding is a factory, so each resolution
 * builds a new instance and the container caches none.
 */
package get.dukan.grocerydelivery.app.presentation.di

import addressmapping.AddressDtoMapper
import addressmapping.AddressMapper
import app.google.mapper.DefaultPlaceDetailsMapper
import app.google.mapper.DefaultPlacesListMapper
import app.google.mapper.DefaultReverseGeocodeMapper
import app.google.mapper.PlaceDetailsMapper
import app.google.mapper.PlacesListMapper
import app.google.mapper.ReverseGeocodeMapper
import app.mapper.AuthDtoMapper
import app.mapper.AuthMapper
import app.mapper.OtpResponseDtoMapper
import app.mapper.OtpResponseMapper
import app.mapper.UserDtoMapper
import app.mapper.UserMapper
import app.order.mapper.OrderMapper
import app.order.mapper.OrderMapperImpl
import app.wallet.WalletMapper
import app.wallet.mapper.DefaultTopUpResponseMapper
import app.wallet.mapper.DefaultWalletDtoMapper
import app.wallet.mapper.TopUpResponseMapper
import app.wallet.mapper.WalletDtoMapper
import configuration.ConfigurationDtoMapper
import configuration.ConfigurationMapper
import org.koin.dsl.module

/**
 * None of the constructors take arguments, so these factories depend on no other Koin definitions.
 * The module must be loaded into Koin before any of these types are requested.
 */
val mappersModule = module {

    factory<ReverseGeocodeMapper> { DefaultReverseGeocodeMapper() }
    factory<PlacesListMapper> { DefaultPlacesListMapper() }
    factory<PlaceDetailsMapper> { DefaultPlaceDetailsMapper() }
    factory<AddressMapper> { AddressDtoMapper() }

    // Auth
    factory<AuthMapper> { AuthDtoMapper() }
    factory<OtpResponseMapper> { OtpResponseDtoMapper() }

    // Bound to its own class rather than an interface, so callers must request WalletMapper
    // itself.
    factory<WalletMapper> { WalletMapper() }

    factory<OrderMapper> { OrderMapperImpl() }

    // User
    factory<UserMapper> { UserDtoMapper() }

    // This binding is keyed separately from WalletMapper above, so the two types resolve to
    // different implementations.
    factory<WalletDtoMapper> { DefaultWalletDtoMapper() }
    factory<TopUpResponseMapper> { DefaultTopUpResponseMapper() }

    // Configuration
    factory<ConfigurationMapper> { ConfigurationDtoMapper() }

}
