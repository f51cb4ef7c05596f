/*
 * Tests the wallet tab and its top-up flow inside MainActivity. signIn stores a session, country
 * and address. openWallet builds the activity and selects the wallet tab through the bottom
 * navigation, and openTopUp opens the sheet from the wallet's button. Each of these two helpers
 * waits until its view model has data before returning the fragment. The first test checks that
 * leaving the payment page does not change the balance, and that only after the server marks the
 * order paid does a refresh show the new balance and transaction.
 */
package get.dukan.grocerydelivery.app.presentation.view.wallet

import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import address.AddressRepository
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.row
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import java.net.URL

/** The wallet tab and its top-up sheet from MainActivity, against the replacement server, signed in as Sara (KW, 10 KWD). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class WalletTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    private lateinit var navHost: NavHostFragment

    private fun signIn() {
        TestNetwork.signIn(server)
        // These values are stored before openWallet builds the activity, so each test calls signIn
        // first.
        val prefs = getKoin().get<PreferenceStore>()
        prefs.putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
    }

    /** Opens the wallet tab and waits until the server's wallet is shown. */
    private fun openWallet(): WalletFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Selecting the menu item switches tabs as a user's tap would.
        activity.binding.bottomNavigation.selectedItemId = R.id.walletFragment
        lateinit var wallet: WalletFragment
        waitFor("the wallet") {
            val found = navHost.childFragmentManager.primaryNavigationFragment as? WalletFragment
            // run assigns the fragment only once the wallet has loaded, so wallet is set whenever
            // the loop ends, and the lambda still yields true.
            found?.viewModel?.wallet?.value != null && run { wallet = found; true }
        }
        return wallet
    }

    private fun openTopUp(wallet: WalletFragment): TopUpFragment {
        wallet.binding.topUpBtn.performClick()
        lateinit var topUp: TopUpFragment
        waitFor("the wallet payment methods") {
            // The sheet is found by type among the nav host's fragments and counts as open once
            // its payment methods have loaded.
            val found = navHost.childFragmentManager.fragments.filterIsInstance<TopUpFragment>().firstOrNull()
            found?.viewModel?.paymentMethods?.value?.isNotEmpty() == true && run { topUp = found; true }
        }
        return topUp
    }

    @Test
    fun aKnetTopUpIsPaidOnThePaymentPageAndOnlyThenChangesTheBalance() {
        signIn()
        val wallet = openWallet()
        assertTrue(wallet.binding.balanceTV.text.contains("10"))
        val topUp = openTopUp(wallet)
        assertEquals(listOf("KNET", "Credit or debit card"), topUp.viewModel.paymentMethods.value!!.map { it.title }.take(2))
        // Position 0 is KNET, as the assertion above establishes; then the twenty preset is chosen
        // before continuing.
        topUp.binding.recyclerPaymentMethods.row(0).performClick()
        topUp.binding.twentyTV.performClick()
        topUp.binding.continueBtn.performClick()
        waitFor("the payment page") { navHost.navController.currentDestination?.id == R.id.paymentFragment }
        // The payment page gets the top-up order through its orderId argument, and its WebView
        // must load the server's pay page for that id.
        val orderId = navHost.navController.currentBackStackEntry!!.arguments!!.getInt("orderId")
        val page = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(server.url() + "pay/" + orderId, shadowOf(page.requireViewById<WebView>(R.id.paymentWebView)).lastLoadedUrl)
        page.requireViewById<View>(R.id.backImg).performClick()
        waitFor("the wallet again") { navHost.childFragmentManager.primaryNavigationFragment is WalletFragment }
        val back = navHost.childFragmentManager.primaryNavigationFragment as WalletFragment
        // Waiting out PROCESSING ensures the reload after returning has finished before the
        // balance is read.
        waitFor("the wallet after the top-up") { back.viewModel.wallet.value != null && back.viewModel.progress.value.toString() != "PROCESSING" }
        // Back from an unpaid page, the balance still shows 10.
        assertTrue(back.binding.balanceTV.text.toString(), back.binding.balanceTV.text.contains("10"))
        // Once the server marks the order paid, a refresh must show 10 + 20 = 30 and a single KNET
        // top-up transaction.
        server.markPaid(orderId)
        // What pulling the list down does.
        back.viewModel.getWallet()
        waitFor("the paid balance") { back.binding.balanceTV.text.contains("30") }
        assertEquals(View.VISIBLE, back.binding.rootLayout.visibility)
        assertEquals(View.VISIBLE, back.binding.swipeToRefresh.visibility)
        assertEquals(listOf("Wallet top-up by KNET"), back.adapter.transactions.map { it.message })
    }

    @Test
    fun anEmptyAmountIsRefusedAndACustomAmountTypedAfterTappingCustomIsSent() {
        signIn()
        val topUp = openTopUp(openWallet())
        topUp.binding.customTV.performClick()
        // Tapping custom with nothing typed leaves the amount empty, which must be refused with an
        // error and no navigation.
        topUp.binding.continueBtn.performClick()
        waitFor("the refusal") { topUp.viewModel.error.value != null }
        assertEquals("Enter an amount greater than zero", topUp.viewModel.error.value!!.message)
        // takeIf yields null unless the current destination is the payment page.
        assertNull(navHost.navController.currentDestination?.takeIf { it.id == R.id.paymentFragment })
        topUp.binding.amountET.setText("7.5")
        topUp.binding.continueBtn.performClick()
        waitFor("the payment page") { navHost.navController.currentDestination?.id == R.id.paymentFragment }
        val link = navHost.navController.currentBackStackEntry!!.arguments!!.getString("paymentLink")!!
        // The link is fetched from the server; the typed 7.5 must appear as KWD 7.500, with three
        // decimal places.
        assertTrue(URL(link).readText().contains("Amount: KWD 7.500"))
    }
}
