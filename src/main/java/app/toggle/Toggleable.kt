/*
 * A single-method contract for switching something on or off.
 */
package app.toggle

interface Toggleable {
    fun setActive(isActive: Boolean)
}
