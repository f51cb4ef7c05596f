package progress

/** How far an amount has come towards a minimum, in percent (0 to 100) for a progress bar. */
object ProgressCalculator {

    @JvmStatic
    fun calculateProgress(minimum: Double, current: Double): Int =
        if (minimum <= 0.0) 100 else (current * 100 / minimum).toInt().coerceIn(0, 100)
}
