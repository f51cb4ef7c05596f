package image

import android.widget.ImageView

/** Loads a drawable resource into this view through [ImageLoader]. */
fun ImageView.loadImage(drawable: Int) = ImageLoader.load(this, drawable)
