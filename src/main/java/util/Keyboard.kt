package util

import androidx.fragment.app.Fragment
import image.ImageLoader

/** Hides the soft keyboard from this fragment's window. */
fun Fragment.hideKeyboard() = ImageLoader.hideKeyboard(this)
