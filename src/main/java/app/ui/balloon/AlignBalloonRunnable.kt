package app.ui.balloon

import android.view.View
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.b_2

/**
 * Posts the aligned show of the [balloon] on the [anchor] view once the balloon window can be shown there.
 */
class AlignBalloonRunnable(
    val balloon: Balloon,
    val anchor: View,
    val xOffset: Int,
    val yOffset: Int,
) : Runnable {
    override fun run() {
        val anchors = arrayOf(anchor)
        val getView = anchors.first()
        // Nothing is posted unless balloon.g accepts the anchor.
        if (balloon.g(getView)) {
            // Posting defers the show until the anchor's queued UI work has run.
            getView.post(
                b_2(
                    balloon, getView, anchors, balloon, anchor, xOffset, yOffset
                )
            )
        }
    }
}
