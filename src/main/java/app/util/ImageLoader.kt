package app.util

import android.content.Context
import android.widget.ImageView
import coil.load

object ImageLoader {
    /** Loads [url] into [imageView] with Coil; [placeholder] (a drawable id, 0 for none) shows meanwhile. */
    fun loadImage(context: Context, url: String, imageView: ImageView, placeholder: Int) {
        imageView.load(url) { if (placeholder != 0) placeholder(placeholder) }
    }
}
