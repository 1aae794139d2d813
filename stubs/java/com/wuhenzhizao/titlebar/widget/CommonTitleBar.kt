// Small stand-in for CommonTitleBar (com.wuhenzhizao.titlebar) written for this project.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

/**
 * A title bar: a back button on the left (left out with app:leftButton="false"), a title
 * (app:centerText) or, with app:centerSearch, a search field in the middle, and a right button shown
 * only with app:rightButton.
 */
class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    val leftImageButton = ImageButton(context)
    val centerTextView = TextView(context)
    val centerSearchEditText = EditText(context)
    val rightImageButton = ImageButton(context)

    init {
        val dp = resources.displayMetrics.density
        val search = appAttr(context, attrs, "centerSearch") { getBoolean(0, false) }
        val left = appAttr(context, attrs, "leftButton") { getBoolean(0, true) }
        val right = appAttr(context, attrs, "rightButton") { getBoolean(0, false) }
        if (minimumHeight == 0) minimumHeight = (48 * dp).toInt()

        leftImageButton.id = View.generateViewId()
        leftImageButton.setImageDrawable(
            AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        )
        leftImageButton.setBackgroundColor(0)
        leftImageButton.visibility = if (left) View.VISIBLE else View.GONE
        addView(leftImageButton, LayoutParams((48 * dp).toInt(), LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_START)
        })

        rightImageButton.id = View.generateViewId()
        rightImageButton.setImageResource(android.R.drawable.ic_menu_more)
        rightImageButton.setBackgroundColor(0)
        rightImageButton.visibility = if (right) View.VISIBLE else View.GONE
        addView(rightImageButton, LayoutParams((48 * dp).toInt(), LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_END)
        })

        centerTextView.text = appAttr(context, attrs, "centerText") { getString(0) }
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        centerTextView.setSingleLine()
        centerTextView.visibility = if (search) View.GONE else View.VISIBLE
        addView(centerTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })

        centerSearchEditText.setSingleLine()
        centerSearchEditText.gravity = Gravity.CENTER_VERTICAL
        centerSearchEditText.visibility = if (search) View.VISIBLE else View.GONE
        addView(centerSearchEditText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
            addRule(END_OF, leftImageButton.id)
            addRule(START_OF, rightImageButton.id)
        })
    }

    // The bar keeps its own height, as the library's titleBarHeight does: measured with
    // wrap_content, the MATCH_PARENT buttons and the centred views would stretch the RelativeLayout
    // over all the height it is offered, leaving nothing to the list below it.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(minimumHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, height)
    }
}

/** Reads one attribute of the app's own (res-auto) namespace, looked up by name. */
private fun <T> appAttr(context: Context, attrs: AttributeSet?, name: String, read: android.content.res.TypedArray.() -> T): T {
    val id = context.resources.getIdentifier(name, "attr", context.packageName)
    val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
    return a.read().also { a.recycle() }
}
