// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui.widget.toast

import android.content.Context
import android.widget.Toast

/** Plain short toasts; the caller shows them. */
object XToast {
    fun error(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)

    fun success(context: Context, message: String): Toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
}
