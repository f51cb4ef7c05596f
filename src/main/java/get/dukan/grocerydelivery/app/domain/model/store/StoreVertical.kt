/*
 * Immutable value pairing a numeric vertical id with its name.
 */
package get.dukan.grocerydelivery.app.domain.model.store

data class StoreVertical(val verticalId: Int, val verticalName: String)
