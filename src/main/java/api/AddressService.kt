package api

import address.api.AddressApi
import app.api.FavoriteStoreApi
import app.configuration.ConfigurationApi
import app.data.api.CountryApi
import app.remote.places.PlacesApi
import app.remote.support.SupportPageApi
import app.wallet.api.WalletApi
import appversion.AppVersionApi
import auth.api.AuthApi
import chat.remote.FcmApi
import order.api.OrderApi
import promocode.PromoCodeApi
import vertical.VerticalsApi
import zenlero.ZenleRoApi

/**
 * The app's one Retrofit service: every per-feature API interface in one. networkModule creates it
 * once and hands out that instance for each of those interfaces too.
 */
interface AddressService :
    AddressApi,
    CountryApi,
    SupportPageApi,
    PlacesApi,
    WalletApi,
    ZenleRoApi,
    AuthApi,
    OrderApi,
    FavoriteStoreApi,
    PromoCodeApi,
    AppVersionApi,
    ConfigurationApi,
    VerticalsApi,
    ApiService,
    FcmApi
