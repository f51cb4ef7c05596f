/*
 * Holds one value of any type; toString prints it as Empty[value].
 */
package app.semaphore

import kotlin.jvm.JvmField

internal class Empty(@JvmField val value: Any?) {

    override fun toString() = "Empty[$value]"
}
