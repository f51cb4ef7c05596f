package app.internal

//  Event which indicates a session has been sealed.
internal data class SessionSealedEvent(
    val sealedSession: SealedSession
)
