package com.ixvovex.aichitutu.data

import me.drakeet.multitype.Items

class BannerItem : Items() {
    /**
     * @return the number of elements in this list.
     *
     */
    override val size: Int
        get() = super.size

    /**
     * Removes the element at the specified position from this list.
     * Shifts any subsequent elements to the left (subtracts one from their indices).
     * Returns the element that was removed from the list.
     *
     * @throws IndexOutOfBoundsException if the index is out of range (`index < 0 || index >= size`)
     * @param index the index of the element to remove
     */
    override fun removeAt(index: Int): Any {
        // Only forwards to the parent list and changes nothing.
        return super.removeAt(index)
    }

    /**
     * Held apart from the items of the list itself, so size and removeAt never count or touch
     * these banners.
     */
    var list:List<BannerBean> = ArrayList()
}
