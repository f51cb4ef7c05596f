/*
 * Passes each call straight to DriverTrackingApi and returns its Flow unchanged. No caching,
 * mapping or error handling is added here.
 */
package app.tracking

import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto

import kotlin.Result

import kotlinx.coroutines.flow.Flow

import app.data.tracking.DriverTrackingApi

class TrackingRepositoryImpl(val api: DriverTrackingApi) : TrackingRepository {
    override fun fetchStatus(status: String): Flow<Result<Any>> {
        return api.updateStatus(status)
    }

    override fun fetchDriverLocation(order_id: String): Flow<Result<DriverLocationDto>> {
        return api.getDriverLocation(order_id)
    }
}
