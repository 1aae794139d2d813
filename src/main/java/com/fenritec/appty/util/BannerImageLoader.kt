/*
 * Adapts Glide to the banner widget's ImageLoader: each path the banner supplies is loaded,
 * center-cropped, into the ImageView it passes in.
 */
package com.fenritec.appty.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .into(imageView)
    }

}
