package app.data.tracking

import kotlinx.coroutines.flow.Flow
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto

interface DriverTrackingApi {
    /**
     * Both calls wrap their outcome in a Result inside a Flow.
     */
    fun updateStatus(status: String): Flow<Result<Any>>
    fun getDriverLocation(orderIdOrRef: String): Flow<Result<DriverLocationDto>>
}
