// Small stand-in for MagicIndicator (net.lucode.hackware.magicindicator) written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/** Draws a rounded rect in [fillColor] behind the selected title. */
class WrapPagerIndicator(context: Context) : View(context), IPagerIndicator {
    var fillColor = 0

    private var titles: List<View> = emptyList()
    private var selected = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val verticalPadding = 6 * resources.displayMetrics.density

    override fun onPositionDataProvide(titles: List<View>) {
        this.titles = titles
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    /**
     * This stub draws the rect over the whole title view and moves it only when a page is
     * selected, whereas the library's WrapPagerIndicator fits it to the title's content plus
     * padding and slides it along with the swipe.
     */
    override fun onDraw(canvas: Canvas) {
        val title = titles.getOrNull(selected) ?: return
        val inset = verticalPadding.coerceAtMost(title.height / 4f)
        rect.set(title.left.toFloat(), title.top + inset, title.right.toFloat(), title.bottom - inset)
        paint.color = fillColor
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }
}
