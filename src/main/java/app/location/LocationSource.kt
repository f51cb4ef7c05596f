package app.location

// Source of location updates that reports to the given callback until stopUpdates is called.
interface LocationSource {
    /**
     * LocationLiveData calls this from onActive and passes itself as the callback.
     */
    fun startUpdates(callback: LocationCallback2)

    fun stopUpdates()
}
