/*
 * Drives the account tab of MainActivity under MyApplication, for a user signed in through
 * TestNetwork.signIn against the BackendServer from ServerRule. openAccount signs in, stores a
 * country and an address, starts MainActivity, waits for home to load its stores, then navigates
 * to the account tab. Most tests start there, click a row and wait on the navigation or on the
 * server's data. waitFor idles the main looper until a check holds, so loads and navigations
 * settle before each assertion. Results are then confirmed against the server through the app's
 * own APIs, and the two chat tests also use Firebase Auth and Realtime Database.
 */
package get.dukan.grocerydelivery.app.presentation.view.account

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import address.AddressRepository
import app.wiring.UseCaseHolder
import auth.AuthApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import favorite.data.FavoriteRepository
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.data.dto.chat.ChatListDto
import get.dukan.grocerydelivery.app.domain.model.address.Address
import get.dukan.grocerydelivery.app.domain.model.general.SupportPage
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.row
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import get.dukan.grocerydelivery.app.presentation.view.aboutUs.AboutUsFragment
import get.dukan.grocerydelivery.app.presentation.view.chat.details.ChatDetailsViewModel
import get.dukan.grocerydelivery.app.presentation.view.chat.historyList.ChatHistoryFragment
import get.dukan.grocerydelivery.app.presentation.view.editProfile.EditProfileFragment
import get.dukan.grocerydelivery.app.presentation.view.favorites.FavoritesFragment
import get.dukan.grocerydelivery.app.presentation.view.intro.languageSelection.LanguageDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.main.HomeFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import lingver.Lingver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.PreferenceStore
import session2.UserSession

