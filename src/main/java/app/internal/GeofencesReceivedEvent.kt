package app.internal

import geofence.Geofence

/**
 * Event that houses the retrieved geofences.
 */
data class GeofencesReceivedEvent(val geofencesList: List<Geofence>)
