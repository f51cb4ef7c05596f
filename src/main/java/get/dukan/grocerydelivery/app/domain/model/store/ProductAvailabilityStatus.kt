/*
 * Maps a status string to an availability value; null or any unmatched text, including different
 * casing, falls back to AVAILABLE.
 */
package get.dukan.grocerydelivery.app.domain.model.store

enum class ProductAvailabilityStatus(val status: String) {
    AVAILABLE("available"),
    UNAVAILABLE("unavailable");

    companion object{
        fun getStatus(status: String?): ProductAvailabilityStatus {
            values().forEach {
                if (it.status == status) {
                    return it
                }
            }
            return AVAILABLE
        }
    }
}
