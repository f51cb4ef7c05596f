/*
 * A navigation action from the ZenleRo screen to its items screen, carrying the chosen use case,
 * the order details and the products. Each read of arguments builds a new Bundle whose keys match
 * the field names.
 */
package app.zenlero.ui

import android.os.Bundle
import get.dukan.grocerydelivery.app.R
import get.dukan.grocerydelivery.app.domain.model.zenleRo.ZenleRoProduct
import androidx.navigation.NavDirections

/**
 * Because zenleRoProducts is an Array, the generated equals and hashCode compare it by reference.
 * Two actions with equal product contents are therefore not equal.
 */
data class ActionZenleRoToItems(
    val zenleRoUseCaseId: Int,
    val zenleRoUseCaseName: String,
    val orderId: Int,
    val orderNumber: String,
    val question: String,
    val zenleRoProducts: Array<ZenleRoProduct>,
    val orderCountryIsoCode: String,
    ) : NavDirections {
    override val actionId: Int = R.id.action_zenleRoFragment_to_zenleRoItemsFragment

    override val arguments get() = Bundle().apply {
        putInt("zenleRoUseCaseId", this@ActionZenleRoToItems.zenleRoUseCaseId)
        putString("zenleRoUseCaseName", this@ActionZenleRoToItems.zenleRoUseCaseName)
        putInt("orderId", this@ActionZenleRoToItems.orderId)
        putString("orderNumber", this@ActionZenleRoToItems.orderNumber)
        putString("question", this@ActionZenleRoToItems.question)
        // The products go in as a parcelable array, so readers must cast each element back to
        // ZenleRoProduct.
        putParcelableArray("zenleRoProducts", this@ActionZenleRoToItems.zenleRoProducts)
        putString("orderCountryIsoCode", this@ActionZenleRoToItems.orderCountryIsoCode)
    }
}
