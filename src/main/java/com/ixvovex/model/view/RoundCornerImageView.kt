/*
 * Clips everything onDraw paints to a rounded rectangle the size of the view, rebuilding the path
 * on each draw so it follows any size change.
 */
package com.ixvovex.model.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose content is clipped to rounded corners of a fixed 6dp radius.
 */
class RoundCornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The radius is converted from dp to pixels once, for example 6 times a density of 3 gives
     * 18px.
     */
    private val radius = 6f * context.resources.displayMetrics.density
    private val clipPath = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // save and restoreToCount limit the clip to the image content. The background, which is
        // drawn before onDraw, stays square.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
