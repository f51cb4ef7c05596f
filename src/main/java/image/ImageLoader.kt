package image

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.Coil
import coil.load

/** Loads images into views through Coil; placeholder shows while loading, error when loading fails. */
object ImageLoader {

    /** Sets Coil's shared image loader for the app. */
    @JvmStatic
    fun init(context: Context) {
        Coil.setImageLoader(coil.ImageLoader(context.applicationContext))
    }

    @JvmStatic
    fun load(imageView: ImageView, url: String?, placeholder: Int? = null, error: Int? = null) =
        request(imageView, url, placeholder, error, null)

    @JvmStatic
    fun load(imageView: ImageView, drawable: Int, placeholder: Int? = null, error: Int? = null) =
        request(imageView, drawable, placeholder, error, null)

    /** As load, with the image's corners rounded by radius pixels. */
    @JvmStatic
    fun load(imageView: ImageView, drawable: Int, placeholder: Int?, error: Int?, radius: Int) =
        request(imageView, drawable, placeholder, error, radius)

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int? = null, error: Int? = null) =
        load(imageView, url, placeholder, error)

    /** As loadImage, with the image's corners rounded by radius pixels. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int?, error: Int?, radius: Int) =
        request(imageView, url, placeholder, error, radius)

    @JvmStatic
    fun setImageUrl(imageView: ImageView, url: String?, placeholder: Int? = null, error: Int? = null) =
        load(imageView, url, placeholder, error)

    /** Hides the soft keyboard from the fragment's window. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val view = activity.currentFocus ?: fragment.view ?: return
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Loads [data] (a URL or a drawable resource) with the placeholder, the error image and, given a radius, rounded corners. */
    private fun request(imageView: ImageView, data: Any?, placeholder: Int?, error: Int?, radius: Int?) {
        imageView.load(data) {
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }
            radius?.let { transformations(coil.transform.RoundedCornersTransformation(it.toFloat())) }
        }
    }
}
