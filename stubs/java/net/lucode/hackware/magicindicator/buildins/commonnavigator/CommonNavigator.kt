// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator) written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A row of one title view per adapter entry, with the adapter's indicator drawn behind it. In
 * adjust mode the titles share the width evenly; otherwise the row scrolls sideways and keeps the
 * selected title at [scrollPivotX] of the width. The context is nullable for callers passing a
 * fragment's activity; it must be there.
 */
class CommonNavigator(context: Context?) : FrameLayout(requireNotNull(context)) {
    var isAdjustMode = false
    var scrollPivotX = 0.5f
    var adapter: CommonNavigatorAdapter? = null

    private val titles = ArrayList<IPagerTitleView>()
    private var indicator: IPagerIndicator? = null
    private var scrollView: HorizontalScrollView? = null

    /** Builds the titles and the indicator from [adapter], with page 0 selected. */
    fun onAttachToMagicIndicator() {
        removeAllViews()
        titles.clear()
        scrollView = null
        val adapter = adapter ?: return
        val row = LinearLayout(context)
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titles.add(title)
            row.addView(
                title as View,
                if (isAdjustMode) LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
                else LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            )
        }
        // The indicator and the row share one frame, so title bounds are indicator coordinates.
        val layer = FrameLayout(context)
        indicator = adapter.getIndicator(context)?.also {
            layer.addView(it as View, LayoutParams(MATCH_PARENT, MATCH_PARENT))
            it.onPositionDataProvide(titles.map { title -> title as View })
        }
        layer.addView(row, LayoutParams(if (isAdjustMode) MATCH_PARENT else WRAP_CONTENT, MATCH_PARENT))
        if (isAdjustMode) {
            addView(layer, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        } else {
            scrollView = HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
                addView(layer, LayoutParams(WRAP_CONTENT, MATCH_PARENT))
            }
            addView(scrollView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        onPageSelected(0)
    }

    /** Hands the swipe progress to the title being left and the one being entered. */
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffset == 0f || position + 1 >= titles.size) return
        // This stub always passes leftToRight as true and ignores positionOffsetPixels; the
        // library's navigator works out the swipe direction itself.
        titles[position].onLeave(position, titles.size, positionOffset, true)
        titles[position + 1].onEnter(position + 1, titles.size, positionOffset, true)
    }

    fun onPageSelected(position: Int) {
        titles.forEachIndexed { i, title ->
            (title as View).isSelected = i == position
            if (i == position) title.onSelected(i, titles.size) else title.onDeselected(i, titles.size)
        }
        indicator?.onPageSelected(position)
        val selected = titles.getOrNull(position) as View? ?: return
        scrollView?.let { sv ->
            sv.post { sv.smoothScrollTo((selected.left + selected.width / 2 - sv.width * scrollPivotX).toInt(), 0) }
        }
    }

    /**
     * Empty in this stub, unlike the library's navigator, which tracks the scroll state here.
     */
    fun onPageScrollStateChanged(state: Int) {
    }
}
