package app.ui.balloon

import com.skydoves.balloon.Balloon

/**
 * Wraps balloon.dismiss() so it can be posted or scheduled as a Runnable.
 */
class DismissRunnable(val balloon: Balloon) : Runnable {

    override fun run() {
        balloon.dismiss()
    }
}
