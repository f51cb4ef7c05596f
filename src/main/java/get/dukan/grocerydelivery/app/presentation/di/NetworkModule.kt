/*
 * Sets up the app's HTTP stack as a Koin module. It registers the logging, access-token and
 * language interceptors, Gson and its converter factory, then one Retrofit service whose OkHttp
 * client is built from a fresh builder supplied by the factory at the end. Application
 * interceptors run in the order added: token and language headers, then version check, request
 * signature, device info, network check, guest token and token refresh. Every single uses
 * createdAtStart = false, so nothing is built until something first asks for it.
 */
package get.dukan.grocerydelivery.app.presentation.di

import android.content.Context
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.dallevik.core.data.rest.interceptors.VersionCheckerInterceptor
import com.dallevik.core.enum_.AppType
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import network.NetworkInterceptor
import app.network.auth.AccessTokenInterceptor
import app.network.auth.DeviceInfoInterceptor
import app.network.auth.LanguageHeaderInterceptor
import app.network.auth.TokenRefreshInterceptor
import preferences.PreferenceStore
import flipper.NetworkPluginHolder
import api.AddressService
import chat.remote.FcmApi
import api.ApiService
import app.api.FavoriteStoreApi
import app.configuration.ConfigurationApi
import app.network.ServerSettings
import appversion.AppVersionApi
import auth.api.AuthApi
import order.api.OrderApi
import org.koin.dsl.binds
import promocode.PromoCodeApi
import vertical.VerticalsApi
import network.interceptor.GuestTokenInterceptor
import network.interceptor.RequestSignatureInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import app.util.AppInfo

val networkModule = module {

    single(createdAtStart = false) {
        HttpLoggingInterceptor().apply {
            // BODY level logs the headers and full bodies of both requests and responses.
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    single(createdAtStart = false) {
        AccessTokenInterceptor(get<PreferenceStore>())
    }

    single(createdAtStart = false) {
        LanguageHeaderInterceptor(androidContext())
    }

    single(createdAtStart = false) {
        Gson()
    }

    single(createdAtStart = false) {
        // Built from the single Gson, so Retrofit and the interceptors that take get<Gson>() share
        // one instance.
        GsonConverterFactory.create(get<Gson>())
    }

    // One AddressService, also bound to each API interface the data sources take; its client is not shared.
    single(createdAtStart = false) {
        // This resolves the factory below, so each call gets a new builder and changes made here
        // stay with this client.
        val client = get<OkHttpClient.Builder>().apply {
            interceptors().let {
                // Resolved but not added to the client.
                get<HttpLoggingInterceptor>()
                // interceptors() is the builder's own mutable list, so these two run before every
                // interceptor added later with addInterceptor.
                it.addAll(listOf(get<AccessTokenInterceptor>(), get<LanguageHeaderInterceptor>()) + emptyList())
            }
        }.addInterceptor(VersionCheckerInterceptor(VersionCheckerInterceptor.AppType.CUSTOMER, AppInfo.getVersionName(), "google"))
            .addInterceptor(RequestSignatureInterceptor())
            .addInterceptor(DeviceInfoInterceptor())
            .addInterceptor(NetworkInterceptor(get<Context>()))
            .addInterceptor(GuestTokenInterceptor(get<PreferenceStore>(), get<Gson>()))
            .addInterceptor(TokenRefreshInterceptor(get<PreferenceStore>(), get<Gson>(), NetworkInterceptor(get<Context>()), ServerSettings.backendUrl, AppType.CUSTOMER))
            .apply {
                // The Flipper network plugin is created once and shared
                if (NetworkPluginHolder.plugin == null) {
                    NetworkPluginHolder.plugin = NetworkFlipperPlugin()
                }
                // As a network interceptor it sees each request as sent on the wire, after the
                // application interceptors above have run.
                addNetworkInterceptor(FlipperOkhttpInterceptor(NetworkPluginHolder.plugin))
            }.build()

        // This is the same backend URL given to TokenRefreshInterceptor, and Retrofit requires a
        // base URL that ends in "/".
        Retrofit.Builder()
            .baseUrl(ServerSettings.backendUrl)
            .addConverterFactory(get<GsonConverterFactory>())
            .client(client)
            .build()
            .create(AddressService::class.java)
    } binds arrayOf(
        ApiService::class, AuthApi::class, OrderApi::class, FavoriteStoreApi::class,
        PromoCodeApi::class, AppVersionApi::class, ConfigurationApi::class, VerticalsApi::class, FcmApi::class
    )

    // A factory rather than a single, so each get returns a new builder.
    // TimeUnit.SECONDS.toMillis(30L) gives 30000 ms for the connect, read and write timeouts.
    factory {
        OkHttpClient().newBuilder()
            .connectTimeout(TimeUnit.SECONDS.toMillis(30L), TimeUnit.MILLISECONDS)
            .readTimeout(TimeUnit.SECONDS.toMillis(30L), TimeUnit.MILLISECONDS)
            .writeTimeout(TimeUnit.SECONDS.toMillis(30L), TimeUnit.MILLISECONDS)
    }
}
