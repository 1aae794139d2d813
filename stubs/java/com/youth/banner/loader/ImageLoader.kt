// Small stand-in for Banner 1.x (com.youth.banner.loader) written for this project; the banner
// widget itself is the served Banner 2.x.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

/** Loads one banner slide, whatever the type of its source, into the given view. */
abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any, imageView: ImageView)
}
