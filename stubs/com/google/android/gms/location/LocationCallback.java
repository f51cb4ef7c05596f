// Stands in for the fused location provider's LocationCallback (play-services-location): receives fixes
// and changes of availability.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
