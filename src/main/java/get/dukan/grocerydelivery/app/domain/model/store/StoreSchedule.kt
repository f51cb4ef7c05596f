/*
 * Opening-hours text with its slot list; StoreDetails treats more than one slot as multiple
 * openings.
 */
package get.dukan.grocerydelivery.app.domain.model.store

data class StoreSchedule(
    val openingHours: String,
    val slots: List<String>
)