/** The account tab from MainActivity for Sara, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AccountTest {

    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * activity and navHost are set by openAccount; screen() reads navHost, so it can only be used
     * after openAccount.
     */
    private lateinit var activity: MainActivity
    private lateinit var navHost: NavHostFragment

    /** Signed in as Sara, on the account tab. */
    private fun openAccount(): View {
        // Sign-in happens before the activity is built, so MainActivity starts with a signed-in
        // session.
        TestNetwork.signIn(server)
        getKoin().get<PreferenceStore>().putString("country", "KW")
        getKoin().get<AddressRepository>().saveAddress(Address(id = 1, lat = 29.334, lng = 48.076, area = "Salmiya"))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The start destination is HomeFragment. Waiting until its adapter has stores means the
        // first server load is done before the tab changes.
        val home = navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        waitFor("the stores") { home.storeAdapter.stores.isNotEmpty() }
        navHost.navController.navigate(R.id.accountFragment)
        // screen waits until AccountFragment has a view, since navigating does not create it at
        // once.
        return screen<AccountFragment>().requireView()
    }

    private inline fun <reified F : Fragment> screen(): F = TestNetwork.screen(navHost)

    @Test
    fun editingTheProfileReachesTheServer() {
        openAccount().requireViewById<View>(R.id.personaInfoContainer).performClick()
        val view = screen<EditProfileFragment>().requireView()
        // The form is filled from the server asynchronously, and text typed before the first name
        // appears could be overwritten.
        waitFor("Sara's name") { view.requireViewById<EditText>(R.id.firstNameET).text.toString() == "Sara" }
        view.requireViewById<EditText>(R.id.firstNameET).setText("Sarah")
        view.requireViewById<EditText>(R.id.emailET).setText("sarah@example.com")
        view.requireViewById<View>(R.id.saveChangesBtn).performClick()
        // The account tab reappearing after the save is the signal to read the user back from the
        // server.
        waitFor("the account tab again") { navHost.navController.currentDestination?.id == R.id.accountFragment }
        val user = runBlocking { getKoin().get<AuthApi>().getCurrentUser() }
        // The first name and email changed on the server, while the last name stayed as it was.
        assertEquals(listOf("Sarah", "Ali", "sarah@example.com"), listOf(user.firstName, user.lastName, user.email))
    }

    @Test
    fun supportPagesAreListedAndOpen() {
        openAccount().requireViewById<View>(R.id.aboutUsContainer).performClick()
        val list = screen<AboutUsFragment>().requireView().requireViewById<RecyclerView>(R.id.aboutUsRecyclerView)
        // The server lists four support pages. row(1) lays the list out so that the second row
        // exists before it is clicked.
        waitFor("the support pages") { list.adapter!!.itemCount == 4 }
        list.row(1).performClick()
        waitFor("the web view") { navHost.navController.currentDestination?.id == R.id.webViewFragment }
        // The clicked page reaches the web view as the supportPage parcelable argument.
        val page = navHost.navController.currentBackStackEntry!!.arguments!!.getParcelable<SupportPage>("supportPage")!!
        assertEquals("Privacy policy", page.title)
    }

    @Test
    fun removingAFavouriteReachesTheServer() {
        val account = openAccount()
        // getFavorite(1) is called through the app's FavoriteRepository before the screen opens,
        // and the screen is then expected to list exactly one store.
        runBlocking { getKoin().get<FavoriteRepository>().getFavorite(1) }
        account.requireViewById<View>(R.id.myFavoritesContainer).performClick()
        val view = screen<FavoritesFragment>().requireView()
        val list = view.requireViewById<RecyclerView>(R.id.myFavoritesRecyclerView)
        waitFor("the favourite store") { list.adapter!!.itemCount == 1 }
        // Tapping the heart on the only row removes it, and the screen then shows its empty state.
        list.row(0).requireViewById<View>(R.id.heartImg).performClick()
        waitFor("the empty state") { view.requireViewById<View>(R.id.noFavoriteContainer).isVisible }
        // Asked through UseCaseHolder's service, the server confirms that no favourites remain.
        assertEquals(0, runBlocking { getKoin().get<UseCaseHolder>().service.getFavorites(1, 20) }.size)
    }

    @Test
    fun signingOutReturnsAGuestMainScreen() {
        // Logout asks for confirmation, and the dialog's positive button is clicked directly.
        openAccount().requireViewById<View>(R.id.logoutContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Signing out starts a fresh MainActivity and finishes this one; the session is a guest
        // one afterwards.
        waitFor("the main screen again") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(getKoin().get<UserSession>().isGuest())
    }

    @Test
    fun theAddressesAndOrdersRowsOpenTheirScreens() {
        val account = openAccount()
        account.requireViewById<View>(R.id.myAddressesContainer).performClick()
        waitFor("the addresses") { navHost.navController.currentDestination?.id == R.id.manageAddressesFragment }
        // getBoolean defaults to true here, so reading false proves the account row passes
        // isSelectionEnabled as false.
        assertEquals(false, navHost.navController.currentBackStackEntry!!.arguments!!.getBoolean("isSelectionEnabled", true))
        // Popping back shows the account tab again, whose view is fetched anew for the orders row.
        navHost.navController.popBackStack()
        screen<AccountFragment>().requireView().requireViewById<View>(R.id.myOrdersContainer).performClick()
        waitFor("the orders") { navHost.navController.currentDestination?.id == R.id.myOrdersFragment }
    }

    @Test
    fun theLanguageRowSwitchesTheAppToArabic() {
        openAccount().requireViewById<View>(R.id.languageContainer).performClick()
        // The language choice is a dialog fragment, found among navHost's children like any
        // screen.
        val dialog = screen<LanguageDialogFragment>()
        dialog.requireView().requireViewById<View>(R.id.arabicLangLayout).performClick()
        // Picking Arabic switches Lingver's locale to "ar"; waitFor allows for the change landing
        // after the click.
        waitFor("Arabic") { Lingver.getInstance().locale.language == "ar" }
    }

    @Test
    fun helpAndSupportListsTheConversationsAndOpensOne() {
        // Signs out any Firebase user left from an earlier test.
        FirebaseAuth.getInstance().signOut()
        val account = openAccount()
        // Chats are stored under a key made from "customer_" and the signed-in user's id, so an id
        // of 5 gives customer_5.
        val customer = "customer_" + getKoin().get<UserSession>().getUser()!!.id
        // Writing one entry under this customer's chat_list makes the history screen show exactly
        // one conversation.
        FirebaseDatabase.getInstance().reference.child("chat/chat_list/$customer/store_1_order_7").setValue(
            ChatListDto("store_1_order_7", "Fresh Market Salmiya", null, "Your order is ready", "2026-12-16 20:00", null, null, null, "store"))
        account.requireViewById<View>(R.id.helpSupportContainer).performClick()
        val list = screen<ChatHistoryFragment>().requireView().requireViewById<RecyclerView>(R.id.chatHistoryRecyclerView)
        waitFor("the conversation") { list.adapter?.itemCount == 1 }
        list.row(0).performClick()
        waitFor("the chat") { navHost.navController.currentDestination?.id == R.id.chatDetailsFragment }
        // The chat screen's arguments carry the clicked entry as chatModel, with the same chat id.
        val args = app.chat.ui.ChatDetailsFragmentArgs.fromBundle(navHost.navController.currentBackStackEntry!!.arguments!!)
        assertEquals("store_1_order_7", args.chatModel!!.chatWithUserId)
    }

    @Test
    fun aChatWhoseTokenIsRefusedSignsInOnceMoreWithAFreshOne() {
        FirebaseAuth.getInstance().signOut()
        TestNetwork.signIn(server)
        val prefs = getKoin().get<PreferenceStore>()
        // The stored firebase_token is replaced before chatLogin runs. The test then expects this
        // customer's Firebase sign-in and a non-empty token in the preferences.
        prefs.putString("firebase_token", "")
        // The view model is taken from Koin with no screen open, and chatListDto is assigned
        // before chatLogin is called.
        val chat = getKoin().get<ChatDetailsViewModel>()
        chat.chatListDto = ChatListDto("driver_3_order_8", "Omar", null, null, null, null, null, null, "driver")
        chat.chatLogin()
        val customer = "customer_" + getKoin().get<UserSession>().getUser()!!.id
        // The sign-in has succeeded once the Firebase user's uid equals this customer's key, built
        // the same way as for the chat list.
        waitFor("the second sign-in") { FirebaseAuth.getInstance().currentUser?.uid == customer }
        assertTrue(prefs.getString("firebase_token")!!.isNotEmpty())
    }
}
