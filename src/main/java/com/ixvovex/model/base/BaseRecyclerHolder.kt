/*
 * ViewHolder that looks up child views by id once and caches them. Its setters write text, images,
 * click listeners and visibility, and each returns the holder so calls can be chained.
 */
package com.ixvovex.model.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * When an id is missing, null is stored, and because null counts as a cache miss the next call
     * searches the view tree again.
     */
    private val mViews = SparseArrayCompat<View?>()

    fun <T : View> getView(viewId: Int): T {
        var view: View? = mViews.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViews.put(viewId, view)
        }
        // The cast is unchecked, so asking for the wrong view type only fails where the caller
        // uses the result.
        return view as T
    }

    fun setText(i: Int, text: CharSequence): BaseRecyclerHolder {
        getView<TextView>(i).text = text
        return this
    }

    fun setImageResource(viewId: Int, imageResId: Int): BaseRecyclerHolder {
        getView<ImageView>(viewId).setImageResource(imageResId)
        return this
    }

    fun setImageDrawable(viewId: Int, drawable: Drawable): BaseRecyclerHolder {
        getView<ImageView>(viewId).setImageDrawable(drawable)
        return this
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener): BaseRecyclerHolder {
        getView<View>(viewId).setOnClickListener(listener)
        return this
    }

    /**
     * This overload acts on the view it is given and does not use the id cache.
     */
    fun setOnClickListener(view: View, listener: View.OnClickListener): BaseRecyclerHolder {
        view.setOnClickListener(listener)
        return this
    }

    /**
     * GONE removes the view from the layout, whereas setVisible uses INVISIBLE and keeps its
     * space.
     */
    fun setGone(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): BaseRecyclerHolder {
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }
}
