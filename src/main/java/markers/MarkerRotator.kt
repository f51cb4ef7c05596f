package markers

import android.os.Handler
import android.os.SystemClock
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.Marker
import kotlin.jvm.internal.Ref

/**
 * Turns [marker] from [startRotation] to [bearing] over [duration] ms, posting itself about every
 * 16 ms on [handler]; [isRotating] is true while it turns and false once it is done.
 */
class MarkerRotator(
    private val isRotating: Ref.BooleanRef,
    private val startTime: Long,
    private val interpolator: LinearInterpolator,
    private val duration: Long,
    private val bearing: Float,
    private val startRotation: Float,
    private val marker: Marker,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        isRotating.element = true
        val elapsed = SystemClock.uptimeMillis() - startTime
        val t = interpolator.getInterpolation((elapsed.toFloat() / duration).coerceAtMost(1f))
        marker.rotation = t * bearing + (1 - t) * startRotation
        if (t < 1f) handler.postDelayed(this, 16) else isRotating.element = false
    }
}
