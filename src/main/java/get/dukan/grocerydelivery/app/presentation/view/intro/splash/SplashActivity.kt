/*
 * Shows the splash screen, waits for SplashViewModel's startup work, then routes to the next
 * screen. onCreate builds the binding by hand, starts image loading and observes three view-model
 * streams: error raises an alert, errorMessage an update dialog, and shouldNavigate carries the
 * first-launch flag. Routing happens only when deepLinkChecked is true; handleDeepLink's callback
 * then picks the target from the deep-link flag, the saved address and that flag, and the activity
 * finishes.
 */
package get.dukan.grocerydelivery.app.presentation.view.intro.splash

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import app.presentation.session.SessionExpiredActivity
import com.airbnb.lottie.LottieAnimationView
import common.AlertDialogs
import databinding.CategoryBinding
import app.listeners.DialogHelper
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.presentation.util.handleDeepLink
import get.dukan.grocerydelivery.app.presentation.view.intro.onboarding.OnBoardingActivity
import get.dukan.grocerydelivery.app.presentation.view.locationRequest.LocationRequestActivity
import get.dukan.grocerydelivery.app.presentation.view.main.MainActivity
import image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import splash.SplashAnimationListener

internal class SplashActivity : SessionExpiredActivity() {

    val viewModel: SplashViewModel by viewModel()
    lateinit var binding: CategoryBinding
    /**
     * Gates the shouldNavigate observer: while this is false or null, navigation events are
     * ignored.
     */
    var deepLinkChecked: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // A missing view ID fails fast with the resource name instead of building a binding with a
        // null view.
        val animationView: LottieAnimationView = ViewBindings.findChildViewById(view, R.id.animationView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.animationView)
            )
        // The cast requires activity_splash's root to be a ConstraintLayout, otherwise
        // ClassCastException is thrown here.
        binding = CategoryBinding(view as ConstraintLayout, animationView)
        setContentView(binding.root)
        ImageLoader.init(this)
        viewModel.preferences.setActive(false)
        binding.animationView.addAnimatorListener(SplashAnimationListener(this))
        viewModel.error.observe(
            this
        ) {
            try {
                AlertDialogs.buildDialog(this, message = it.message).show()
            } catch (e: Exception) {
                // Drop the previous dialog state and try once more
                AlertDialogs.dismissDialog()
                // This second attempt is not guarded, so if it also throws, the exception escapes
                // the observer.
                AlertDialogs.buildDialog(this, message = it.message).show()
            }
        }
        viewModel.shouldNavigate.observe(
            this
        ) { isFirstLaunch ->
            if (deepLinkChecked == true) {
                // Only isDeepLink picks the branch; orderId and productId are not read here.
                handleDeepLink(intent) { isDeepLink, orderId, productId ->
                    if (isDeepLink) {
                        if (viewModel.sessionStore.getAddress() != null)
                            // setClass retargets the incoming intent itself, so its data and
                            // extras reach the chosen activity.
                            startActivity(intent.setClass(this, MainActivity::class.java))
                        else
                            startActivity(intent.setClass(this, LocationRequestActivity::class.java))
                    } else {
                        if (viewModel.sessionStore.getAddress() != null)
                            startActivity(
                                Intent(
                                    this,
                                    MainActivity::class.java
                                )
                            )
                        else {
                            // With no saved address, isFirstLaunch true goes to
                            // LocationRequestActivity and false goes to OnBoardingActivity.
                            if (isFirstLaunch)
                                startActivity(
                                    Intent(
                                        this,
                                        LocationRequestActivity::class.java
                                    )
                                )
                            else
                                startActivity(
                                    Intent(
                                        this,
                                        OnBoardingActivity::class.java
                                    )
                                )
                        }
                    }
                    // Runs after every branch inside the callback, so the splash closes once a
                    // target has been started.
                    finish()
                }
            }
        }
        viewModel.errorMessage.observe(
            this
        ) {
            // errorMessage is set only from NotSupportedException messages in SplashViewModel.
            DialogHelper.showUpdateDialog(this, it)
        }
    }

    /**
     * For the splash animation's end: after the deep-link check, the navigation event is set again,
     * so the shouldNavigate observer above routes now that deepLinkChecked is true.
     */
    fun detectNavigation(isFirstLaunch: Boolean): (Boolean, String?, String?) -> Unit = { _, _, _ ->
        viewModel.shouldNavigate.value = isFirstLaunch
    }
}
