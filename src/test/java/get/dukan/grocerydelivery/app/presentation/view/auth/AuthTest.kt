/*
 * Drives the phone sign-in screens of AuthenticationActivity under Robolectric by typing into
 * their bindings and clicking, against the test server held by the JUnit rule. Each test finds the
 * current screen through the nav host's primary navigation fragment, and uses waitFor to poll
 * until the next screen, dialog or result appears. The server's lastOtp supplies the code that was
 * sent, so a test can type the right code or a wrong one. Success is read from the activity
 * finishing with RESULT_OK and the IS_LOGGED_IN_SUCCESSFULLY extra.
 */
package get.dukan.grocerydelivery.app.presentation.view.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.text.Spanned
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.auth.countdown.CountDownDialogFragment
import get.dukan.grocerydelivery.app.presentation.view.auth.otp.OtpFragment
import get.dukan.grocerydelivery.app.presentation.view.auth.phoneScreen.PhoneNumberFragment
import get.dukan.grocerydelivery.app.presentation.view.auth.signUp.SignUpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import recycler.CountriesAdapter
import signup.ui.TermsSpan
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork
import get.dukan.grocerydelivery.app.presentation.di.TestNetwork.waitFor
import java.net.URL
import java.time.Duration

/** The sign-in flow from AuthenticationActivity, typed and clicked, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AuthTest {

    /**
     * The rule owns the test server for each test; server reads it through the rule every time, so
     * it always reaches the current instance.
     */
    @get:Rule
    val serverRule = TestNetwork.ServerRule()
    private val server get() = serverRule.server
    /**
     * The controller is built fresh in setUp before every test, so each test starts on a new
     * activity at its first screen.
     */
    private lateinit var controller: ActivityController<AuthenticationActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so the nav host and its
        // first fragment exist before any test body runs.
        controller = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
    }

    /**
     * Resolved on each access, so it keeps working after the activity has navigated.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.sectionMain) as NavHostFragment
    /**
     * The primary navigation fragment is the destination being shown, so this stays null until the
     * graph has placed one.
     */
    private val screen: Fragment? get() = navHost.childFragmentManager.primaryNavigationFragment

    /**
     * Casts without checking, so it may only be called while the phone screen is showing.
     */
    private fun requestCode(number: String) {
        val phone = screen as PhoneNumberFragment
        phone.binding.phoneNumberET.setText(number)
        phone.binding.continueBtn.performClick()
    }

    /**
     * Returns once the OTP screen is primary; a test that expects to stay on the phone screen must
     * use requestCode instead.
     */
    private fun signInUntilCode(number: String): OtpFragment {
        requestCode(number)
        waitFor("the code screen") { screen is OtpFragment }
        return screen as OtpFragment
    }

    /**
     * Reads the message view of the latest Robolectric dialog, or null when that dialog is not an
     * AlertDialog or has no message.
     */
    private fun latestDialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Waits for finish() first, because the result code and intent are only checked once the
     * activity has closed itself.
     */
    private fun assertSignedIn() {
        waitFor("the activity to finish") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("IS_LOGGED_IN_SUCCESSFULLY", false))
    }

    @Test
    fun knownPhoneSignsInAndReturnsOk() {
        val otp = signInUntilCode("55501234")
        // Only the local part was typed, so "+965" is the dial code the phone screen starts with;
        // the full number for lastOtp is that code followed by the local digits.
        assertEquals("+965", otp.navArgs.countyCode)
        otp.binding.otpView.setText(server.lastOtp("+96555501234"))
        assertSignedIn()
    }

    @Test
    fun newPhoneSignsUpAndReturnsOk() {
        // This number gets a code like the known one, but after the code is entered the flow moves
        // to sign-up instead of finishing.
        val otp = signInUntilCode("55507777")
        otp.binding.otpView.setText(server.lastOtp("+96555507777"))
        waitFor("the sign-up screen") { screen is SignUpFragment }
        val signUp = screen as SignUpFragment
        signUp.binding.firstNameET.setText("Sara")
        signUp.binding.lastNameET.setText("Ahmed")
        signUp.binding.emailET.setText("sara@example.com")
        signUp.binding.nextBtn.performClick()
        assertSignedIn()
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        val otp = signInUntilCode("55501234")
        val code = server.lastOtp("+96555501234")
        // Picks a code that cannot match: if the server sent "1111" it types "2222", otherwise
        // "1111".
        otp.binding.otpView.setText(if (code == "1111") "2222" else "1111")
        waitFor("the error dialog") { latestDialogMessage() == "The code is not correct" }
        // After the refusal the OTP screen stays in place, so the user can try again.
        assertTrue(screen is OtpFragment)
    }

    @Test
    fun aResendStartsTheCountdownAndOnlyTheResentCodeSignsIn() {
        val otp = signInUntilCode("55501234")
        val first = server.lastOtp("+96555501234")
        assertEquals(View.VISIBLE, otp.binding.resendOtpContainer.visibility)
        otp.binding.resendViaSmsButton.performClick()
        // The countdown container becomes visible only after the resend has been handled, and the
        // resend block is hidden in its place.
        waitFor("the countdown") { otp.binding.requestCodeInContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, otp.binding.resendOtpContainer.visibility)
        assertTrue(otp.binding.easyCountDownTextview.timeLeft > 0)
        val resent = server.lastOtp("+96555501234")
        // lastOtp now returns the resent code; the first code is then refused and only the new one
        // signs in.
        assertTrue(resent != first)
        otp.binding.otpView.setText(first)
        waitFor("the error dialog") { latestDialogMessage() == "The code is not correct" }
        otp.binding.otpView.setText(resent)
        assertSignedIn()
    }

    @Test
    fun shortNumberIsRefusedBeforeAnyRequest() {
        requestCode("1234")
        waitFor("the validation dialog") { latestDialogMessage() == activity.getString(R.string.wrong_phone_size) }
        // Four digits fail the length check on the device, so the server never issued a code for
        // that number and lastOtp returns null.
        assertNull(server.lastOtp("+9651234"))
        assertTrue(screen is PhoneNumberFragment)
    }

    @Test
    fun tooManyRequestsShowsTheCountdownAndBlocksNewRequests() {
        // Five full round trips, each asking for a code and going back to the phone screen, bring
        // the same number up to the request limit.
        repeat(5) {
            signInUntilCode("55501234")
            navHost.navController.popBackStack()
            waitFor("the phone screen") { screen is PhoneNumberFragment }
        }
        requestCode("55501234")
        // The sixth request shows the countdown dialog, found by its tag, instead of the OTP
        // screen.
        waitFor("the countdown") { activity.supportFragmentManager.findFragmentByTag("CountDownDialogFragment") != null }
        val countdown = activity.supportFragmentManager.findFragmentByTag("CountDownDialogFragment") as CountDownDialogFragment
        // 59 * 60 * 1000 ms is 59 minutes, so the wait left must be longer than that.
        assertTrue(countdown.binding.easyCountDownTextview.timeLeft > 59 * 60 * 1000L)
        // Another number is refused on the device: the server never sees it.
        countdown.dismiss()
        requestCode("55502222")
        // Runs the main looper for a second of fake time so any queued request would reach the
        // server before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(server.lastOtp("+96555502222"))
        assertTrue(screen is PhoneNumberFragment)
    }

    @Test
    fun choosingACountryChangesTheDialCode() {
        (screen as PhoneNumberFragment).binding.countryContentContainer.performClick()
        waitFor("the country list") {
            (screen?.view?.findViewById<RecyclerView>(R.id.countriesRV)?.adapter?.itemCount ?: 0) > 0
        }
        // The list lives inside the current screen's view, so it is looked up there again once the
        // wait has seen rows.
        val list = screen!!.requireView().requireViewById<RecyclerView>(R.id.countriesRV)
        val index = (list.adapter as CountriesAdapter).items.indexOfFirst { it.phoneCode == "+966" }
        // Scrolling first makes the RecyclerView bind a holder for that row; a row off screen
        // would have none to click.
        list.scrollToPosition(index)
        waitFor("the row") { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        waitFor("the phone screen") { screen is PhoneNumberFragment }
        assertEquals("+966", (screen as PhoneNumberFragment).binding.countryCodeTV.text.toString())
    }

    @Test
    fun termsLinkOpensThePage() {
        // Opens sign-up directly with the arguments the OTP screen would pass, which skips the
        // code steps.
        navHost.navController.navigate(R.id.signUpFragment, bundleOf("phoneNumber" to "55507777", "countyCode" to "+965"))
        waitFor("the sign-up screen") { screen is SignUpFragment }
        val terms = (screen as SignUpFragment).binding.termsConditionsTV
        // single() fails the test unless the terms text carries exactly one TermsSpan.
        val span = (terms.text as Spanned).getSpans(0, terms.text.length, TermsSpan::class.java).single()
        span.onClick(terms)
        waitFor("the web view") { screen?.view?.findViewById<WebView>(R.id.webView) != null }
        val url = shadowOf(screen!!.requireView().requireViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The web view is expected to load the terms page from the test server's base URL.
        assertEquals(server.url() + "v2/general/support-pages/terms-and-conditions", url)
        // Fetches the same URL over HTTP to check the server serves the page text.
        assertTrue(URL(url).readText().contains("Terms and conditions"))
    }
}
