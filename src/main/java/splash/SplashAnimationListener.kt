/*
 * Logs each splash animation lifecycle event through EventLogger. When the animation ends, it
 * marks the activity's deep link as checked. If the view model's shouldNavigate already holds a
 * value, it then passes the intent and the detected navigation to handleDeepLink.
 */
package splash

import android.animation.Animator
import get.dukan.grocerydelivery.app.presentation.util.handleDeepLink
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.SplashActivity
import logging.EventLogger

internal class SplashAnimationListener(private val activity: SplashActivity): Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
        EventLogger.log("SplashAnimationStart")
    }

    override fun onAnimationEnd(animation: Animator) {
        EventLogger.log("SplashAnimationEnd")
        activity.deepLinkChecked = true
        // When shouldNavigate has no value yet, nothing navigates at this point.
        activity.viewModel.shouldNavigate.value?.let { navigate ->
            activity.handleDeepLink(activity.intent, activity.detectNavigation(navigate))
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        EventLogger.log("SplashAnimationCancel")

    }

    override fun onAnimationRepeat(animation: Animator) {
        EventLogger.log("SplashAnimationRepeat")

    }
}
