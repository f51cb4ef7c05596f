package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import address.AddressRepository
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import stub.backend.BackendServer
import wallet.TopUpRepository

/** The wallet tab and its top-up sheet from MainActivity, against the replacement server, signed in as Sara (KW, 10 KWD). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class WalletTest {

    private lateinit var server: BackendServer
    private lateinit var navHost: NavHostFragment

    @Before
    fun setUp() {
        server = TestNetwork.startServer()
    }

    @After
    fun tearDown() {
        TestNetwork.stopServer(server)
    }

    private fun signIn() {
        TestNetwork.signIn(server)
        val prefs = getKoin().get<PreferenceStore>()
        prefs.putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
    }

    /** Opens the wallet tab and waits until the server's wallet is shown. */
    private fun openWallet(): WalletFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navHost.navController.navigate(R.id.walletFragment)
        lateinit var wallet: WalletFragment
        waitFor("the wallet") {
            val found = navHost.childFragmentManager.primaryNavigationFragment as? WalletFragment
            found?.viewModel?.wallet?.value != null && run { wallet = found; true }
        }
        return wallet
    }

    private fun openTopUp(wallet: WalletFragment): TopUpFragment {
        wallet.binding.topUpBtn.performClick()
        lateinit var topUp: TopUpFragment
        waitFor("the wallet payment methods") {
            val found = navHost.childFragmentManager.fragments.filterIsInstance<TopUpFragment>().firstOrNull()
            found?.viewModel?.paymentMethods?.value?.isNotEmpty() == true && run { topUp = found; true }
        }
        return topUp
    }

    @Test
    fun theWalletShowsTheServersBalanceAndHistory() {
        signIn()
        val paid = runBlocking { getKoin().get<TopUpRepository>().getTopUpPayment("5", "KWD", "2", "KW") }
        server.markPaid(paid.orderId)
        val wallet = openWallet()
        assertTrue(wallet.binding.rootLayout.visibility == View.VISIBLE)
        assertTrue(wallet.binding.balanceTV.text.toString(), wallet.binding.balanceTV.text.contains("15"))
        assertEquals(View.VISIBLE, wallet.binding.swipeToRefresh.visibility)
        assertEquals(listOf("Wallet top-up by KNET"), wallet.adapter.transactions.map { it.message })
    }

    @Test
    fun aTopUpIsPaidOnThePaymentPageAndOnlyThenChangesTheBalance() {
        signIn()
        val wallet = openWallet()
        assertTrue(wallet.binding.balanceTV.text.contains("10"))
        val topUp = openTopUp(wallet)
        assertEquals(listOf("KNET", "Credit or debit card"), topUp.viewModel.paymentMethods.value!!.map { it.title }.take(2))
        topUp.binding.fiftyTV.performClick()
        // What the sheet's submit does (TopUpClickListener): the chosen amount with the chosen method.
        topUp.viewModel.topUpWallet("50", topUp.viewModel.paymentMethods.value!!.first { it.name == "knet" })
        waitFor("the payment page") { navHost.navController.currentDestination?.id == R.id.paymentFragment }
        val args = navHost.navController.currentBackStackEntry!!.arguments!!
        assertTrue(args.getBoolean("isWallet"))
        val orderId = args.getInt("orderId")
        navHost.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<View>(R.id.backImg).performClick()
        waitFor("the wallet again") { navHost.childFragmentManager.primaryNavigationFragment is WalletFragment }
        val back = navHost.childFragmentManager.primaryNavigationFragment as WalletFragment
        waitFor("the wallet after the top-up") { back.viewModel.wallet.value != null && back.viewModel.progress.value.toString() != "PROCESSING" }
        assertTrue(back.binding.balanceTV.text.toString(), back.binding.balanceTV.text.contains("10"))
        server.markPaid(orderId)
        back.viewModel.getWallet()
        waitFor("the paid balance") { back.binding.balanceTV.text.contains("60") }
    }

    @Test
    fun aCustomAmountOfZeroIsRefused() {
        signIn()
        val topUp = openTopUp(openWallet())
        topUp.binding.amountET.setText("0")
        topUp.binding.customTV.performClick()
        topUp.viewModel.topUpWallet("0", topUp.viewModel.paymentMethods.value!!.first { it.name == "knet" })
        waitFor("the refusal") { topUp.viewModel.error.value != null }
        assertEquals("Enter an amount greater than zero", topUp.viewModel.error.value!!.message)
        assertNull(navHost.navController.currentDestination?.takeIf { it.id == R.id.paymentFragment })
        // Continue goes to the card-payment stand-in, which answers unpaid and returns to the wallet.
        topUp.binding.continueBtn.performClick()
        waitFor("the card stand-in's answer") { navHost.navController.currentDestination?.id == R.id.walletFragment }
        assertEquals(false, navHost.navController.currentBackStackEntry!!.savedStateHandle.get<Boolean>("successful_wallet_payment"))
    }
}
