// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui.widget.edittext.materialedittext

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** An EditText checked against the layout's app:met_regexp, with app:met_errorMessage as error. */
class MaterialEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    private val regexp = appAttr(context, attrs, "met_regexp")
    private val errorMessage = appAttr(context, attrs, "met_errorMessage")

    /** True when there is no pattern or the whole text matches it; otherwise shows the error. */
    fun validate(): Boolean {
        val valid = regexp == null || Regex(regexp).matches(text.toString())
        error = if (valid) null else errorMessage
        return valid
    }
}

/** A string attribute of the app's own (res-auto) namespace, looked up by name. */
private fun appAttr(context: Context, attrs: AttributeSet?, name: String): String? {
    val id = context.resources.getIdentifier(name, "attr", context.packageName)
    val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
    return a.getString(0).also { a.recycle() }
}
