package logging

/** Logs a caught error that the screen carries on after. */
object ErrorLogger {
    fun log(e: Throwable) = Logger.error(e)
}
