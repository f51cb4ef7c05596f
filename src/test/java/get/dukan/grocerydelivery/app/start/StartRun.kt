package get.dukan.grocerydelivery.app.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import get.dukan.grocerydelivery.app.presentation.application.MyApplication
import get.dukan.grocerydelivery.app.presentation.view.intro.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stub.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartRun).
 * Starts the replacement server and the launcher activity with the manifest's application, lets
 * the splash run, starts the screen it goes to, prints where the app arrives and saves a picture
 * of that screen as app/target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @Test
    fun start() {
        val server = BackendServer.start(0)
        System.setProperty("grocery.backend.url", server.url())
        println("replacement server: ${server.url()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var screen: Activity = splash
        for (step in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric never reports the window as shown to the animation's drawable, as a device does.
            splash.binding.animationView.drawable?.setVisible(true, false)
            val next = shadowOf(splash).nextStartedActivity
            if (next != null) {
                println("the splash starts ${next.component?.className}")
                screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                break
            }
            Thread.sleep(20)
        }
        println("the app arrives at ${screen.javaClass.name}")
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start-screen.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture of the screen: ${file.absolutePath}")
        server.stop()
    }
}
