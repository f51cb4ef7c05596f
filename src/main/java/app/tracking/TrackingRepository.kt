package app.tracking

import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto

import kotlin.Result

import kotlinx.coroutines.flow.Flow

/**
 * Both calls return a Flow wrapping a Result.
 */
interface TrackingRepository {
    fun fetchStatus(status: String): Flow<Result<Any>>
    fun fetchDriverLocation(order_id: String): Flow<Result<DriverLocationDto>>
}
