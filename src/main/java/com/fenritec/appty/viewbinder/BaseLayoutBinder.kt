package com.fenritec.appty.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

/**
 * MultiType binder that inflates [layoutId]; subclasses only fill the views in onBindViewHolder.
 */
abstract class BaseLayoutBinder<T>(private val layoutId: Int) : ItemViewBinder<T, BaseViewHolder<T>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<T> {
        // false: RecyclerView attaches the view itself. parent only supplies the layout params.
        return BaseViewHolder(inflater.inflate(layoutId, parent, false))
    }
}
