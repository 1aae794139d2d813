package com.ixvovex.model.util.image

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvovex.model.R

/**
 * Glide loads into one ImageView: `GlideImageLoader.create(imageView).loadImage(url)`.
 */
class GlideImageLoader private constructor(private val imageView: ImageView) {

    companion object {
        fun create(imageView: ImageView): GlideImageLoader = GlideImageLoader(imageView)
    }

    fun loadImage(url: String?) {
        // Glide.with(view) ties the request to the lifecycle of the view's fragment or activity.
        Glide.with(imageView).load(url).into(imageView)
    }

    /**
     * A user's portrait, cut to a circle; the default avatar shows while loading and when the
     * path is missing, empty or cannot be read.
     */
    fun loadCirclePortrait(path: String?) {
        Glide.with(imageView)
            .load(path)
            .placeholder(R.mipmap.tx11)
            .error(R.mipmap.tx11)
            .circleCrop()
            .into(imageView)
    }

    fun loadCircleImage(url: String?) {
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }

    /**
     * Shows a light grey block until the image arrives (or instead of it when loading fails).
     */
    fun loadImageForColorPlaceholder(url: String?) {
        // One drawable serves as both placeholder and error, so a failed load looks the same as
        // one still loading.
        val placeholder = ColorDrawable(Color.parseColor("#EEEEEE"))
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * A drawable resource cut to a circle; placeholderResId, when not 0, shows while it loads.
     */
    fun loadLocalCircleImage(resId: Int, placeholderResId: Int) {
        var request = Glide.with(imageView).load(resId).circleCrop()
        // 0 is never a valid resource id, so it means no placeholder.
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId)
        }
        request.into(imageView)
    }
}
