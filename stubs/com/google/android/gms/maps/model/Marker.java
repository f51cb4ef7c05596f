// Stands in for Google Maps' Marker (play-services-maps): a point the map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * This stub keeps only position, rotation and icon; the real Marker also has a title, snippet,
 * visibility and tag.
 */
public final class Marker {
    private LatLng position;
    private float rotation;
    private BitmapDescriptor icon;
    private final List<Marker> owner;

    public Marker(LatLng position, List<Marker> owner) {
        this.position = position;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
