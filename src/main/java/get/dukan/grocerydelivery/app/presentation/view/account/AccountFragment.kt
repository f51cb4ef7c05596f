/*
 * Shows the account screen: its rows switch between a guest set (login row) and a signed-in set
 * (name, personal info, logout) according to viewModel.session.isGuest(). onCreateView inflates
 * the layout and builds the binding by looking up each child view by id, so binding must exist
 * before updateViews or onViewCreated touch it. onViewCreated then observes the view model's
 * navigation, error, login-request and logout streams and wires row clicks, most of which forward
 * to the view model. Login runs through activityResultLauncher, whose callback refreshes the rows;
 * logout restarts MainActivity and finishes the task's activities.
 */
package get.dukan.grocerydelivery.app.presentation.view.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.freshchat.consumer.sdk.Freshchat
import com.dallevik.core.data.exception.NotFoundException
import com.dallevik.core.data.exception.ServerException
import common.AlertDialogs
import androidx.activity.result.contract.ActivityResultContracts
import databinding.AboutUsBinding
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.view.base.BaseFragment
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import java.io.IOException
import java.net.UnknownHostException
import navigation.NavigationHelper
import get.dukan.grocerydelivery.app.presentation.view.auth.AuthenticationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppInfo

class AccountFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView and only when every child view is found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AboutUsBinding
    val viewModel: AccountViewModel by viewModel()
    /**
     * Registered in a property initializer, which runs before the fragment is created, as
     * registerForActivityResult requires; the callback ignores the result code, so rows are
     * refreshed whether the login finished or was cancelled.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateViews() }

    /**
     * Reads the guest flag once and sets each row from it; a null user gives an empty name, and a
     * user "Ana" "Diaz" gives "Ana Diaz".
     */
    fun updateViews() {
        val isGuest = viewModel.session.isGuest()
        binding.userNameContainer.isVisible = isGuest.not()
        binding.personaInfoContainer.isVisible = isGuest.not()
        binding.nameTV.text = viewModel.session.getUser()?.let { it.firstName + " " + it.lastName }.orEmpty()
        binding.logoutContainer.isVisible = isGuest.not()
        binding.loginContainer.isVisible = isGuest
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        // Holds the id of the child view being looked up, reported if it is missing
        var id = R.id.aboutUsContainer
        // Each lookup returns from run on null and falls through to the throw below; id is set
        // before each lookup, so if appVersionTV is missing id still holds R.id.appVersionTV when
        // run exits.
        run {
            val aboutUsContainer = ViewBindings.findChildViewById(view, R.id.aboutUsContainer) as LinearLayout? ?: return@run
            id = R.id.appVersionTV
            val appVersionTV = ViewBindings.findChildViewById(view, R.id.appVersionTV) as TextView? ?: return@run
            id = R.id.changePhoneNumberContainer
            val changePhoneNumberContainer =
                ViewBindings.findChildViewById(view, R.id.changePhoneNumberContainer) as LinearLayout? ?: return@run
            id = R.id.headerContainer
            val headerContainer = ViewBindings.findChildViewById(view, R.id.headerContainer) as LinearLayout? ?: return@run
            id = R.id.helpSupportContainer
            val helpSupportContainer = ViewBindings.findChildViewById(view, R.id.helpSupportContainer) as LinearLayout? ?: return@run
            id = R.id.languageContainer
            val languageContainer = ViewBindings.findChildViewById(view, R.id.languageContainer) as LinearLayout? ?: return@run
            id = R.id.loginContainer
            val loginContainer = ViewBindings.findChildViewById(view, R.id.loginContainer) as LinearLayout? ?: return@run
            id = R.id.logoutContainer
            val logoutContainer = ViewBindings.findChildViewById(view, R.id.logoutContainer) as LinearLayout? ?: return@run
            id = R.id.myAddressesContainer
            val myAddressesContainer = ViewBindings.findChildViewById(view, R.id.myAddressesContainer) as LinearLayout? ?: return@run
            id = R.id.myFavoritesContainer
            val myFavoritesContainer = ViewBindings.findChildViewById(view, R.id.myFavoritesContainer) as LinearLayout? ?: return@run
            id = R.id.myOrdersContainer
            val myOrdersContainer = ViewBindings.findChildViewById(view, R.id.myOrdersContainer) as LinearLayout? ?: return@run
            id = R.id.nameTV
            val nameTV = ViewBindings.findChildViewById(view, R.id.nameTV) as TextView? ?: return@run
            id = R.id.personaInfoContainer
            val personaInfoContainer = ViewBindings.findChildViewById(view, R.id.personaInfoContainer) as LinearLayout? ?: return@run
            id = R.id.textView1
            val textView1 = ViewBindings.findChildViewById(view, R.id.textView1) as TextView? ?: return@run
            id = R.id.textView2
            val textView2 = ViewBindings.findChildViewById(view, R.id.textView2) as TextView? ?: return@run
            id = R.id.userNameContainer
            val userNameContainer = ViewBindings.findChildViewById(view, R.id.userNameContainer) as LinearLayout? ?: return@run
            // The root view is cast to ScrollView, so a layout with another root type throws
            // ClassCastException here.
            binding = AboutUsBinding(
                view as ScrollView, aboutUsContainer, appVersionTV, changePhoneNumberContainer,
                headerContainer, helpSupportContainer, languageContainer, loginContainer,
                logoutContainer, myAddressesContainer, myFavoritesContainer, myOrdersContainer,
                nameTV, personaInfoContainer, textView1, textView2, userNameContainer
            )
            // A non-local return from the inline run lambda, leaving onCreateView with the bound
            // root.
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeProgress(viewModel)
        // Called before any observer or click listener is wired, with the guest flag as read at
        // this moment.
        viewModel.success.update(viewModel.session.isGuest())
        // Any exception thrown by navigate is caught and dropped, so a destination that cannot be
        // reached from the current one leaves the screen unchanged.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            try {
                NavigationHelper.getNavController(this).navigate(it)
            } catch (e: Exception) {
            }

        })
        // Errors of the listed types are shown as not recoverable and their dialog action
        // navigates up; any other error is shown as recoverable and its action does nothing.
        // UnknownHostException is a subclass of IOException, so the IOException check alone
        // already covers it.
        viewModel.error.observe(viewLifecycleOwner, Observer { error ->
            AlertDialogs.showErrorDialog(
                requireContext(),
                isRecoverable = if (error is UnknownHostException ||
                    error is IOException ||
                    error is IllegalStateException ||
                    error is NotFoundException ||
                    error is ServerException
                )
                    false
                else
                    true,
                message = error.message
            ) {
                // Repeats the type check from isRecoverable, so navigateUp only happens for the
                // errors shown as not recoverable.
                try {
                    if (error is UnknownHostException ||
                        error is IOException ||
                        error is IllegalStateException ||
                        error is NotFoundException ||
                        error is ServerException
                    ) {
                        NavigationHelper.getNavController(this).navigateUp()
                    }
                } catch (e: Exception) {
                }
            }.show()
        })

        // Each emission starts AuthenticationActivity through the launcher, so returning from it
        // runs updateViews.
        viewModel.loginRequest.observe(viewLifecycleOwner) {
            activityResultLauncher.launch(Intent(requireContext(), AuthenticationActivity::class.java))
        }
        // A fresh MainActivity is started first, then finishAffinity finishes this activity and
        // the ones below it in the task that share its affinity.
        viewModel.loggingOut.observe(viewLifecycleOwner, Observer {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finishAffinity()
        })

        // Sets the initial row visibility; the same method runs again when the authentication
        // activity returns.
        updateViews()
        // The string resource is used as a format pattern, so a pattern "Version %s" with version
        // name "2.1" shows "Version 2.1".
        binding.appVersionTV.text = getString(R.string.app_version).format(AppInfo.getVersionName())
        binding.personaInfoContainer.setOnClickListener {
            // The fragment itself is passed to the view model here, unlike the orders and
            // change-phone rows.
            viewModel.onPersonalInfoClick(this)
        }
        binding.changePhoneNumberContainer.setOnClickListener {
            viewModel.changePhoneNumber()
        }
        binding.aboutUsContainer.setOnClickListener {
            viewModel.onAboutUsClick(this)
        }
        binding.myFavoritesContainer.setOnClickListener {
            viewModel.onFavoritesClick(this)
        }
        binding.myOrdersContainer.setOnClickListener {
            viewModel.onOrderClick()
        }
        binding.helpSupportContainer.setOnClickListener {
            viewModel.onHelpSupportClick(this)
        }
        // The language row opens the language dialog of the first start.
        binding.languageContainer.setOnClickListener { NavigationHelper.getNavController(this).navigate(R.id.languageDialogFragment) }
        binding.myAddressesContainer.setOnClickListener {
            viewModel.onAddressesClick(this)
        }
        binding.loginContainer.setOnClickListener {
            viewModel.login()
        }
        binding.logoutContainer.setOnClickListener {
            // The logout itself runs in okAction: the dialog is dismissed, the
            // Freshchat user is reset, then the view model logs out.
            AlertDialogs.showConfirmation(requireContext(),
                message = getString(R.string.msg_logout_alert),
                okAction = { dialog: Dialog ->
                    dialog.dismiss()
                    Freshchat.resetUser(requireActivity().applicationContext)
                    viewModel.logout()
                }
            ).show()
        }
    }
}
