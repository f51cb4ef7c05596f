/*
 * Open base activity that, while started, listens on the NYBus channel UNAUTHORIZED_CHANNEL. Any
 * event on that channel opens SplashActivity and finishes this activity. Registration is tied to
 * onStart and onStop, so the activity does not receive events posted while it is stopped.
 */
package app.presentation.session

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.mindorks.nybus.thread.NYThread
import androidx.appcompat.app.AppCompatActivity
import com.mindorks.nybus.NYBus
import com.mindorks.nybus.annotation.Subscribe
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.SplashActivity

open class SessionExpiredActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added to the window before super.onCreate runs, and it keeps the screen on
        // while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    @Subscribe(channelId = "UNAUTHORIZED_CHANNEL", threadType = NYThread.MAIN)
    fun onEvent(channelName: String?) {
        startActivity(Intent(this@SessionExpiredActivity, SplashActivity::class.java))
        finish()
    }

    override fun onStart() {
        super.onStart()
        NYBus.get().register(this, "UNAUTHORIZED_CHANNEL")
    }

    override fun onStop() {
        NYBus.get().unregister(this, "UNAUTHORIZED_CHANNEL")
        super.onStop()
    }

}
