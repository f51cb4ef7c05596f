package app.presentation.session

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.mindorks.nybus.thread.NYThread
import d.d_2
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.SplashActivity

open class SessionExpiredActivity : d_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    /**
     * On an UNAUTHORIZED_CHANNEL event, the activity opens SplashActivity and finishes itself, so
     * Back cannot return here.
     */
    @s7.a_2(channelId = "UNAUTHORIZED_CHANNEL", threadType = NYThread.MAIN)
    fun onEvent(channelName: String?) {
        startActivity(Intent(this@SessionExpiredActivity, SplashActivity::class.java))
        finish()
    }

    override fun onStart() {
        super.onStart()
        // This channel name must match the one in the onEvent annotation.
        r7.a_2.a().c(this, "UNAUTHORIZED_CHANNEL")
    }

}
