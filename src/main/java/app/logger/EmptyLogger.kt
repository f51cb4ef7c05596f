/*
 * Logger2 fixed at Level.NONE whose log discards every message.
 */
package app.logger

import org.koin.core.logger.Level

class EmptyLogger : Logger2(Level.NONE) {
    override fun log(level: Level, msg: String) {}
}
