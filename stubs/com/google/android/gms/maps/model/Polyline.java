// Stands in for Google Maps' Polyline (play-services-maps): a line on the map; the code only receives it in a click callback.
package com.google.android.gms.maps.model;

public final class Polyline {
}
