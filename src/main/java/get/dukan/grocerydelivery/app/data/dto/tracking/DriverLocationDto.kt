/*
 * Holds one driver's id and coordinates; every field defaults to zero.
 */
package get.dukan.grocerydelivery.app.data.dto.tracking

data class DriverLocationDto(
    var driverId: Int = 0,
    var latitude: Double = 0.0,
    var longitude:Double = 0.0
)
