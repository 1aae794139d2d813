package com.fenritec.appty.viewbinder

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the layout binders; looks views up by id once and keeps them.
 */
class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    val context: Context
        get() = itemView.context

    fun get(id: Int): View {
        views.get(id)?.let { return it }
        val view: View = itemView.findViewById(id)
            ?: throw IllegalArgumentException("No view with id $id in this item layout")
        views.put(id, view)
        return view
    }
}
