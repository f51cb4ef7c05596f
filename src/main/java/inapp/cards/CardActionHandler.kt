package inapp.cards

import actions.CardActionCallback
import android.content.Context
import com.appboy.models.cards.Card

/**
 * Handlers that do not override handleCard return false, which leaves the card unhandled.
 */
interface CardActionHandler {
    fun handleCard(context: Context?, card: Card?, callback: CardActionCallback?): Boolean {
        return false
    }

    fun onCardDismissed(context: Context?, card: Card?) {}
}
