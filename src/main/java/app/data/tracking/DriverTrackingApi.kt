package app.data.tracking

import flow.Resource
import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto

interface DriverTrackingApi {
    /**
     * Both calls wrap their outcome in a Result inside a Resource.
     */
    fun updateStatus(status: String): Resource<Result<Any>>
    fun getDriverLocation(orderIdOrRef: String): Resource<Result<DriverLocationDto>>
}
