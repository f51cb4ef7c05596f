package app.location

import android.location.Location

// State dispatched by LocationLiveData: either a received location or no location at all.
sealed class LocationState {
    /**
     * LocationLiveData only ever wraps a non-null location.
     */
    data class Success(val location: Location) : LocationState()
    object Empty : LocationState()
}
