// Small stand-in for XUI (com.xuexiang.xui) written for this project.
package com.xuexiang.xui.utils

import android.content.res.Resources
import com.xuexiang.xui.XUI

object DensityUtils {
    /** dp to px with the density of the context kept by XUI.init, else the system's. */
    fun dp2px(dpValue: Float): Int {
        val resources = XUI.appContext?.resources ?: Resources.getSystem()
        return (dpValue * resources.displayMetrics.density + 0.5f).toInt()
    }
}
