// Stand-in for EasyCountDownTimer (com.github.samanjafari:easycountdowntimer, served only on JitPack):
// a text view that counts down from the time set and shows what is left as HH:MM:SS.
package ir.samanjafari.easycountdowntimer

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

class EasyCountDownTextview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var millis = 0L
    private var timer: CountDownTimer? = null
    private var listener: CountDownInterface? = null

    /** The running time, or the time set, in milliseconds. */
    val timeLeft: Long get() = millis

    fun setTime(days: Int, hours: Int, minutes: Int, seconds: Int) {
        millis = (((days * 24L + hours) * 60 + minutes) * 60 + seconds) * 1000
        show(millis)
    }

    fun setOnTick(listener: CountDownInterface?) {
        this.listener = listener
    }

    fun setTypeFace(typeface: Typeface?) {
        setTypeface(typeface)
    }

    fun startTimer() {
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000) {
            override fun onTick(left: Long) {
                millis = left
                show(left)
                listener?.onTick(left)
            }

            override fun onFinish() {
                millis = 0
                show(0)
                listener?.onFinish()
            }
        }.start()
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    private fun show(ms: Long) {
        val s = ms / 1000
        text = String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
