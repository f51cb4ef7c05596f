package app.geometry

/** The suspending pause that polling and retries wait with. */
object DelayProvider {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
