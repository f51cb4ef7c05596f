/*
 * Callbacks that SwipeCallback uses to allow and report swipes, by adapter position.
 */
package app.ui.contentcards

interface SwipeListener {

    fun isSwipeEnabled(position: Int): Boolean

    fun onItemSwiped(position: Int)
}
