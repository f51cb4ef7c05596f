/*
 * Checks networkModule on its own, started by TestNetwork.start with a PreferenceStore and pointed
 * at a MockWebServer. It confirms that every API interface the data sources ask for is one service
 * object, and how that service's client handles tokens. Responses are queued in the order the
 * client should ask for them. takeRequest reads requests back in arrival order, so each test
 * checks the order of calls as well as their paths, headers and bodies.
 */
package get.dukan.grocerydelivery.app.presentation.di

import api.ApiService
import app.api.FavoriteStoreApi
import app.configuration.ConfigurationApi
import app.network.ApiResult
import appversion.AppVersionApi
import auth.api.AuthApi
import com.dallevik.core.data.rest.response.safeApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import order.api.OrderApi
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import promocode.PromoCodeApi
import vertical.VerticalsApi

/** The one Retrofit service that networkModule builds, and its client's token rules, against a local server. */
@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()
    /**
     * One country with a count of 1, enough for getCountries to parse.
     */
    private val countries = """{"data":[{"name":"Kuwait","iso_two_code":"KW","phone_code":"+965"}],"count":1}"""

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() {
        // Stops the Koin that TestNetwork.start began and clears its URL property before the
        // server shuts down.
        TestNetwork.stop()
        server.shutdown()
    }

    @Test
    fun everyApiTypeTheDataSourcesTakeIsTheOneRetrofitService() {
        // start returns the AddressService that Koin holds; assertSame then requires each listed
        // interface to resolve to that same object.
        val api = TestNetwork.start(RuntimeEnvironment.getApplication(), server)
        listOf(ApiService::class, AuthApi::class, OrderApi::class, FavoriteStoreApi::class, PromoCodeApi::class,
            AppVersionApi::class, ConfigurationApi::class, VerticalsApi::class)
            .forEach { assertSame(api, getKoin().get<Any>(it)) }
    }

    @Test
    fun guestTokenIsFetchedWhenNoneIsStoredAndSentWithTheRequest() = runBlocking {
        val api = TestNetwork.start(RuntimeEnvironment.getApplication(), server)
        // With no token stored, the client first asks for a guest token, so that answer is queued
        // first.
        server.enqueue(MockResponse().setBody("""{"access_token":"guest-1"}"""))
        server.enqueue(MockResponse().setBody(countries))

        val result = safeApiResult({ api.getCountries() }, "test")

        val tokenRequest = server.takeRequest()
        assertEquals("/v2/customer/auth/guest-token", tokenRequest.path)
        // The guest-token request's JSON body names the platform.
        assertTrue(tokenRequest.body.readUtf8().contains("\"platform\":\"android\""))
        val request = server.takeRequest()
        assertEquals("/v2/countries", request.path)
        // The countries call carries the guest token as a bearer token, together with the customer
        // app type.
        assertEquals("Bearer guest-1", request.getHeader("authorization"))
        assertEquals("customer", request.getHeader("App-Type"))
        // The client saved the fetched token and marked the session as guest.
        assertEquals("guest-1", TestNetwork.prefs().getString("access_token"))
        assertTrue(TestNetwork.prefs().getBoolean("is_guest"))
        assertEquals("KW", (result as ApiResult.Success).data.data[0].isoTwoCode)
    }

    @Test
    fun unauthorizedAnswerIsRefreshedOnceThenTheOriginalAnswerComes() = runBlocking {
        val api = TestNetwork.start(RuntimeEnvironment.getApplication(), server)
        // With an access token and a refresh token already stored, no guest token is fetched and
        // the first call is the real request.
        TestNetwork.prefs().putString("access_token", "old")
        TestNetwork.prefs().putString("refresh_token", "r1")
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"message":"Unauthenticated."}"""))
        server.enqueue(MockResponse().setBody("""{"access_token":"new","refresh_token":"r2"}"""))
        server.enqueue(MockResponse().setBody(countries))

        val result = safeApiResult({ api.getCountries() }, "test")

        // The first attempt went out with the old token and received the 401.
        assertEquals("Bearer old", server.takeRequest().getHeader("authorization"))
        val refresh = server.takeRequest()
        assertEquals("/v2/customer/auth/token", refresh.path)
        // The refresh body holds only the stored refresh token.
        assertEquals("""{"refresh_token":"r1"}""", refresh.body.readUtf8())
        val retry = server.takeRequest()
        assertEquals("/v2/countries", retry.path)
        assertEquals("Bearer new", retry.getHeader("authorization"))
        // Three requests in all: the original, one refresh and one retry, with no second refresh.
        assertEquals(3, server.requestCount)
        // The refresh token from the refresh answer replaces the stored one.
        assertEquals("r2", TestNetwork.prefs().getString("refresh_token"))
        assertEquals(1, (result as ApiResult.Success).data.count)
    }
}
