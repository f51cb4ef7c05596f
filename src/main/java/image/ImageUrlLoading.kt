package image

import android.widget.ImageView

/** Loads an image URL into this view through [ImageLoader], with a placeholder and an error drawable. */
fun ImageView.loadImage(imageUrl: String?, placeHolder: Int? = null, error: Int? = null) =
    ImageLoader.loadImage(this, imageUrl, placeHolder, error)
