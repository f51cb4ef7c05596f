package app.extensions

/** True when this value is at least [other]. */
fun Double.isBiggerAndEquals(other: Double): Boolean = this >= other
