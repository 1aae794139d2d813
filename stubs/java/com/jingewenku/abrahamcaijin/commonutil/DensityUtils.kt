// Small stand-in for CommonUtil (com.jingewenku.abrahamcaijin.commonutil) written for this project.
package com.jingewenku.abrahamcaijin.commonutil

import android.content.Context
import android.content.res.Resources

object DensityUtils {
    /** dp to px with the context's density (the system's when there is no context). */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val resources = context?.resources ?: Resources.getSystem()
        return (dpValue * resources.displayMetrics.density + 0.5f).toInt()
    }
}
