/*
 * Runs the app's own Koin data layer (network, data sources, repositories, database, mappers and
 * interactors) against a local BackendServer, and checks store search, checkout pricing, order
 * cancellation, phone sign-in and code-request limits through the same types the screens use.
 * Before each test, setUp switches Lingver to English and starts Koin; the tests then fetch APIs
 * and repositories from the global container through koin(). ServerRule starts a fresh server
 * before each test. After each test it stops Koin, closes the cart database and stops the server,
 * so startKoin can run again in the next test. Sign-in reads the one-time code the server
 * recorded.
 */
package get.dukan.grocerydelivery.app.data.repository

import app.data.orders.OrderRepository
import app.order.remote.OrderApi
import app.store.StoreRepository
import auth.AuthApi
import com.dallevik.core.data.exception.DukanException
import com.dallevik.core.data.exception.TooManyRequestsException
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutProductNew
import get.dukan.grocerydelivery.app.domain.model.customer.order.checkout.CheckoutRequestNew
import get.dukan.grocerydelivery.app.domain.model.user.AuthModel
import get.dukan.grocerydelivery.app.presentation.di.appInstanceModule
import get.dukan.grocerydelivery.app.presentation.di.databaseModule
import get.dukan.grocerydelivery.app.presentation.di.dataSourcesModule
import get.dukan.grocerydelivery.app.presentation.di.interactorModule
import get.dukan.grocerydelivery.app.presentation.di.mappersModule
import get.dukan.grocerydelivery.app.presentation.di.networkModule
import get.dukan.grocerydelivery.app.presentation.di.repositoryModule
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the screens rely on, through the app's own Koin data layer against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendRulesTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    /**
     * Read through a getter because the rule assigns its server only when each test starts.
     */
    private val server get() = serverRule.server

    @Before
    fun setUp() {
        // Lingver is set to English before Koin builds anything, as the application does.
        TestNetwork.startLingver()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(networkModule, dataSourcesModule, repositoryModule, databaseModule, mappersModule,
                interactorModule, appInstanceModule)
        }
    }

    /**
     * Resolves T by its reified class from the global Koin started in setUp, so it works only
     * between setUp and the rule's teardown.
     */
    private inline fun <reified T : Any> koin(): T = getKoin().get()

    /**
     * Requests an SMS code, then registers with that request's id and the code the server last
     * issued for the joined phone string: "+965" and "55501234" give "+96555501234". The AuthModel
     * carries a user for a known phone and only a temporary token for a new one.
     */
    private fun signIn(dial: String, number: String): AuthModel = runBlocking {
        val auth = koin<AuthApi>()
        val request = auth.requestOtp(dial, number, "sms")
        auth.register(request.id, server.lastOtp(dial + number))
    }

    /**
     * Each Triple is passed in order as the first three arguments of CheckoutProductNew; the
     * checkout test's arithmetic shows the third is the count. Location and address stay null.
     */
    private fun cart(storeId: Int, vararg lines: Triple<String, String, Int>) = CheckoutRequestNew(
        storeId = storeId, lat = null, lng = null, addressId = null,
        products = lines.map { CheckoutProductNew(it.first, it.second, it.third, null, emptyList()) })

    @Test
    fun storesAreThoseDeliveringToThePointNearestFirstAndFilteredByVertical() = runBlocking {
        val stores = koin<StoreRepository>()
        // With no filters, the same point gives four stores in the server's nearest-first order.
        val all = stores.searchStores(29.3328, 48.0286, null, null, null, null, null)
        assertEquals(listOf(2, 4, 1, 3), all.map { it.id })
        // Passing 1 in the fourth slot keeps only the stores that list vertical 1. Store 2 drops
        // out and the rest keep their order.
        val groceries = stores.searchStores(29.3328, 48.0286, null, 1, null, null, null)
        assertEquals(listOf(4, 1, 3), groceries.map { it.id })
        assertTrue(groceries.all { store -> store.verticals.any { it.verticalId == 1 } })
        // A point several degrees away reaches a different set: only store 5.
        assertEquals(listOf(5), stores.searchStores(24.6907, 46.6855, null, null, null, null, null).map { it.id })
    }

    @Test
    fun checkoutAppliesThePromoCodeAndReportsTheMinimumOrder() = runBlocking {
        val orders = koin<OrderApi>()
        // 2 x 3.500 + 0.500 delivery, WELCOME10 takes 10% of the subtotal.
        val big = orders.checkout(cart(1, Triple("p1007", "v1007b", 2)).copy(promoCodeId = 1))
        // 2 x 3.500 = 7.000, less 10% (0.700), plus 0.500 gives 6.800. The comparison allows
        // 0.0001 because the total is a Double.
        assertEquals(6.8, big.totalPay, 0.0001)
        assertTrue(big.hasReachedMinOrderAmount)
        assertNull(big.errors)
        // 0.600 is under both the store's 3.000 minimum and the code's 5.000 minimum.
        val small = orders.checkout(cart(1, Triple("p1003", "v1003a", 1)).copy(promoCodeId = 1))
        assertFalse(small.hasReachedMinOrderAmount)
        // No discount applies, so the total is 0.600 + 0.500 delivery = 1.100. The refused code
        // shows up under errors.promoCode instead of failing the call.
        assertEquals(1.1, small.totalPay, 0.0001)
        assertNotNull(small.errors?.promoCode)
    }

    @Test
    fun aPendingOrderCanBeCancelledButNotOnceTheStoreMovedItOn() = runBlocking {
        // Placing orders needs a signed-in user; the non-null user shows this phone is already
        // known to the server.
        assertNotNull(signIn("+965", "55501234").user)
        val api = koin<OrderApi>()
        val orders = koin<OrderRepository>()
        // placeOrder suspends, so the local helper wraps it in its own runBlocking. addressId and
        // paymentMethodId are set on the request after cart() builds it.
        fun place() = runBlocking {
            api.placeOrder(cart(1, Triple("p1007", "v1007b", 1)).apply { addressId = 1; paymentMethodId = 1 }).order
        }
        val first = place()
        // A new order starts at status 100, and getOrder with these arguments moves it to 152.
        assertEquals(100, first.info.statusId)
        assertEquals(152, orders.getOrder(first.id, "").info.statusId)

        val second = place()
        // advanceOrder moves the order on the server without the app and returns the order's new
        // status.
        assertEquals(110, server.advanceOrder(second.id))
        assertEquals(110, orders.getOrderById(second.id).info.statusId)
        // From 110, the same call must throw a DukanException carrying the server's message, and
        // the status read afterwards stays 110.
        try {
            orders.getOrder(second.id, "")
            fail("an approved order was cancelled")
        } catch (e: DukanException) {
            assertEquals("This order can no longer be cancelled", e.message)
        }
        assertEquals(110, orders.getOrderById(second.id).info.statusId)
    }

    @Test
    fun aKnownPhoneSignsInAndANewPhoneGetsATemporaryTokenThenRegisters() = runBlocking {
        val known = signIn("+965", "55501234")
        assertEquals("Sara", known.user?.firstName)
        assertNotNull(known.accessToken)
        assertNull(known.tempAccessToken)

        // For a phone the server does not know, sign-in yields no user, only a temporary token,
        // which signUp then uses to create the account.
        val fresh = signIn("+965", "55509876")
        assertNull(fresh.user)
        assertNotNull(fresh.tempAccessToken)
        // names, email, phone, dial code, device id, language, platform, referral code, store reg code
        val registered = koin<AuthApi>().signUp("Omar", "Saleh", "omar@example.com", "55509876", "+965",
            "device-1", "en", "android", "", "")
        assertEquals("Omar", registered.user?.firstName)
        assertNotNull(registered.accessToken)
    }

    @Test
    fun theSixthCodeRequestForAPhoneWithinAnHourIsRefused() = runBlocking {
        val auth = koin<AuthApi>()
        // Five requests for one phone are accepted. The sixth throws a TooManyRequestsException
        // whose raw response body names the limit.
        repeat(5) { auth.requestOtp("+965", "55501234", "sms") }
        try {
            auth.requestOtp("+965", "55501234", "sms")
            fail("a sixth code was sent")
        } catch (e: TooManyRequestsException) {
            assertTrue(e.responseBody.contains("Too many code requests"))
        }
    }
}
