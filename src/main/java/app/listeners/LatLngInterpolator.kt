package app.listeners

/**
 * The way a marker moves between two positions: along the great circle, which [MarkerAnimator]
 * works out itself from its start and end points.
 */
class LatLngInterpolator
