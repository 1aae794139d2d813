// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator) written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/** A title showing any content view; [onPagerTitleChangeListener] restyles it. */
class CommonPagerTitleView(context: Context) : FrameLayout(context), IPagerTitleView {
    var onPagerTitleChangeListener: OnPagerTitleChangeListener? = null

    fun setContentView(contentView: View) {
        removeAllViews()
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onSelected(index: Int, totalCount: Int) {
        onPagerTitleChangeListener?.onSelected(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        onPagerTitleChangeListener?.onDeselected(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        onPagerTitleChangeListener?.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        onPagerTitleChangeListener?.onEnter(index, totalCount, enterPercent, leftToRight)
    }

    interface OnPagerTitleChangeListener {
        fun onSelected(index: Int, totalCount: Int)

        fun onDeselected(index: Int, totalCount: Int)

        fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean)

        fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean)
    }
}
