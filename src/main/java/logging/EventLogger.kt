package logging

/** Logs named app events (screen stages and the like) through [Logger]. */
object EventLogger {
    fun log(event: String) {
        Logger.log("event: $event")
    }
}
