package app.internal

import com.braze.models.BrazeGeofence

/**
 * Event that houses the retrieved geofences.
 */
data class GeofencesReceivedEvent(val geofencesList: List<BrazeGeofence>)
