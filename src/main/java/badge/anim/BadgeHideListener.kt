/*
 * Reacts only to the end of an animation, passing the badge held by hideAction together with false
 * to the static NotificationBadge.b; start and repeat events are ignored.
 */
package badge.anim

import android.view.animation.Animation
import com.nex3z.notificationbadge.NotificationBadge

class BadgeHideListener(
    val hideAction: HideAction
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        NotificationBadge.b(hideAction.badge, false)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
