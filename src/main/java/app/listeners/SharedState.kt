package app.listeners

import device.info.AppStateHolder

object SharedState {

    /**
     * Process-wide holder that stays null until something assigns it, so every reader must handle
     * null.
     */
    @JvmField
    var sharedState: AppStateHolder? = null

}
