/*
 * Holds one fixed Triple of two doubles and a float, exposed to Java as a static field.
 */
package app.listeners

object DefaultLocation {

    @JvmField
    val defaultLocation = Triple(29.32895070865326, 48.08105612674864, 14f)
}
