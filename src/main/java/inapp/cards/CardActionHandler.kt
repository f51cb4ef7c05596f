/*
 * Defines card click and dismissal callbacks with default bodies: unless overridden, handleCard
 * returns false and onCardDismissed does nothing.
 */
package inapp.cards

import com.braze.ui.actions.IAction
import android.content.Context
import com.braze.models.cards.Card

interface CardActionHandler {
    fun handleCard(context: Context?, card: Card?, callback: IAction?): Boolean {
        return false
    }

    fun onCardDismissed(context: Context?, card: Card?) {}
}
