/*
 * Base logger holding a mutable Koin Level; isLoggable accepts any level ordered at or above it.
 */
package app.logger

import org.koin.core.logger.Level

abstract class Logger2(
    var level: Level = Level.INFO
) {

    fun isLoggable(level: Level): Boolean {
        return this.level <= level
    }

    abstract fun log(level: Level, msg: String)
}
