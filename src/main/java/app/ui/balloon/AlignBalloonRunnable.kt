package app.ui.balloon

import android.view.View
import com.skydoves.balloon.Balloon

/**
 * Posts the aligned show of the [balloon] on the [anchor] view once the balloon window can be shown there.
 */
class AlignBalloonRunnable(
    val balloon: Balloon?,
    val anchor: View,
    val xOffset: Int,
    val yOffset: Int,
) : Runnable {
    override fun run() {
        // Shows the balloon below the anchor once its window can be shown there.
        balloon?.showAlignBottom(anchor, xOffset, yOffset)
    }
}
