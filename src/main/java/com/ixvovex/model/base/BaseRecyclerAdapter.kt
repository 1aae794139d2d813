/*
 * Generic RecyclerView adapter that keeps its items in mDatas and exposes them as a read-only
 * list. Subclasses provide one item layout and the binding logic. A click on a whole row is passed
 * to the optional listener together with the position the row was bound at.
 */
package com.ixvovex.model.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(private val context: Context) : RecyclerView.Adapter<BaseRecyclerHolder>() {

    var listener: OnClickListener? = null

    protected val mDatas = ArrayList<T>()

    val datas: List<T>
        get() = mDatas

    abstract fun getItemLayoutId(): Int

    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)

    /**
     * The second argument is the view type, which is ignored, so every row is inflated from the
     * same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseRecyclerHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
        return BaseRecyclerHolder(view)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The listener is read when the click happens, so a listener set after binding still
            // receives clicks.
            if (this@BaseRecyclerAdapter.listener != null) {
                listener!!.onClick(it, position)
            }
        }
        onBindView(holder, position)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }


    fun addAll(datas: List<T>) {
        val startIndex = mDatas.size
        // With 3 items and 2 added, the range notified is from 3 with length 2; adding an empty
        // list returns false, so nothing is notified.
        if (this.mDatas.addAll(datas)) {
            this.notifyItemRangeInserted(startIndex, datas.size)
        }

    }

    fun updateData(datas: List<T>) {
        this.mDatas.clear()
        this.mDatas.addAll(datas)
        this.notifyDataSetChanged()
    }

    /**
     * Unlike updateData, this sends no change notification, so the caller has to notify the
     * adapter.
     */
    fun setData(datas: List<T>) {
        this.mDatas.clear()
        this.mDatas.addAll(datas)
    }

    interface OnClickListener {
        fun onClick(view: View, position: Int)
    }
}
