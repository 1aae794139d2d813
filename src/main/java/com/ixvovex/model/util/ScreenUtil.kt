package com.ixvovex.model.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Screen size and view size helpers.
 */
object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // Pixel width from the current display metrics, so it changes when the screen rotates.
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun setViewHeight(view: View, height: Int) {
        // A view not yet added to a parent has no layout params: it then gets full width.
        val params = view.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        // Reassigning layoutParams is what requests a new layout; changing the field alone does
        // not.
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setViewWidth(view: View, width: Int) {
        val params = view.layoutParams
            ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        view.layoutParams = params
    }

    /**
     * Sets the height of view, as setViewHeight does.
     */
    @JvmStatic
    fun setViewLay(view: View, height: Int) {
        setViewHeight(view, height)
    }
}
