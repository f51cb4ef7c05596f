/*
 * Bridges a LocationSource to LiveData. While the LiveData is active, this object is itself the
 * source's callback, and each report replaces the current value with Success or Empty.
 */
package app.location

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

// Listens to the location source only while there are active observers.
class LocationLiveData(private val source: LocationSource) :
    LiveData<LocationState>(), LocationCallback2 {
    override fun onActive() {
        source.startUpdates(this)
    }

    override fun onInactive() {
        source.stopUpdates()
    }

    /**
     * Assigning value goes through LiveData.setValue, which must run on the main thread, so the
     * source has to report there.
     */
    override fun onNoLocation() {
        value = LocationState.Empty
    }

    override fun onLocationReceived(location: Location) {
        value = LocationState.Success(location)
    }

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in LocationState>
    ) {
        super.observe(owner, observer)
    }

    override fun observeForever(
        observer: Observer<in LocationState?>
    ) {
        super.observeForever(observer)
    }

}
