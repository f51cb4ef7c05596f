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
    fun load(imageView: ImageView, url: String?, placeholder: Int? = null, error: Int? = null) {
        imageView.load(url) {
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }
        }
    }

    @JvmStatic
    fun load(imageView: ImageView, drawable: Int, placeholder: Int? = null, error: Int? = null) {
        imageView.load(drawable) {
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }
        }
    }

    /** As load, with the image's corners rounded by radius pixels. */
    @JvmStatic
    fun load(imageView: ImageView, drawable: Int, placeholder: Int?, error: Int?, radius: Int) {
        imageView.load(drawable) {
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }
            transformations(coil.transform.RoundedCornersTransformation(radius.toFloat()))
        }
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int? = null, error: Int? = null) =
        load(imageView, url, placeholder, error)

    /** As loadImage, with the image's corners rounded by radius pixels. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Int?, error: Int?, radius: Int) {
        imageView.load(url) {
            placeholder?.let { placeholder(it) }
            error?.let { error(it) }
            transformations(coil.transform.RoundedCornersTransformation(radius.toFloat()))
        }
    }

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
}
