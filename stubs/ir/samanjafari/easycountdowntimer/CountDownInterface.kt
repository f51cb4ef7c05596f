// Stand-in for EasyCountDownTimer (com.github.samanjafari:easycountdowntimer, served only on JitPack):
// the listener told of each tick and of the end of an EasyCountDownTextview's countdown.
package ir.samanjafari.easycountdowntimer

interface CountDownInterface {
    fun onTick(time: Long)
    fun onFinish()
}
