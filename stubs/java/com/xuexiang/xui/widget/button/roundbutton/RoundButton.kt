// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui.widget.button.roundbutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.Button

/** A button on a rounded background of the layout's background colour (a blue by default). */
class RoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {

    init {
        val color = (background as? ColorDrawable)?.color ?: Color.parseColor("#299EE3")
        background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = 20 * resources.displayMetrics.density
        }
    }
}
