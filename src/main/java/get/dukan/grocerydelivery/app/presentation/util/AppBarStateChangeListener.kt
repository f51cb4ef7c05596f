/*
 * Turns the app bar's continuous offset callbacks into discrete states, which subclasses receive
 * through onStateChanged.
 */
package get.dukan.grocerydelivery.app.presentation.util

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Reports the app bar's state only when it changes: expanded, collapsed, or in between (IDLE). */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class AppBarState { EXPANDED, COLLAPSED, IDLE }

    /**
     * Starts at IDLE, so a first callback at a fully expanded or collapsed offset is reported, but
     * a first callback in between is not.
     */
    private var currentState = AppBarState.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> AppBarState.EXPANDED
            // verticalOffset is zero or negative as the bar scrolls up, hence abs. With
            // totalScrollRange 300, an offset of -300 is COLLAPSED and -150 is IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
            else -> AppBarState.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(layout: AppBarLayout, state: AppBarState)
}
