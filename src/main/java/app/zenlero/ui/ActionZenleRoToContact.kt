/*
 * A navigation action from the ZenleRo screen to its contact screen. Each read of arguments packs
 * the four fields into a new Bundle, under keys the destination must read by the same names.
 */
package app.zenlero.ui

import android.os.Bundle
import get.dukan.grocerydelivery.app.R
import androidx.navigation.NavDirections

data class ActionZenleRoToContact(
    val orderId: Int,
    val orderNumber: String,
    val helpTitle: String,
    val helpQuestion: String,
) : NavDirections {
    override val actionId: Int = R.id.action_zenleRoFragment_to_zenleRoContactFragment

    override val arguments get() = Bundle().apply {
        putInt("orderId", this@ActionZenleRoToContact.orderId)
        putString("orderNumber", this@ActionZenleRoToContact.orderNumber)
        putString("helpTitle", this@ActionZenleRoToContact.helpTitle)
        putString("helpQuestion", this@ActionZenleRoToContact.helpQuestion)
    }
}
