/*
 * Parses a store's opening state, hours text and hour slots from JSON and converts them to the
 * domain schedule.
 */
package get.dukan.grocerydelivery.app.data.dto.store

import com.google.gson.annotations.SerializedName
import get.dukan.grocerydelivery.app.domain.model.store.StoreSchedule

data class StoreScheduleDto(
    @SerializedName("is_opened") val isOpened: Boolean?,
    @SerializedName("opening_hours") val openingHours: String,
    @SerializedName("opening_hours_slots") val slots: List<String>,
) {
    /**
     * isOpened is dropped here; only the hours text and slot list reach StoreSchedule.
     */
    fun toStoreSchedule(): StoreSchedule {
        return StoreSchedule(openingHours = openingHours, slots = slots)
    }
}
