package app.tracking

import get.dukan.grocerydelivery.app.data.dto.tracking.DriverLocationDto
import kotlinx.coroutines.flow.Flow

/**
 * Order tracking over the Realtime Database: a sign-in with the backend's Firebase token, then the
 * driver's location under a delivery as it changes.
 */
interface TrackingApi {
    fun firebaseLogin(token: String): Flow<Result<Unit>>

    fun getDriverTrackingUpdates(deliveryId: String): Flow<Result<DriverLocationDto>>
}
