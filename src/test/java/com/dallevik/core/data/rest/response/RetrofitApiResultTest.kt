/*
 * Checks, against a MockWebServer, which exception safeApiResult yields for each error status of a
 * real Retrofit call. Each check queues one canned response, runs getCountries through
 * safeApiResult and inspects the resulting ApiResult.Error. setUp starts the server before the
 * network is built on it, and tearDown stops the network before shutting the server down.
 */
package com.dallevik.core.data.rest.response

import api.AddressService
import app.network.ApiResult
import com.dallevik.core.data.exception.DukanException
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.NotSupportedException
import com.dallevik.core.data.exception.ServerException
import com.dallevik.core.data.exception.TooManyRequestsException
import com.dallevik.core.data.exception.UnAuthorizedException
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How safeApiResult turns the server's error answers into exceptions. */
@RunWith(RobolectricTestRunner::class)
class RetrofitApiResultTest {

    private val server = MockWebServer()
    private lateinit var api: AddressService

    @Before
    fun setUp() {
        server.start()
        api = TestNetwork.start(RuntimeEnvironment.getApplication(), server)
        // A stored token and no refresh token: no guest-token call, and a 401 stays a 401.
        TestNetwork.prefs().putString("access_token", "t")
    }

    @After
    fun tearDown() {
        TestNetwork.stop()
        server.shutdown()
    }

    /**
     * Queues exactly one response per call, so each errorFor consumes its own answer. A success
     * result would fail the cast, and with it the test.
     */
    private fun errorFor(response: MockResponse): Exception = runBlocking {
        server.enqueue(response)
        (safeApiResult({ api.getCountries() }, "test") as ApiResult.Error).exception
    }

    @Test
    fun statusCodesMapToTheirExceptions() {
        val unauthorized = errorFor(MockResponse().setResponseCode(401))
        assertTrue(unauthorized is UnAuthorizedException)
        // A 401 carries this fixed message even though the response has no body.
        assertEquals("Your session has expired.", unauthorized.message)
        assertTrue(errorFor(MockResponse().setResponseCode(404)) is NotFoundException)
        // A 500 becomes a ServerException, whatever its message body says.
        assertTrue(errorFor(MockResponse().setResponseCode(500).setBody("""{"message":"x"}""")) is ServerException)
    }

    @Test
    fun messageBodiesAreRead() {
        val notSupported = errorFor(MockResponse().setResponseCode(410).setBody("""{"message":"Please update"}"""))
        assertTrue(notSupported is NotSupportedException)
        assertEquals("Please update", notSupported.message)
        // A 429 with a body keeps that raw body text on the exception.
        val tooMany = errorFor(MockResponse().setResponseCode(429).setBody("""{"retry_after":60}"""))
        assertEquals("""{"retry_after":60}""", (tooMany as TooManyRequestsException).responseBody)
        // A 422 has no exception type of its own, so the message field of its body becomes the
        // DukanException's message.
        val other = errorFor(MockResponse().setResponseCode(422).setBody("""{"message":"Wrong code"}"""))
        assertTrue(other is DukanException)
        assertEquals("Wrong code", other.message)
    }

    @Test
    fun otherStatusWithoutMessageIsAGenericIOException() {
        val error = errorFor(MockResponse().setResponseCode(400))
        assertTrue(error is IOException)
        assertTrue(error.message!!.startsWith("There was a problem retrieving data"))
        // A 429 with no body only has to come out as an IOException, unlike the 429 with a body
        // above.
        assertTrue(errorFor(MockResponse().setResponseCode(429)) is IOException)
    }
}
