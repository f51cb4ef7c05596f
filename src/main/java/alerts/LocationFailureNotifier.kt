package alerts

import android.content.Context
import android.widget.Toast
import get.dukan.grocerydelivery.app.R
import org.koin.java.KoinJavaComponent

/** Tells the user that no location fix came, as a short toast; one shared instance. */
class LocationFailureNotifier {

    fun show() {
        val context = KoinJavaComponent.get<Context>(Context::class.java)
        Toast.makeText(context, R.string.location_not_found, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        var instance: LocationFailureNotifier? = null
    }
}
