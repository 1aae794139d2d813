package com.fenritec.appty.viewbinder

import android.content.Context
import android.view.View
import com.ixvovex.model.base.BaseRecyclerHolder

/**
 * Holder of the layout binders; BaseRecyclerHolder looks each view up once and keeps it.
 */
class BaseViewHolder<T>(itemView: View) : BaseRecyclerHolder(itemView) {

    val context: Context
        get() = itemView.context

    /**
     * Returns the kept view; callers cast it to the type in the layout.
     */
    fun get(id: Int): View = getView(id)
}
