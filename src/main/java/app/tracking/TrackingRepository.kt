package app.tracking

import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto

import kotlin.Result

import resource.Resource

/**
 * Both calls return a Resource wrapping a Result.
 */
interface TrackingRepository {
    fun fetchStatus(status: String): Resource<Result<Any>>
    fun fetchDriverLocation(order_id: String): Resource<Result<DriverLocationDto>>
}
