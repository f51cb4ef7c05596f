/*
 * Implements DriverTrackingApi by forwarding each call to the injected TrackingApi and returning
 * its Flow unchanged. updateStatus passes status to firebaseLogin without any mapping or error
 * handling.
 */
package tracking

import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import app.tracking.TrackingApi
import app.data.tracking.DriverTrackingApi
import kotlinx.coroutines.flow.Flow
import kotlin.Result

class DriverLocationRepository (
    private val api: TrackingApi
) : DriverTrackingApi {

    override fun updateStatus(status: String): Flow<Result<Any>> {
       return api.firebaseLogin(status)
    }

    override fun getDriverLocation(id: String):
            Flow<Result<DriverLocationDto>> {
        return api.getDriverTrackingUpdates(id)
    }

}
