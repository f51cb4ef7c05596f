/*
 * Registers the data-layer implementations with the Koin container so that the rest of the app
 * asks only for interfaces such as the order, payment or wallet services. Every entry is a single,
 * built lazily the first time its interface is requested and then shared for the whole life of the
 * container. Each get() looks up a constructor argument by its parameter type, so those types must
 * be registered in another module loaded with this one, or the lookup fails at first use rather
 * than at startup. The chat and tracking sources are the exception: they take the default Firebase
 * Realtime Database instance directly instead of from the container. The JvmName annotation fixes
 * the name of the generated class that Java code sees.
 */
@file:JvmName("DataSourcesModuleKt")

package get.dukan.grocerydelivery.app.presentation.di

import preferences.PreferenceStore
import app.preference.PreferenceStoreImpl
import app.data.api.CountryRepository
import app.remote.places.PlacesRemoteDataSource
import app.store.api.StoreRemoteDataSource
import promocode.PromoCodeService
import order.api.OrderApiRaw
import app.api.FavoriteStoreService
import chat.remote.ChatApi
import app.tracking.TrackingApi
import app.payment.PaymentService
import app.wallet.api.WalletService
import appversion.AppVersionService
import app.remote.support.SupportPageRepository
import app.configuration.ConfigurationDataSource
import vertical.VerticalsFetcher
import zenlero.ZenleRoRepository
import address.api.AddressApiResult
import auth.api.AuthRepository
import com.google.firebase.database.FirebaseDatabase
import org.koin.core.module.Module
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.address.AddressDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.countries.CountriesDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.auth.CustomerAuthDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.google.GoogleDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.store.StoreDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.promocode.PromoCodeDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.order.OrderDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.customer.favorite.FavoriteDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.chat.ChatDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.tracking.TrackingDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.payment.PaymentDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.wallet.WalletDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.appVersion.AppVersionDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.general.GeneralDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.configuration.ConfigurationDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.verticals.VerticalsDataSourceImpl
import get.dukan.grocerydelivery.app.data.dataSource.rest.resources.zenleRo.ZenleRoDataSourceImpl

/**
 * Callers inject by the interface in each angle-bracket type, so swapping an implementation means
 * changing one line here and nothing at the injection sites. Because every entry is a single, any
 * state an implementation holds, such as caches or listeners, is shared by all callers. The
 * preference store takes two get() calls, each resolved on its own by its parameter type.
 * FirebaseDatabase.getInstance() runs inside the lambda, so it is called only when ChatApi or
 * TrackingApi is first requested, and Firebase must be set up by then.
 */
val dataSourcesModule : Module = org.koin.dsl.module {

    /**
     * Data Store
     */
    single<PreferenceStore> { PreferenceStoreImpl(get(), get()) }

    /**
     * Fetching Countries
     */
    single<CountryRepository> { CountriesDataSourceImpl(get()) }

    /**
     * Auth Services
     */
    single<AuthRepository> {CustomerAuthDataSourceImpl(get())}


    /**
     * Places Services
     */
    single<PlacesRemoteDataSource> { GoogleDataSourceImpl(get()) }

    /**
     * Address Services
     */
    single<AddressApiResult> {AddressDataSourceImpl(get())}

    /**
     * Store Services
     */
    single<StoreRemoteDataSource> {StoreDataSourceImpl(get())}

    /**
     * Coupon Services
     */
    single<PromoCodeService> { PromoCodeDataSourceImpl(get()) }
    /**
     * Order Services
     */
    single<OrderApiRaw> { OrderDataSourceImpl(get()) }


    /**
     * Favorite Services
     */
    single<FavoriteStoreService> { FavoriteDataSourceImpl(get()) }


    /**
     * Chat
     * */
    single<ChatApi> { ChatDataSourceImpl(FirebaseDatabase.getInstance(), get())}

    /**
     * Order Tracking
     * */
    single<TrackingApi> { TrackingDataSourceImpl(FirebaseDatabase.getInstance())}


    /**
     * Payment Service
     * */
    single<PaymentService> { PaymentDataSourceImpl(get()) }

    /**
     * Wallet Service
     * */
    single< WalletService> { WalletDataSourceImpl(get()) }


    /**
     * App Version
     * */
    single<AppVersionService> { AppVersionDataSourceImpl(get()) }

    /**
     * General Data
     * */
    single<SupportPageRepository> { GeneralDataSourceImpl(get()) }


    /**
     * Configuration Data
     * */
    single<ConfigurationDataSource> { ConfigurationDataSourceImpl(get()) }


    /**
     * Vertical Data
     * */
    single<VerticalsFetcher> { VerticalsDataSourceImpl(get()) }
    // Order help follows the same pattern: one shared ZenleRoDataSourceImpl, created on first
    // request, whose single constructor argument is resolved from the container by type.
    single<ZenleRoRepository> { ZenleRoDataSourceImpl(get()) }

}
