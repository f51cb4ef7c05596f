package app.listeners

import android.os.Handler
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MarkerAnimator(
    private val startTime: Long,
    private val duration: Float,
    private val interpolator: AccelerateDecelerateInterpolator,
    private val marker: Marker,
    private val route: LatLngInterpolator,
    private val from: LatLng,
    private val to: LatLng,
    private val handler: Handler
) : Runnable {

    override fun run() {
        // Fraction of the duration elapsed since startTime, capped at 1 so the last frame lands on
        // the destination. For example, half the duration gives 0.5, which the accelerate-decelerate
        // curve also maps to 0.5.
        val elapsed = ((SystemClock.uptimeMillis() - startTime) / duration).coerceAtMost(1f)
        val t = interpolator.getInterpolation(elapsed)

        // Spherical interpolation along the great circle between the two positions
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val toLat = Math.toRadians(to.latitude)
        val toLng = Math.toRadians(to.longitude)
        val cosFromLat = cos(fromLat)
        val cosToLat = cos(toLat)
        val sinHalfLat = sin((fromLat - toLat) / 2.0).pow(2.0)
        // Haversine central angle in radians between the two positions, from 0 to pi.
        val angle = asin(sqrt(sin((fromLng - toLng) / 2.0).pow(2.0) * (cosToLat * cosFromLat) + sinHalfLat)) * 2.0
        val sinAngle = sin(angle)

        var targetPos = from
        // Positions too close together keep the start position
        if (!(sinAngle < 1e-6)) {
            // Slerp weights: t = 0 gives fromScale 1 and toScale 0, and t = 1 gives the reverse.
            val fromScale = sin((1f - t) * angle) / sinAngle
            val toScale = sin(t * angle) / sinAngle
            val fromXy = cosFromLat * fromScale
            val toXy = cosToLat * toScale
            val x = cos(toLng) * toXy + cos(fromLng) * fromXy
            val y = sin(toLng) * toXy + sin(fromLng) * fromXy
            val z = sin(toLat) * toScale + sin(fromLat) * fromScale
            val lat = atan2(z, sqrt(y * y + x * x))
            val lng = atan2(y, x)
            targetPos = LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
        }
        marker.position = targetPos

        // Reposts every 16 ms, about 60 frames a second, until the duration has passed.
        if (elapsed < 1f) {
            handler.postDelayed(this, 16)
        }
    }
}
