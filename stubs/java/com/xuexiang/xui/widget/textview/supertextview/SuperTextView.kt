// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui.widget.textview.supertextview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A row with a left text (app:sLeftText) and a right text (app:sRightText). */
class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val leftTextView = TextView(context)
    val rightTextView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val padding = (15 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        leftTextView.text = appAttr(context, attrs, "sLeftText")
        rightTextView.text = appAttr(context, attrs, "sRightText")
        addView(leftTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRightString(string: String): SuperTextView {
        rightTextView.text = string
        return this
    }
}

/** A string attribute of the app's own (res-auto) namespace, looked up by name. */
private fun appAttr(context: Context, attrs: AttributeSet?, name: String): String? {
    val id = context.resources.getIdentifier(name, "attr", context.packageName)
    val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
    return a.getString(0).also { a.recycle() }
}
