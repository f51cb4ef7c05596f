// Stands in for the fused location provider's LocationAvailability (play-services-location): whether
// fixes can come at all.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
